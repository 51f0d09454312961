/*
 * Runs the photo end screen: a pager of gallery items, an edit preview layout and one overlay
 * image used to zoom between them. Edit and share mode changes enter through onEditModeChanged and
 * onShareModeChanged, which copy the current bitmap into the overlay and animate it between rects
 * computed from the root size and insets. Small animator listener classes then apply the final
 * visibility. Item changes rebuild the adapter from the model's list and restore the current
 * position. setViewerController must run before onResume or any close path, and onPause undoes
 * what onResume registers.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view;

import android.animation.AnimatorSet;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.gallery.galleryend.model.GalleryViewModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.EditPreviewContainer;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.GalleryEditPreviewLayout;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryEffectUIModel;
import com.linecorp.foodcam.android.infra.model.Size;
import com.linecorp.foodcam.android.infra.widget.SimpleProgressDialog;
import com.linecorp.foodcam.android.utils.CustomAlertDialog;
import com.linecorp.foodcam.android.utils.concurrent.MainThreadHelper;
import com.linecorp.kuru.impl.OutfocusParams;

import java.io.File;

import unnamed.DimensionUtils;
import unnamed.GalleryItemLoader;
import unnamed.GalleryViewerController;
import unnamed.EmptyGalleryListener;
import unnamed.InsetUtils;
import unnamed.Logger;
import unnamed.MediaItem;
import unnamed.TraceCategories;
import unnamed.ViewAnimationHelper;
import unnamed.ZoomAnimationHelper;

public class PhotoEndScreenView {
    private static final Logger logger = TraceCategories.PHOTO_END;
    /**
     * Null until setViewerController runs. onResume with an empty model, onItemsChanged with an
     * empty list, and the swipe and alert close paths all call into it.
     */
    GalleryViewerController viewerController;
    final View pagerLayout;
    final View rootView;
    /**
     * True between showLoading and hideLoading.
     */
    boolean loading = false;

    /**
     * True between startLoadingAnimation and dismissLoadingDialog.
     */
    boolean progressShowing = false;

    /**
     * One helper shared by every zoom in this class; each transition sets its start and end rects
     * again before building the animator.
     */
    ZoomAnimationHelper imageAnimator = new ZoomAnimationHelper();

    GalleryEditPreviewLayout editPreviewLayout;
    /**
     * Never reset once set, so the alert in syncCurrentItem appears at most once per instance.
     */
    boolean noMediaAlertShown = false;
    View loadingLayout; // photoend_center_loading_layout
    ImageView loadingProgress; //photoend_center_loading_progress
    /**
     * Holds a copy of the current bitmap during transitions and is shown in place of the pager or
     * edit layout while it animates.
     */
    ImageView zoomAnimationImage; // photo_center_zoom_animation_image_view
    GalleryViewPager viewPager;
    GalleryPagerAdapter pagerAdapter;
    GalleryItemLoader itemLoader;
    private ViewPager.OnPageChangeListener pageChangeListener;
    EmptyGalleryListener viewerCallback;
    final FragmentActivity owner;
    final GalleryViewModel model;
    SimpleProgressDialog loadingView;
    PhotoEndListener listener;
    View emptyView;
    private View recipeAddButton;

    public PhotoEndScreenView(FragmentActivity owner, View rootView, GalleryViewModel model, GalleryItemLoader itemLoader, PhotoEndListener listener) {
        // Created first so that setViewerController and onResume have these listeners to register.
        this.pageChangeListener = new PageChangeListener(this);
        this.viewerCallback = new PhotoEndCallback(this);
        this.owner = owner;
        this.model = model;
        this.rootView = rootView;
        this.pagerLayout = rootView.findViewById(R.id.photoend_center_pager_layout);
        this.editPreviewLayout = rootView.findViewById(R.id.photoend_center_edit_layout);
        this.zoomAnimationImage = rootView.findViewById(R.id.photo_center_zoom_animation_image_view);
        this.itemLoader = itemLoader;
        this.listener = listener;
        this.recipeAddButton = this.rootView.findViewById(R.id.photo_center_recipe_add_button);
        recipeAddButton.setOnClickListener(new RecipeAddClickListener(this, listener));

        editPreviewLayout.bind(model, this.owner, rootView);

        View pagerLayout = this.pagerLayout;
        this.pagerAdapter = new GalleryPagerAdapter(this.owner, this.model);
        // Items go in before setAdapter, and the current position is set after it, so the pager
        // opens on the model's current item.
        this.pagerAdapter.setItems(this.model.getGalleryItemModel().getItems());
        this.viewPager = pagerLayout.findViewById(R.id.photoend_center_viewpager);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setPageMargin(DimensionUtils.dpToPx(0.0F));
        this.viewPager.setCurrentItem(this.model.getCurrentGalleryItemPosition());
        this.viewPager.setVerticalSwipeListener(new PhotoCloseSwipeListener(this));
        this.viewPager.setModel(this.model);
        this.emptyView = pagerLayout.findViewById(R.id.photoend_center_empty_view);
        this.pagerAdapter.notifyDataSetChanged();


        // loading init
        loadingLayout = rootView.findViewById(R.id.photoend_center_loading_layout);
        loadingProgress = rootView.findViewById(R.id.photoend_center_loading_progress);
        loadingView = new SimpleProgressDialog(owner);


        // Every emission of fullMode, entering or leaving, makes the pager release all page
        // images.
        model.fullMode.asObservable().subscribe(isFullMode -> this.viewPager.releaseAllImages());
    }

    /**
     * Setting the adapter again after setItems makes the pager rebuild its pages from the new
     * list. The position is then restored from the model.
     */
    void reloadPager() {
        this.pagerAdapter.setItems(this.model.getGalleryItemModel().getItems());
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setCurrentItem(this.model.getCurrentGalleryItemPosition());
    }

    /**
     * pane 있는 경우 제외하고
     * 비율에 맞추어 왜곡없이 center 에 배치.
     */
    @NonNull
    final Rect computeCenterRect() {
        int shareWidth = this.viewPager.getIntrinsicWidth();
        int shareHeight = this.viewPager.getIntrinsicHeight();

        // Example: a root of 1080x1920, top inset 60, bottom inset 120 and intrinsic size
        // 1080x1440 give height 1740, margin 150 and the rect (0, 210, 1080, 1650).
        int height = this.rootView.getHeight() - InsetUtils.getTopInset() - InsetUtils.getBottomInset();
        int verticalMargin = (height - shareHeight) / 2;
        // Content taller than the space clamps the margin to 0 and narrows the width to keep the
        // ratio. Intrinsic 1080x2000 in height 1740 gives width 939, left 70 and the rect (70, 60,
        // 1010, 1800).
        if (verticalMargin < 0) {
            verticalMargin = 0;
            shareWidth = height * shareWidth / shareHeight;
        }
        int shareTop = InsetUtils.getTopInset() + verticalMargin;

        int shareLeft = (this.rootView.getWidth() - shareWidth) / 2;

        // Right mirrors left and bottom mirrors the margin, so the rect stays centred horizontally
        // and inside the insets vertically.
        return new Rect(shareLeft, shareTop,
                this.rootView.getWidth() - shareLeft,
                this.rootView.getHeight() - InsetUtils.getBottomInset() - verticalMargin);
    }

    @NonNull
    final Rect computeFullRect() {
        // The whole root view with insets ignored; it is the pager-side end of the edit and share
        // zooms.
        return new Rect(0, 0, this.rootView.getWidth(), rootView.getHeight());
    }

    /**
     * Centres the content like computeCenterRect, but measures from the top of the root and
     * subtracts a bottom inset chosen by root height. Example: a root of 1080x1920 with bottom
     * inset 120 and intrinsic size 1080x1440 gives height 1800, top 180 and the rect (0, 180,
     * 1080, 1620). Taller content clamps the top to 0 and narrows the width in proportion.
     */
    @NonNull
    final Rect computeFitRect() {
        int shareWidth = this.viewPager.getIntrinsicWidth();
        int shareHeight = this.viewPager.getIntrinsicHeight();

        int height = this.rootView.getHeight() - InsetUtils.getBottomInsetFor(this.rootView.getHeight());
        int shareTop = (height - shareHeight) / 2;
        if (shareTop < 0) {
            shareWidth = height * shareWidth / shareHeight;
            shareTop = 0;
        }

        int shareLeft = (this.rootView.getWidth() - shareWidth) / 2;

        return new Rect(shareLeft, shareTop,
                this.rootView.getWidth() - shareLeft,
                this.rootView.getHeight() - InsetUtils.getBottomInsetFor(this.rootView.getHeight()) - shareTop);
    }

    /**
     * Finishes entering edit mode: the overlay and pager go away, the edit layout fades in over
     * 300 ms, and the root gets bottom padding equal to the inset, which onEditModeChanged clears
     * on exit.
     */
    final void showEditPreview() {
        this.zoomAnimationImage.setVisibility(View.GONE);
        this.pagerLayout.setVisibility(View.GONE);
        ViewAnimationHelper.setVisibilityWithFade(this.editPreviewLayout, View.VISIBLE, false, 300);
        this.rootView.setPadding(0, 0, 0, InsetUtils.getBottomInset());
    }

    final void showLoading() {
        this.loading = true;
        this.loadingProgress.setImageDrawable(this.owner.getResources().getDrawable(R.drawable.loading_img));
        // hideLoadingRunnable runs after 500 ms unless hideLoading removes it first.
        this.loadingLayout.postDelayed(this.hideLoadingRunnable, 500L);
    }

    /**
     * Used when there is no bitmap to animate; it takes the same steps as the end of
     * PagerZoomAnimatorListener.
     */
    final void showPagerAfterZoom() {
        this.zoomAnimationImage.setVisibility(View.GONE);
        hideLoading();
        ViewAnimationHelper.setVisibilityWithFade(this.pagerLayout, View.VISIBLE, false, 300);
    }

    final void hideLoading() {
        this.loading = false;
        this.loadingProgress.clearAnimation();
        // Removing the posted runnable stops an earlier showLoading from firing after loading has
        // ended.
        this.loadingLayout.removeCallbacks(this.hideLoadingRunnable);
        this.loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the pager for normal viewing with touch unlocked and pinch off, the reverse of
     * showPagerWithRect. A video page gets its original size back.
     */
    final void showViewPagerDirect() {
        this.viewPager.setVisibility(View.VISIBLE);
        this.zoomAnimationImage.setVisibility(View.GONE);

        this.viewPager.setTouchLocked(false);
        this.viewPager.setPinchEnabled(false);
        if (this.model.getCurrentGalleryItem().isVideo()) {
            this.viewPager.setVideoOriginalWidthAndHeight();
        }
    }

    // Shows a one-time alert when the current item's file no longer exists.
    void syncCurrentItem() {
        MediaItem currentGalleryItem = this.model.getCurrentGalleryItem();
        // Does nothing without a current item that has a path, or when the list is empty.
        if (currentGalleryItem != null && currentGalleryItem.filePath != null
                && this.model.getGalleryItemModel().getItems().size() != 0) {
            this.itemLoader.loadFromPosition(this.model.getCurrentGalleryItemPosition());
            int position = this.model.getGalleryItemModel().indexOf(currentGalleryItem.filePath);
            File file = new File(currentGalleryItem.filePath);
            // There are three outcomes. If the item is not found and its file is gone, the alert
            // shows. If it is found, the current position moves to the new index and the pager is
            // rebuilt. If it is not found but the file still exists, nothing changes.
            if (position < 0 && !file.exists()) {
                if (!this.noMediaAlertShown) {
                    this.noMediaAlertShown = true;
                    CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this.owner);
                    builder.setMessage(R.string.gallery_no_media_alert);
                    builder.setPositiveButton(R.string.common_ok, (dialog, which) -> onNoMediaAlertConfirmed(dialog, which));
                    // Not cancelable, so the OK button is the only way out, and its handler closes
                    // the viewer.
                    builder.setCancelable(false);
                    builder.show();
                }
            } else if (position >= 0) {
                this.model.setCurrentGalleryItemPosition(position);
                this.pagerAdapter.setItems(this.model.getGalleryItemModel().getItems());
                this.viewPager.setAdapter(this.pagerAdapter);
                this.viewPager.setCurrentItem(position);
            }
        }
    }

    void onEditModeChanged() {
        // Entering edit mode pauses video, resets page images and shows loading while the preview
        // loads. The edit layout stays invisible until it is shown at the end.
        if (this.model.isEditMode()) {
            this.viewPager.pauseVideo();
            this.viewPager.resetAllImages();
            showLoading();
            this.editPreviewLayout.setVisibility(View.INVISIBLE);
            this.editPreviewLayout.loadPreview(this.model, () -> hideLoading());
            Bitmap currentBitmap = this.viewPager.getCurrentBitmap();
            // Without a bitmap there is nothing to zoom, so the edit preview is shown at once.
            if (currentBitmap == null) {
                this.editPreviewLayout.loadPreview(this.model, () -> hideLoading());
                showEditPreview();
            } else {
                Size size = this.imageAnimator.measureSize(this.owner, currentBitmap.getWidth(), currentBitmap.getHeight());
                this.zoomAnimationImage.setImageBitmap(currentBitmap);
                this.zoomAnimationImage.invalidate();
                // Zooms the bitmap over 200 ms from the full root rect, fitted, to the centre
                // rect, cropped. EditPreviewAnimatorListener swaps the views at the start and end.
                Rect startRect = computeFullRect();
                this.imageAnimator.setStartRect(currentBitmap, startRect, ImageView.ScaleType.FIT_CENTER);
                this.imageAnimator.startRect = startRect;
                Rect endRect = computeCenterRect();
                this.imageAnimator.setEndRect(currentBitmap, endRect, ImageView.ScaleType.CENTER_CROP);
                AnimatorSet set = this.imageAnimator.createEnterAnimator(this.owner, this.zoomAnimationImage, size, 0, 200, true);
                set.addListener(new EditPreviewAnimatorListener(this));
                set.start();
            }
        } else {
            // Leaving edit mode first removes the bottom padding that showEditPreview added.
            this.rootView.setPadding(0, 0, 0, 0);
            Bitmap currentBitmap = this.viewPager.getCurrentBitmap();
            if (currentBitmap == null) {
                showPagerAfterZoom();
            } else {
                Size size = this.imageAnimator.measureSize(this.owner, currentBitmap.getWidth(), currentBitmap.getHeight());
                this.zoomAnimationImage.setImageBitmap(currentBitmap);
                this.zoomAnimationImage.invalidate();
                // The reverse zoom runs over 200 ms, from the centre rect cropped back to the full
                // rect fitted, and ends through PagerZoomAnimatorListener.
                Rect startRect = computeCenterRect();
                this.imageAnimator.setStartRect(currentBitmap, startRect, ImageView.ScaleType.CENTER_CROP);
                this.imageAnimator.startRect = startRect;
                Rect endRect = computeFullRect();
                this.imageAnimator.setEndRect(currentBitmap, endRect, ImageView.ScaleType.FIT_CENTER);
                AnimatorSet set = this.imageAnimator.createExitAnimator(this.owner, this.zoomAnimationImage, size, 0, 200, true);
                set.addListener(new PagerZoomAnimatorListener(this));
                set.start();
            }
        }
    }

    void onShareModeChanged() {
        // Entering share mode zooms from the full rect to the fit rect over 300 ms. Without a
        // bitmap, the pager is placed in the fit rect directly.
        if (this.model.isShareMode()) {
            Bitmap currentBitmap = this.viewPager.getCurrentBitmap();
            if (currentBitmap == null) {
                showPagerWithRect(computeFitRect());
            } else {
                Size size = this.imageAnimator.measureSize(this.owner, currentBitmap.getWidth(), currentBitmap.getHeight());
                this.zoomAnimationImage.setImageBitmap(currentBitmap);
                this.zoomAnimationImage.invalidate();
                Rect startRect = computeFullRect();
                this.imageAnimator.setStartRect(currentBitmap, startRect, ImageView.ScaleType.FIT_CENTER);
                this.imageAnimator.startRect = startRect;
                Rect endRect = computeFitRect();
                this.imageAnimator.setEndRect(currentBitmap, endRect, ImageView.ScaleType.CENTER_CROP);
                AnimatorSet set = this.imageAnimator.createEnterAnimator(this.owner, this.zoomAnimationImage, size, 0, 300, true);
                // The end rect is passed on so the pager lands exactly where the overlay stopped.
                set.addListener(new ShareRectAnimatorListener(this, endRect));
                set.start();
            }
        } else {
            // Leaving share mode reverses the zoom from the fit rect to the full rect, or shows
            // the pager directly when there is no bitmap.
            this.rootView.setPadding(0, 0, 0, 0);
            Bitmap currentBitmap = this.viewPager.getCurrentBitmap();
            if (currentBitmap == null) {
                showViewPagerDirect();
            } else {
                Size size = this.imageAnimator.measureSize(this.owner, currentBitmap.getWidth(), currentBitmap.getHeight());
                this.zoomAnimationImage.setImageBitmap(currentBitmap);
                this.zoomAnimationImage.invalidate();
                Rect startRect = computeFitRect();
                this.imageAnimator.setStartRect(currentBitmap, startRect, ImageView.ScaleType.CENTER_CROP);
                this.imageAnimator.startRect = startRect;
                Rect endRect = computeFullRect();
                this.imageAnimator.setEndRect(currentBitmap, endRect, ImageView.ScaleType.FIT_CENTER);
                AnimatorSet set = this.imageAnimator.createExitAnimator(this.owner, this.zoomAnimationImage, size, 0, 300, true);
                set.addListener(new ViewerAnimatorListener(this));
                set.start();
            }
        }
    }

    void onItemsChanged() {
        // An empty list hides the pager, shows the empty view and tells the viewer controller.
        // Otherwise the pager is reset and rebuilt at the model's current position.
        if (this.model.getGalleryItemModel().getItems().size() == 0) {
            this.viewPager.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
            this.viewerController.onItemsEmpty();
        } else {
            this.viewPager.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
            this.viewPager.resetAllImages();
            this.pagerAdapter.setItems(this.model.getGalleryItemModel().getItems());
            this.viewPager.setAdapter(this.pagerAdapter);
            this.viewPager.setCurrentItem(this.model.getCurrentGalleryItemPosition());
        }
    }

    public void setRecipeAddVisibility(int visibility) {
        this.recipeAddButton.setVisibility(visibility);
    }

    public EditPreviewContainer getEditLayoutManager() {
        return this.editPreviewLayout.getGalleryEditLayoutManager();
    }

    public void startLoadingAnimation() {
        this.progressShowing = true;

        final Animation imgAnim = AnimationUtils.loadAnimation(this.owner, R.anim.take_progress_anim);

        // The dialog is shown first, then the progress image's margins are set to the top and
        // bottom insets.
        this.loadingView.show();
        final ImageView imgView = this.loadingView.getProgressImageView();
        ((RelativeLayout.LayoutParams) imgView.getLayoutParams()).bottomMargin = InsetUtils.getBottomInset();
        ((RelativeLayout.LayoutParams) imgView.getLayoutParams()).topMargin = InsetUtils.getTopInset();
        imgView.setImageDrawable(owner.getResources().getDrawable(R.drawable.loading_img));

        imgView.startAnimation(imgAnim);
    }

    public void dismissLoadingDialog() {
        this.progressShowing = false;
        this.loadingView.dismiss();
    }

    public OutfocusParams getOutfocusParam() {
        return this.editPreviewLayout.getOutfocusParam();
    }

    public void showSaveDone() {
        // Replaces the animated loading image with the done image and drops its bottom margin,
        // then posts saveDoneRunnable after 1500 ms.
        final ImageView imgView = this.loadingView.getProgressImageView();
        ((RelativeLayout.LayoutParams) imgView.getLayoutParams()).bottomMargin = 0;
        imgView.clearAnimation();

        imgView.setImageDrawable(this.owner.getResources().getDrawable(R.drawable.edit_save_done));

        MainThreadHelper.handler.postDelayed(saveDoneRunnable, 1500L);
    }

    public void onDestroy() {
        this.editPreviewLayout.onDestroy();
    }

    /**
     * Mirrors onResume: the item loader and page change listeners are removed, the pager gets
     * onPause, page images are reset and the edit layout is paused.
     */
    public void onPause() {
        this.itemLoader.removeListener(itemLoaderListener);
        this.viewPager.onPause();
        this.viewPager.removeOnPageChangeListener(pageChangeListener);
        this.viewPager.resetAllImages();
        this.editPreviewLayout.onPause();
    }

    public void onResume() {
        this.itemLoader.addListener(itemLoaderListener);
        // An empty model at resume leaves nothing to show, so a list refresh is requested and the
        // viewer closes.
        if (this.model.isEmpty()) {
            this.model.setNeedToRefreshPhotoItemlist(true);
            this.viewerController.close();
        }
        this.viewPager.addOnPageChangeListener(pageChangeListener);
        this.editPreviewLayout.onResume();
    }

    public void setVisibility(int visibility) {
        this.rootView.setVisibility(visibility);
    }

    /**
     * Field initializers run before the constructor body wherever they appear, so these listeners
     * and runnables exist before any method uses them.
     */
    private GalleryItemLoader.OnItemLoadedListener itemLoaderListener = new ItemClickListener(this);
    private Runnable hideLoadingRunnable = new TakeProgressRunnable(this);
    private Runnable saveDoneRunnable = new DismissDialogRunnable(this);

    public void applyEffect(boolean reset, GalleryEffectUIModel model) {
        editPreviewLayout.applyEffect(reset, model);
    }

    public void setViewerController(GalleryViewerController viewerController) {
        this.viewerController = viewerController;
        // viewerCallback stays registered until onNoMediaAlertConfirmed removes it.
        viewerController.addListener(viewerCallback);
        this.editPreviewLayout.setGalleryViewerController(viewerController);
    }

    public void onNoMediaAlertConfirmed(DialogInterface dialog, int which) {
        this.viewerController.close();
        this.viewerController.removeListener(viewerCallback);
    }

    /**
     * Places the pager for share mode with touch locked and pinch on. A video page is sized to the
     * rect, and the root is padded by the bottom inset for its height.
     */
    public void showPagerWithRect(Rect rect) {
        this.zoomAnimationImage.setVisibility(View.GONE);
        this.viewPager.setVisibility(View.VISIBLE);

        this.viewPager.setTouchLocked(true);
        this.viewPager.setPinchEnabled(true);
        if (this.model.getCurrentGalleryItem().isVideo()) {
            this.viewPager.setWidthAndHeight(rect.width(), rect.height());
        }

        this.rootView.setPadding(0, 0, 0, InsetUtils.getBottomInsetFor(rootView.getHeight()));
    }

    public interface PhotoEndListener {
        void onClose();

        void onRecipeAdd();

        /**
         * A default no-op, so implementers need only onClose and onRecipeAdd.
         */
        default void onRecipeModeSelected() {
        }
    }
}
