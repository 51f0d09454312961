/*
 * Video edit preview that shows the item's original bitmap in an ImageView, sized to the screen
 * width and preview height, and plays the video with filter and effects through a
 * VideoEditRenderLayout. initRenderer sizes the ImageView, shows the render fragment for the
 * item's file path and registers RenderReadyCallback, which hides the ImageView once the first
 * frame is drawn. onResume shows the fragment again using the ImageView's measured size and the
 * selected filter. initRenderer does not store its model argument, so setModel must be called
 * before onResume reads the model. Touches go to a SwipeTouchListener built on first attach, which
 * reaches renderLayout through VideoEditPreviewListener.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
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
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.renderview.VideoEditRenderLayout;
import com.linecorp.kuru.impl.OutfocusParams;

import unnamed.EffectParams;
import unnamed.GalleryViewerController;
import unnamed.PixelConsumer;
import unnamed.ProgressUtils;

public class VideoEditPreviewLayout extends FrameLayout implements EditRenderer {

    ImageView photoImageView;


    private SwipeTouchListener touchListener;

    /**
     * Path of the shown video: set by initRenderer, emptied by reset.
     */
    private String filePath = "";

    VideoEditRenderLayout renderLayout;

    // effect
    private final EffectParams effectParams = new EffectParams();

    FoodFilterModel filter;
    /**
     * Read by RenderReadyCallback when the first frame arrives; setSkipSharpen only stores it.
     */
    boolean skipSharpen;
    private GalleryViewModel model;

    public VideoEditPreviewLayout(Context context) {
        super(context);
        inflate(getContext(), R.layout.video_end_edit_layout, this);
        init();
    }

    public VideoEditPreviewLayout(Context context, final AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.video_end_edit_layout, this);
        init();
    }

    private void init() {
        photoImageView = (ImageView) findViewById(R.id.video_end_center_edit_image_view);
        renderLayout = (VideoEditRenderLayout) findViewById(R.id.video_edit_render_layout);

        setClickable(true); // 터치 이벤트 이후 propagation 되지 않도록 한다.
    }

    @Override
    public EffectParams getEffectParams() {
        return effectParams;
    }

    @NonNull
    @Override
    public OutfocusParams getOutfocusParams() {
        // Returns a new default OutfocusParams when the render layout has none, so callers never
        // receive null.
        OutfocusParams targetWeight = renderLayout.getOutfocusParams();
        return (targetWeight == null) ? (new OutfocusParams()) : targetWeight;
    }

    @Override
    public ImageEditRenderLayout getPhotoEndGLSurfaceRenderer() {
        // The video path has no ImageEditRenderLayout, so callers get null here.
        return null;
    }

    @Override
    public void onDestroy() {
        renderLayout.removeRenderFragment();
    }

    @Override
    public void onPause() {
        // Clears any camera-render skip set by OriginalViewTapTask for a hold still active when
        // the screen paused.
        renderLayout.setSkipCameraRender(false);
    }

    @Override
    public void onResume() {
        // Uses the model stored by setModel and the ImageView's measured size. The flag passed
        // here is false, where initRenderer passes true.
        renderLayout.showRenderFragment(model.getCurrentGalleryItem().filePath, photoImageView.getMeasuredWidth(),
                photoImageView.getMeasuredHeight(), false);
        renderLayout.setFilter(model.getSelctedFoodFilterModel().foodFilterModel);

        // Re-applies the held effect values with isA true.
        renderLayout.setEffectParams(this.effectParams, true);
    }

    /**
     * Removes the render fragment, drops the bitmap and path, lets the screen turn off again and
     * releases the render layout.
     */
    public void reset() {
        renderLayout.removeRenderFragment();
        photoImageView.setImageBitmap(null);
        filePath = "";
        setKeepScreenOn(false);
        release();
    }

    @Override
    public void release() {
        renderLayout.release();
    }

    @Override
    public void requestRender() {
        renderLayout.requestRender();
    }

    public void setActivity(FragmentActivity activity) {
        renderLayout.setActivity(activity);
    }

    /**
     * Only the ImageView is resized; unlike the photo preview, the render layout keeps its height.
     */
    public void setCtrlsHeight(int height) {
        photoImageView.getLayoutParams().height = height;
        photoImageView.requestLayout();
    }

    @Override
    public void setEditType(EditType editType) {
        renderLayout.setEditType(editType);
    }

    @Override
    public void setEffectType(GalleryEffectType type) {
        renderLayout.setEffectType(type);
    }

    @Override
    public void setFilter(Context context, FoodFilterModel filterModel) {
        renderLayout.setFilter(filterModel);
        this.filter = filterModel;
    }

    @Override
    public void saveBitmap(@NonNull Bitmap src, PixelConsumer pixelConsumer) {
        renderLayout.loadBitmap(src, pixelConsumer);
    }

    @Override
    public void setFilterPower(FoodFilterModel filterModel) {
        // Unlike the photo preview, no render is requested after the power change.
        renderLayout.setFilterPower(filterModel);
    }

    public void setModel(GalleryViewModel model) {
        this.model = model;
    }

    @Override
    public void setSkipSharpen(boolean skipSharpen) {
        this.skipSharpen = skipSharpen;
    }

    @Override
    public void attachToActivity(Activity activity, GalleryViewModel model,
                                 GalleryViewerController viewerController) {
        // Built once, from the first activity, model and controller; the ImageView is the view on
        // which hold tasks are posted and removed.
        if (touchListener == null) {
            touchListener = new SwipeTouchListener(activity, this.stateListener, this.photoImageView, viewerController, model);
        }
        setOnTouchListener(touchListener);
    }

    /**
     * Field initialisers run before the constructor body, so this is set by the time
     * attachToActivity can run.
     */
    private SwipeTouchListener.SwipeListener stateListener = new VideoEditPreviewListener(this);

    @Override
    public void applyRecipe(final GalleryRecipeModel recipeModel, final boolean isA) {
        // Same recipe handling as the photo preview: effects are always read, while blur auto
        // multi-touch is turned off and filter plus power are applied only when isA is true.
        this.effectParams.read(recipeModel.galleryEffectModelManager);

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
        final Bitmap originalBitmap = model.getOriginalBitmap();

        int originalWidth = 0;
        int originalHeight = 0;
        int width = 0;
        int height = 0;

        if (originalBitmap != null) {
            originalWidth = originalBitmap.getWidth();
            originalHeight = originalBitmap.getHeight();
        }

        effectParams.clear();

        // Starts from the full screen width and the height that keeps the bitmap's aspect ratio.
        width = ProgressUtils.getScreenWidth();

        height = (int) ((width / (float) originalWidth) * originalHeight);

        // Example: a 1000x2000 bitmap on a 1080 px screen gives height 2160. With a 1500 px
        // preview height, the width shrinks to (1500/2160)*1080 = 750 and the height becomes 1500.
        if (height > previewHeight) {
            width = (int) ((previewHeight / (float) height) * width);
            height = previewHeight;
        }

        // Only the ImageView gets the scaled size; the render fragment below receives the bitmap's
        // own width and height.
        ViewGroup.LayoutParams layoutParams = photoImageView.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;

        photoImageView.setImageBitmap(originalBitmap);
        photoImageView.setVisibility(VISIBLE);

        filePath = model.getCurrentGalleryItem().filePath;
        renderLayout.setVisibility(View.VISIBLE);
        renderLayout.showRenderFragment(filePath, originalWidth, originalHeight, true);
        // The ImageView stays visible until RenderReadyCallback hides it on the first rendered
        // frame.
        renderLayout.setStateListener(new RenderReadyCallback(this));

        // The callback fires right after setup, without waiting for the first video frame.
        imageRenderListener.onBitmapLoaded();
    }
}
