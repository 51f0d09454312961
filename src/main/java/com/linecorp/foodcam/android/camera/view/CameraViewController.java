/*
 * Builds and drives the camera preview screen around one container layout. The constructor looks
 * up the child views, sizes the masked strips and brightness seek bar from the model, and wires
 * the render-view callbacks. setController must follow before touches or controller-backed calls
 * work, because it registers the preview event listener and installs the touch handler. Later
 * calls from that listener and the presenter reshape the layout for each aspect ratio, swap
 * filters and preview images, and show or hide overlays. Timed overlays are shown, then a small
 * Runnable holding this controller is posted to hide them; for the blur layout and the seek bar,
 * any pending copy is removed first.
 */
package com.linecorp.foodcam.android.camera.view;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.camera.CameraActivity;
import com.linecorp.foodcam.android.camera.widget.CustomSeekBar;
import com.linecorp.foodcam.android.camera.widget.DelayedPopupListener;
import com.linecorp.foodcam.android.camera.widget.TakeGridGuideView;
import com.linecorp.foodcam.android.camera.widget.VideoProgress;
import com.linecorp.foodcam.android.filter.model.FoodFilterModel;
import com.linecorp.foodcam.android.filter.model.FoodFilterModelManager;
import com.linecorp.foodcam.android.renderer.BaseRenderView;
import com.linecorp.foodcam.android.splash.SplashFragment;
import com.linecorp.foodcam.android.utils.concurrent.MainThreadHelper;

import unnamed.AspectRatio2;
import unnamed.CameraModel;
import unnamed.CameraPresenter;
import unnamed.CameraScreenType;
import unnamed.FilterListener;
import unnamed.LayoutUtil;
import unnamed.DensityUtil;
import unnamed.Logger;
import unnamed.PreviewImageSet;
import unnamed.SelectedFilterHolder;
import unnamed.SwipeDirection;
import unnamed.TorchMode;
import unnamed.TraceCategories;
import unnamed.ViewAnimationHelper;

public class CameraViewController {
    static {
        Logger logger = TraceCategories.CAMERA;
    }

    boolean fromBackground = true;
    private CameraTouchHandler touchHandler;
    Activity owner;
    CameraModel model;
    public ViewGroup containerLayout;
    CameraPresenter controller;
    View loadingLayout;
    ImageView loadingProgress;
    CameraRenderView renderView;
    View hideRegionTop;
    View hideRegionBottom;
    CustomSeekBar brightnessSeekBar;
    View filterNameItem;
    TextView filterNameText;
    TextView filterExplainText;
    VideoProgress videoProgress;
    TextView timerText;
    View blackView;
    View shutterEffectView;
    TakeGridGuideView gridGuideView;
    View topGradationView;
    ViewGroup blurLayout;

    /**
     * Receives preview events once setController registers it with the UI controller.
     */
    private FilterListener listener = new PreviewEventListener(this);
    private BaseRenderView.FirstRenderListener firstRenderListener = new EmptyRenderCallback(this);
    /**
     * Request to re-apply the blur effect. FadeOutEndListener and outFocus each clear it before
     * acting, so one request leads to at most one reapply.
     */
    boolean outfocusPending;
    /**
     * These Runnables are created once and reused, so removeCallbacks with the same instance can
     * cancel a pending post before a new one is made.
     */
    Runnable blurHideTask = new BlurLayoutHideTask(this);
    private Runnable takeProgressTask = new TakeProgressStartTask(this);
    Runnable seekBarHideTask = new SeekBarHideTask(this);

