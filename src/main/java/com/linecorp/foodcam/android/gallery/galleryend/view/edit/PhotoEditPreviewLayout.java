/*
 * Photo edit preview that shows the model's original bitmap in an ImageView and draws the edited
 * result through an ImageEditRenderLayout. initRenderer shows both views, adds the render
 * fragment, registers a RenderViewEventListener and then tries scheduleRender(). The draw is
 * posted to the main thread only when a model with an original bitmap exists, the render layout
 * reports ready, and no draw has been posted since the last pause or reset. Filter, power, edit
 * type, effect type and recipe calls are forwarded to the render layout. The current filter, edit
 * type and effect type are also kept in package-visible fields.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.filter.model.FoodFilterModel;
import com.linecorp.foodcam.android.gallery.galleryend.model.GalleryViewModel;
import com.linecorp.foodcam.android.gallery.galleryend.model.GalleryViewModel.EditType;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryEffectType;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.recipe.GalleryRecipeModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.renderview.ImageEditRenderLayout;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.renderview.ImageEditRenderView;
import com.linecorp.foodcam.android.utils.concurrent.MainThreadHelper;
import com.linecorp.kuru.impl.OutfocusParams;

import unnamed.EffectParams;
import unnamed.GalleryViewerController;
import unnamed.PixelConsumer;

public class PhotoEditPreviewLayout extends FrameLayout implements EditRenderer {

    GalleryViewModel model;

    public ImageEditRenderLayout renderLayout;
    ImageView photoImageView;
    private EditTouchHandler touchListener;

    /**
     * Created once per layout and passed to EditTouchHandler; onPause casts it back to
     * PreviewVisibilityListener to call onOriginalViewToggled(false).
     */
    private EditTouchHandler.TouchCallback touchStateListener = new PreviewVisibilityListener(this);

    // effect
    private final EffectParams effectParams = new EffectParams();

    EditType editType = null;
    GalleryEffectType galleryEffectType = null;

    FoodFilterModel filter;
    private boolean skipSharpen;
    /**
     * True once a render of the original bitmap has been posted; it blocks further posts until
     * onPause or reset clears it.
     */
    private boolean rendered = false;

    ImageEditRenderView.ImageLoadCallback renderViewCallback;

    public PhotoEditPreviewLayout(Context context) {
        super(context);
        inflate(getContext(), R.layout.photoend_edit_layout, this);
        init();
    }

    public PhotoEditPreviewLayout(Context context, final AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.photoend_edit_layout, this);
        init();
    }

    private void init() {
        photoImageView = (ImageView) findViewById(R.id.photoend_center_edit_image_view);
        // Stays invisible until initRenderer supplies a bitmap.
        photoImageView.setVisibility(View.INVISIBLE);

        setClickable(true); // 터치 이벤트 이후 propagation 되지 않도록 한다.

        renderLayout = (ImageEditRenderLayout) findViewById(R.id.image_edit_redner_layout);
        // Hidden until initRenderer runs; reset hides it again.
        renderLayout.setVisibility(View.GONE);
    }

    /**
     * Example: if initRenderer runs before the render layout is ready, nothing is posted and
     * rendered stays false, so a later call can still post the render.
     */
    final void scheduleRender() {
        if (model != null && model.getOriginalBitmap() != null && !rendered && renderLayout.isReady()) {

            // The sharpen setting is pushed just before the render is queued, so a setSkipSharpen
            // made after this point only takes effect on the next render.
            renderLayout.setSkipSharpen(skipSharpen);
            // Set before posting so that a second call cannot queue the same render twice.
            rendered = true;
            MainThreadHelper.post(new OriginalBitmapRenderTask(this));
        }
    }

    @Override
    public EffectParams getEffectParams() {
        return effectParams;
    }

    @Override
    public OutfocusParams getOutfocusParams() {
        return renderLayout.getOutfocusParams();
    }

    @Override
    public ImageEditRenderLayout getPhotoEndGLSurfaceRenderer() {
        return renderLayout;
    }

    @Override
    public void onDestroy() {
        renderLayout.onDestroy();
    }

    @Override
    public void onPause() {
        // Allows the next scheduleRender to post the original bitmap again after resume.
        rendered = false;
        ((PreviewVisibilityListener) touchStateListener).onOriginalViewToggled(false);
    }

    @Override
    public void onResume() {
    }

    /**
     * Undoes initRenderer: removes the render fragment, hides the render layout, drops the
     * ImageView's bitmap and allows a new render.
     */
    public void reset() {
        renderLayout.removeRenderFragment();
        renderLayout.setVisibility(GONE);
        photoImageView.setImageBitmap(null);
        rendered = false;
    }

    @Override
    public void release() {

    }

    @Override
    public void requestRender() {
        renderLayout.requestRender();
    }

    public void setActivity(FragmentActivity activity) {
        renderLayout.setActivity(activity);
    }

    /**
     * Both views get the same height; the image view is re-laid out, while the render layout is
     * asked to render again.
     */
    public void setCtrlsHeight(int height) {
        photoImageView.getLayoutParams().height = height;
        photoImageView.requestLayout();

        renderLayout.getLayoutParams().height = height;
        renderLayout.requestRender();
    }

    @Override
    public void setEditType(EditType editType) {
        this.editType = editType;
        renderLayout.setEditType(editType);
    }

    @Override
    public void setEffectType(GalleryEffectType type) {
        this.galleryEffectType = type;
        renderLayout.setEffectType(type);
    }

    @Override
    public void setFilter(Context context, FoodFilterModel filterModel) {
        renderLayout.setFilter(filterModel);
        this.filter = filterModel;
    }

    @Override
    public void saveBitmap(Bitmap src, PixelConsumer pixelConsumer) {
        this.renderLayout.loadBitmapWithOptions(src, false, pixelConsumer);
    }

    @Override
    public void setFilterPower(FoodFilterModel filterModel) {
        renderLayout.setFilterPower(filterModel);
        // Here a power change alone triggers a render; setFilter does not.
        requestRender();
    }

    @Override
    public void setSkipSharpen(boolean skipSharpen) {
        this.skipSharpen = skipSharpen;
    }

    @Override
    public void attachToActivity(Activity activity, GalleryViewModel model, GalleryViewerController viewerController) {
        // The EditTouchHandler is built on the first attach only. Later calls reuse it, so an
        // activity, model or controller passed in a later call is not picked up.
        if (touchListener == null) {
            touchListener = new EditTouchHandler(activity, viewerController, model, touchStateListener);
        }
        setOnTouchListener(touchListener);
    }

    @Override
    public void applyRecipe(final GalleryRecipeModel recipeModel, final boolean isA) {
        // Recipe effect values are read into the EffectParams instance that getEffectParams()
        // returns.
        this.effectParams.read(recipeModel.galleryEffectModelManager);

        // For isA, automatic multi-touch calculation of the blur's outfocus params is turned off,
        // and the recipe's filter and power then replace the current ones. Otherwise only the
        // effect params are passed on.
        if (isA) {
            OutfocusParams outfocusParams = this.effectParams.getBlurEffectModel().outfocusParams;
            if (outfocusParams != null) {
                outfocusParams.setAutoCalculateMultiTouch(false);
            }
        }

        this.renderLayout.setEffectParams(this.effectParams, isA);

        if (isA) {
            this.renderLayout.setFilter(recipeModel.getFoodFilterListModel().foodFilterModel);
            this.filter = recipeModel.getFoodFilterListModel().foodFilterModel;
            this.renderLayout.setFilterPower(this.filter);
        }
    }

    @Override
    public void initRenderer(int previewHeight, GalleryViewModel model, ImageEditRenderView.ImageLoadCallback imageRenderListener) {
        // The original bitmap appears in the ImageView at once, while the render layout is still
        // being set up.
        photoImageView.setImageBitmap(model.getOriginalBitmap());
        photoImageView.setVisibility(VISIBLE);
        renderLayout.setVisibility(VISIBLE);
        renderLayout.addRenderFragment();
        renderLayout.setSurfaceCallback(new RenderViewEventListener(this));

        // The model and callback are stored before scheduleRender, which returns without posting
        // while the model is null.
        this.model = model;
        this.renderViewCallback = imageRenderListener;

        // Effect values from a previous item are cleared, so a new image starts with no effects
        // until applyRecipe fills them.
        effectParams.clear();

        scheduleRender();
    }
}