    public CameraViewController(Activity owner, ViewGroup containerLayout, CameraModel model) {
        this.owner = owner;
        this.model = model;
        this.containerLayout = containerLayout;

        // On TYPE_A screens the whole container is pushed down by the top-bar height.
        if (CameraScreenType.getCurrent() == CameraScreenType.TYPE_A) {
            ViewGroup.MarginLayoutParams containerParam = (ViewGroup.MarginLayoutParams) this.containerLayout.getLayoutParams();
            containerParam.topMargin = (int) owner.getResources().getDimension(R.dimen.camera_s_type_top_height);
            this.containerLayout.setLayoutParams(containerParam);
        }

        loadingLayout = containerLayout.findViewById(R.id.take_camera_loading_layout);
        loadingProgress = (ImageView) containerLayout.findViewById(R.id.take_camera_loading_progress);
        renderView = (CameraRenderView) containerLayout.findViewById(R.id.take_camera_surface_view);
        renderView.setFirstRenderListener(firstRenderListener);
        // Runs when the render view signals through this listener. The black cover's fade-out is
        // started on the main thread, and FadeOutEndListener hides the cover and handles any
        // pending blur reapply when the fade ends.
        renderView.setCameraRenderViewListener(() -> {
            Animation fadeOutAnimation = AnimationUtils.loadAnimation(CameraViewController.this.owner, R.anim.control_fade_out);
            fadeOutAnimation.setAnimationListener(new FadeOutEndListener(CameraViewController.this));
            MainThreadHelper.post(() -> {
                blackView.startAnimation(fadeOutAnimation);
            });

            CameraViewController.this.model.soundEnabled = false;
        });
        renderView.setVisibility(View.VISIBLE);

        hideRegionTop = containerLayout.findViewById(R.id.one_to_one_hide_region_top);
        hideRegionBottom = containerLayout.findViewById(R.id.one_to_one_hide_region_bottom);
        // Both masked strips take the model's preview margin as their height; layoutTopViews gives
        // the grid guide the same margin in 1:1.
        int margin = model.getPreviewMargin();
        hideRegionTop.getLayoutParams().height = margin;
        hideRegionBottom.getLayoutParams().height = margin;
        brightnessSeekBar = (CustomSeekBar) containerLayout.findViewById(R.id.take_camera_brightness_seekbar);
        brightnessSeekBar.setMax(40);
        // Progress 0..40 maps exposure linearly around a centre of 20: exposure 0 gives 20, 0.5
        // gives 30 and -1 gives 0. The touch handler clamps drags to the same 0..40.
        int progress = (int) (model.exposure * 10 * 2) + 20;
        brightnessSeekBar.setProgress(progress, false);
        brightnessSeekBar.setLabelVisible(false);
        // The exposure listener is wrapped in a DelayedPopupListener whose snap target of 20
        // equals the centre progress used for zero exposure.
        ExposureSeekListener listener = new ExposureSeekListener(this);
        DelayedPopupListener popupListener = new DelayedPopupListener(listener);
        popupListener.setSnapTarget(20, 1);
        brightnessSeekBar.setOnSeekBarChangeListener(popupListener);
        filterNameItem = containerLayout.findViewById(R.id.take_filter_name_item_view);
        filterNameText = (TextView) containerLayout.findViewById(R.id.take_filter_name_text_view);
        filterExplainText = (TextView) containerLayout.findViewById(R.id.take_filter_name_text_explain_view);
        videoProgress = (VideoProgress) containerLayout.findViewById(R.id.take_video_record_progress);
        videoProgress.setMax(180000);
        timerText = (TextView) containerLayout.findViewById(R.id.take_picture_timer_text_view);
        timerText.setShadowLayer(DensityUtil.dpToPx(3f), 0f, 0f, Color.parseColor("#26000000"));
        timerText.setVisibility(View.GONE);
        blackView = containerLayout.findViewById(R.id.take_black_view);
        shutterEffectView = containerLayout.findViewById(R.id.take_shutter_effect_view);
        gridGuideView = (TakeGridGuideView) containerLayout.findViewById(R.id.take_grid_guide_view);
        topGradationView = containerLayout.findViewById(R.id.top_view_gradation);
        blurLayout = (ViewGroup) containerLayout.findViewById(R.id.blur_layout);
        renderView.setActivity(owner);
        // A true lock value maps to VISIBLE and false to GONE, and each result is applied to the
        // grid guide, so the grid follows the lock state.
        model.lockObservable.c(isLock -> isLock ? View.VISIBLE : View.GONE).c((visibility) -> {
            gridGuideView.setVisibility(visibility);
        });
    }

    /**
     * The no-filter entry, matched by id, shows only its display name with an empty explanation;
     * other filters show the icon name over the display name. The slide direction comes from
     * whatever model.swipeToLeft holds when this runs.
     */
    void showFilterName() {
        FoodFilterModel foodFilterModel = model.getSelctedFoodFilterModel().foodFilterModel;
        if (foodFilterModel.id == FoodFilterModelManager.INSTANCE.getNoFilter().id) {
            filterNameText.setText(foodFilterModel.getDisplayName());
            filterExplainText.setText("");
        } else {
            filterNameText.setText(foodFilterModel.getIconName());
            filterExplainText.setText(foodFilterModel.getDisplayName());
        }
        int animationId = model.swipeToLeft ? R.anim.swipe_left_filter : R.anim.swipe_right_filter;
        filterNameItem.startAnimation(AnimationUtils.loadAnimation(owner, animationId));
    }

    /**
     * Order: camera facing first, then the shared SelectedFilterHolder, then the filter and its
     * power for that facing. Needs controller to be set, and does nothing without a render view.
     */
    void applySelectedFilter() {
        FoodFilterModel foodFilterModel = model.getSelctedFoodFilterModel().foodFilterModel;
        if (renderView != null) {
            renderView.setFrontCamera(controller.isFrontCamera());
            SelectedFilterHolder.getInstance().set(model.getSelctedFoodFilterModel());
            renderView.setFilter(foodFilterModel, controller.isFrontCamera());
            renderView.setFilterPower(foodFilterModel, foodFilterModel.getFilterPower(controller.isFrontCamera()));
        }
    }

    /**
     * Feeds the render view a still preview image when the model uses one, and does nothing until
     * the image set is ready. When previewImageShown is false, the render view gets null instead.
     */
    void updatePreviewImage() {
        if (model.usePreviewImage()) {
            PreviewImageSet previewImageSet = model.getPreviewImageSet();
            if (previewImageSet.isReady()) {
                if (model.usePreviewImage() && model.previewImageShown) {
                    // pick the image matching the current ratio and device orientation
                    String path;
                    if (model.getGridType() == AspectRatio2.ONE_TO_ONE) {
                        path = previewImageSet.getPath(PreviewImageSet.Ratio.T_1_1);
                    } else {
                        // Orientation 90 or 270 picks the 4:3 file and any other value picks the
                        // 3:4 file; 1:1 grids use the square file whatever the orientation.
                        int orientation = model.getDeviceOrientation();
                        path = orientation != 90 && orientation != 270 ? previewImageSet.getPath(PreviewImageSet.Ratio.T_3_4) : previewImageSet.getPath(PreviewImageSet.Ratio.T_4_3);
                    }
                    // decodeFile reads the file on the calling thread on each call; a file that
                    // can't be decoded yields null, the same value used to clear the image.
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    renderView.setPreviewImage(owner, bitmap, model.getDeviceOrientation());
                    return;
                }
                renderView.setPreviewImage(owner, null, model.getDeviceOrientation());
            }
        }
    }

    /**
     * Tints both masked strips one color while the device is ground-parallel and another color
     * otherwise.
     */
    void updateHideRegionColor() {
        if (model.isDeviceGroundParallel()) {
            hideRegionTop.setBackgroundColor(-11776);
            hideRegionBottom.setBackgroundColor(-11776);
        } else {
            hideRegionTop.setBackgroundColor(-1);
            hideRegionBottom.setBackgroundColor(-1);
        }
    }

    /**
     * Sends the blur model to the render view, then shows or hides the layout. When blur is on,
     * the layout fades in and the hide is re-posted for 2000 ms, so it stays up for two seconds
     * after the latest call. When blur is off, the layout is set GONE directly and the fade call
     * follows.
     */
    void updateBlurLayout() {
        renderView.setBlurModel(model.getBlurEffect(), false);
        if (model.getBlurEffect().type.isOff()) {
            blurLayout.setVisibility(View.GONE);
            ViewAnimationHelper.setVisibilityWithFade(blurLayout, View.GONE, true, 300);
        } else {
            blurLayout.setVisibility(View.VISIBLE);
            // Removing first means a second call within two seconds restarts the timer instead of
            // letting an earlier hide fire too soon.
            MainThreadHelper.handler.removeCallbacks(blurHideTask);
            ViewAnimationHelper.setVisibilityWithFade(blurLayout, View.VISIBLE, true, 300);
            MainThreadHelper.handler.postDelayed(blurHideTask, 2000);
        }
    }

    public void resumeRender() {
        renderView.resumePreview();
    }

    public void pauseRender() {
        renderView.pausePreview();
    }

    public CameraRenderView getRenderView() {
        return renderView;
    }

    /**
     * Flashes the shutter view for 150 ms. Each call posts its own hide task and none is
     * cancelled, so overlapping calls each hide the view.
     */
    public void showShutterEffect() {
        shutterEffectView.setVisibility(View.VISIBLE);
        shutterEffectView.postDelayed(new ShutterEffectHideTask(this), 150);
    }

    /**
     * hdrEnabled serves as the in-progress flag. The spinner appears only if stopTakeProgress
     * hasn't cleared the flag within 1000 ms, because TakeProgressStartTask checks it again when
     * it runs.
     */
    public void startTakeProgress() {
        model.hdrEnabled = true;
        loadingLayout.postDelayed(takeProgressTask, 1000);
    }

    /**
     * Clearing the flag and removing the task means a capture that ends inside the delay never
     * shows the spinner; the layout is then hidden in case it had appeared.
     */
    public void stopTakeProgress() {
        model.hdrEnabled = false;
        loadingLayout.removeCallbacks(takeProgressTask);
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Slides the masked strips in or out over 150 ms, then resets the top margins of the blur
     * layout, filter name and grid guide for the current screen type and grid. Shown strips move
     * inward, the top one down and the bottom one up; hidden strips leave the same way they came.
     */
    private void layoutTopViews(int visibility, boolean fadeOut) {
        if (visibility == View.VISIBLE) {
            ViewAnimationHelper.setVisibilityWithSlideDuration(this.hideRegionTop, visibility, fadeOut, SwipeDirection.TO_DOWN, null, 150);
            ViewAnimationHelper.setVisibilityWithSlideDuration(this.hideRegionBottom, visibility, fadeOut, SwipeDirection.TO_UP, null, 150);
        } else {
            ViewAnimationHelper.setVisibilityWithSlideDuration(this.hideRegionTop, visibility, fadeOut, SwipeDirection.TO_UP, null, 150);
            ViewAnimationHelper.setVisibilityWithSlideDuration(this.hideRegionBottom, visibility, fadeOut, SwipeDirection.TO_DOWN, null, 150);
        }

        // On non-TYPE_A screens a 1:1 grid uses only the 6dp or 50dp offset, while other ratios
        // add the top-bar height. TYPE_A always uses the bare offset, since the constructor
        // already shifted the container down.
        int baseTopMargin = (int) owner.getResources().getDimension(R.dimen.camera_s_type_top_height);
        if (CameraScreenType.getCurrent() == CameraScreenType.TYPE_A) {
            ViewGroup.MarginLayoutParams blurParam = (ViewGroup.MarginLayoutParams) blurLayout.getLayoutParams();
            blurParam.topMargin = DensityUtil.dpToPx(6f);
            blurLayout.setLayoutParams(blurParam);
        } else {
            ViewGroup.MarginLayoutParams blurParam = (ViewGroup.MarginLayoutParams) blurLayout.getLayoutParams();
            int oneToOneTopMargin = baseTopMargin + DensityUtil.dpToPx(6f);
            blurParam.topMargin = model.getGridType() == AspectRatio2.ONE_TO_ONE ? DensityUtil.dpToPx(6f) : oneToOneTopMargin;
            blurLayout.setLayoutParams(blurParam);
        }

        if (CameraScreenType.getCurrent() == CameraScreenType.TYPE_A) {
            ViewGroup.MarginLayoutParams filterNameParam = (ViewGroup.MarginLayoutParams) filterNameItem.getLayoutParams();
            filterNameParam.topMargin = DensityUtil.dpToPx(50f);
            filterNameItem.setLayoutParams(filterNameParam);
        } else {
            ViewGroup.MarginLayoutParams filterNameParam = (ViewGroup.MarginLayoutParams) filterNameItem.getLayoutParams();
            int oneToOneTopMargin = baseTopMargin + DensityUtil.dpToPx(50f);
            filterNameParam.topMargin = model.getGridType() == AspectRatio2.ONE_TO_ONE ? DensityUtil.dpToPx(50f) : oneToOneTopMargin;
            filterNameItem.setLayoutParams(filterNameParam);
        }

        // In 1:1 the grid guide is inset by the preview margin at top and bottom so it spans only
        // the square; other ratios span the full container.
        if (model.getGridType() == AspectRatio2.ONE_TO_ONE) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) gridGuideView.getLayoutParams();
            layoutParams.topMargin = model.getPreviewMargin();
            layoutParams.bottomMargin = model.getPreviewMargin();
            gridGuideView.setLayoutParams(layoutParams);
        } else {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) gridGuideView.getLayoutParams();
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;
            gridGuideView.setLayoutParams(layoutParams);
        }
    }

    /**
     * The render view is hidden only when CameraActivity.sResumed is set, but it is paused either
     * way. The timer mode is then reset to OFF and the UI controller is told, which needs
     * setController to have run.
     */
    public void onPause() {
        if (CameraActivity.sResumed) {
            renderView.setVisibility(View.GONE);
        }

        renderView.onPause();

        model.setTimerMode(TorchMode.OFF);
        controller.getUiController().onViewPaused();
    }

    /**
     * Resets the seek bar to 20, the centre the constructor uses for zero exposure.
     */
    public void onStartFromBackGround() {
        fromBackground = true;
        brightnessSeekBar.setProgress(20, false);
    }

    /**
     * Must run before touches are handled. It passes the controller to the render view, registers
     * the preview listener, and replaces the container's touch listener with a new
     * CameraTouchHandler.
     */
    public void setController(CameraPresenter controller) {
        this.controller = controller;
        if (renderView != null) {
            renderView.setController(controller);
        }

        controller.getUiController().registerListener(listener);
        touchHandler = new CameraTouchHandler(owner, model, this.controller, this);
        containerLayout.setOnTouchListener(touchHandler);
    }

    /**
     * Does nothing while the splash fragment is added. keepVisible cancels any pending hide so the
     * bar stays up; otherwise the hide is re-posted for 2000 ms, counted from the latest call.
     */
    public void showBrightnessSeekBar(boolean keepVisible) {
        Fragment splashFragment = owner.getFragmentManager().findFragmentByTag(SplashFragment.TAG);
        if (splashFragment != null && splashFragment.isAdded()) {
            return;
        }

        brightnessSeekBar.setVisibility(View.VISIBLE);

        if (keepVisible) {
            brightnessSeekBar.removeCallbacks(seekBarHideTask);
        } else {
            brightnessSeekBar.removeCallbacks(seekBarHideTask);
            brightnessSeekBar.postDelayed(seekBarHideTask, 2000);
        }
    }

    /**
     * Both 1:1 and 3:4 use a container 4:3 tall, and the square is made by masking. At screen
     * width 1080 the height is 1440 and the masked margin is (1440 - 1080) / 2 = 180. 9:16 uses
     * 1080 * 16 / 9 = 1920 and leaves the video progress and shutter view as they were.
     */
    final void applyAspectRatio(AspectRatio2 gridType, boolean fadeOut) {
        int height = LayoutUtil.getScreenWidth() * 4 / 3;

        if (gridType == AspectRatio2.ONE_TO_ONE) {
            topGradationView.setVisibility(View.GONE);
            containerLayout.getLayoutParams().height = height;
            layoutTopViews(View.VISIBLE, fadeOut);

            int oneToOneMargin = ((LayoutUtil.getScreenWidth() * 4 / 3) - LayoutUtil.getScreenWidth()) / 2;
            // TYPE_C doubles the margin for the video progress only, so 180 becomes 360.
            int finalMargin = CameraScreenType.getCurrent() == CameraScreenType.TYPE_C ? oneToOneMargin * 2 : oneToOneMargin;

            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) videoProgress.getLayoutParams();
            lp.bottomMargin = finalMargin;
            videoProgress.setLayoutParams(lp);

            // A 1080-high shutter view at top margin 180 covers exactly the visible square.
            FrameLayout.LayoutParams lps = (FrameLayout.LayoutParams) shutterEffectView.getLayoutParams();
            lps.topMargin = oneToOneMargin;
            lps.height = LayoutUtil.getScreenWidth();
            shutterEffectView.setLayoutParams(lps);
        } else if (gridType == AspectRatio2.TREE_TO_FOUR) {
            topGradationView.setVisibility(View.VISIBLE);
            containerLayout.getLayoutParams().height = height;
            layoutTopViews(View.GONE, fadeOut);

            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) videoProgress.getLayoutParams();
            lp.bottomMargin = 0;
            videoProgress.setLayoutParams(lp);

            FrameLayout.LayoutParams lps = (FrameLayout.LayoutParams) shutterEffectView.getLayoutParams();
            lps.topMargin = 0;
            lps.height = LayoutUtil.getScreenWidth() * 4 / 3;
            shutterEffectView.setLayoutParams(lps);
        } else if (gridType == AspectRatio2.NINE_TO_SIXTEEN) {
            containerLayout.getLayoutParams().height = LayoutUtil.getScreenWidth() * 16 / 9;
            layoutTopViews(View.GONE, fadeOut);
        }

        // requestLayout makes the height changes made through getLayoutParams take effect.
        containerLayout.requestLayout();
    }

    /**
     * Fades the black cover out over 300 ms only while it is still visible, so a repeated call
     * does nothing.
     */
    void hideBlackView() {
        if (blackView.getVisibility() == View.VISIBLE) {
            ViewAnimationHelper.setVisibilityWithFade(blackView, View.GONE, false, 300);
        }
    }

    /** Hides the tap-to-focus ring. */
    void hideFocusView() {
        // The focus image is looked up on every call; a missing view is ignored.
        View focusImage = containerLayout.findViewById(R.id.take_camera_focus_image_view);
        if (focusImage != null) {
            focusImage.clearAnimation();
            focusImage.setVisibility(View.INVISIBLE);
        }
    }

    /** Shows the tap-to-focus ring where the focus indicator placed it. */
    void showTouchFocusImageView() {
        View focusImage = containerLayout.findViewById(R.id.take_camera_focus_image_view);
        if (focusImage != null) {
            focusImage.setVisibility(View.VISIBLE);
        }
    }

    /** Ends the shutter flash at once. */
    void hideShuttering() {
        shutterEffectView.setVisibility(View.GONE);
    }

    /** Re-applies the out-focus blur once a pending change (e.g. after returning) is due. */
    void outFocus() {
        // Returns at once unless a request is pending, and clears the flag before acting so the
        // request is used once.
        if (!outfocusPending) {
            return;
        }
        outfocusPending = false;
        if (!model.getBlurEffect().type.isOff()) {
            updateBlurLayout();
        }
    }
}
