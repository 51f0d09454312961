/*
 * Drives the camera screen's bottom controls: the shutter, the photo and video mode labels, the
 * gallery thumbnail, and a horizontal filter list panel that slides in and out. Subclasses supply
 * the margins, colours, panel height and shutter scale. The CameraModel holds the shared state
 * (device posture, countdown, grid flag, capture mode, filter list), and the CameraPresenter's UI
 * controller carries out user actions. Device posture changes arrive through onDeviceStateChanged,
 * which recolours the layout and picks onFlatLayout or onTiltedLayout. Build with the Activity
 * constructor, then call setController, setTouchLockView and initViews before resume, posture or
 * click events, since those paths use the controller, the lock view and the looked-up views
 * without null checks.
 */
package com.linecorp.foodcam.android.camera.view.bottomlayout;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.camera.view.BlinkController;
import com.linecorp.foodcam.android.camera.view.CameraOverlayView;
import com.linecorp.foodcam.android.camera.widget.SaveProgress;
import com.linecorp.foodcam.android.camera.widget.TakeButtonView;
import com.linecorp.foodcam.android.filter.FilterTooltipManager;
import com.linecorp.foodcam.android.filter.activity.FilterManagementActivity;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.FilterListAdapter;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.item.FilterListItemFactory;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model.FoodFilterListModel;
import com.linecorp.foodcam.android.filter.db.FilterFavoriteDB;
import com.linecorp.foodcam.android.filter.db.FilterFavoriteDBManager;
import com.linecorp.foodcam.android.filter.model.FoodFilterModel;
import com.linecorp.foodcam.android.infra.widget.CenterLayoutManager;
import com.linecorp.foodcam.android.infra.widget.SwipeGestureListener;
import com.linecorp.foodcam.android.scheme.SchemeSender;
import com.linecorp.foodcam.android.utils.concurrent.SafeAsyncTaskEx;
import com.linecorp.foodcam.android.utils.concurrent.MainThreadHelper;
import com.linecorp.foodcam.android.utils.Throttle;
import com.linecorp.foodcam.android.utils.StringUtils;

import java.util.List;

import unnamed.ActivityChecks;
import unnamed.AnalyticsEvents;
import unnamed.AnimationListenerAdapter;
import unnamed.AnimationState;
import unnamed.CameraModel;
import unnamed.CameraPresenter;
import unnamed.DebugFlag;
import unnamed.DensityUtil;
import unnamed.EditLogger;
import unnamed.FoodPreferences;
import unnamed.FilterListener;
import unnamed.GalleryItemLoader;
import unnamed.LayoutUtil;
import unnamed.Logger;
import unnamed.NoArgFunction;
import unnamed.PermissionUtils;
import unnamed.CompositeDisposable;
import unnamed.TraceCategories;
import unnamed.TypedListItem;
import unnamed.VersionUpgrader;
import unnamed.ViewAnimationHelper;
import unnamed.ViewHeightHelper;

public abstract class BaseCameraBottomTypeLayout extends ConstraintLayout {
    protected static final Logger LOG = TraceCategories.CAMERA;

    /**
     * Created by both constructors, so it is never null. showFilterPanel resets its change count,
     * hideFilterPanel closes its tooltip, and initViews anchors it to filterBackground.
     */
    @NonNull
    protected FilterTooltipManager tooltipManager;
    /**
     * Set by favoriteListener when the favourite DB reports a change. onResume clears it, rebuilds
     * the list and reapplies the saved selection, so edits made on another screen show up on
     * return.
     */
    protected boolean filterRefreshPending = false;

    protected Activity owner;

    protected CameraModel model;
    protected CameraOverlayView cameraView;
    protected CameraPresenter controller;

    /**
     * Only the Activity constructor assigns this. refreshGalleryThumb asks it for the newest file
     * path.
     */
    protected GalleryItemLoader galleryRepository;

    protected ViewGroup mainLayout;

    protected View filterBackground;
    protected RecyclerView filterListView;
    protected ImageView filterCloseButton;
    protected ImageView filterFavoriteButton;
    protected View filterFavoriteMark;
    protected FilterListAdapter filterListAdapter;

    protected ImageView filterButton;
    protected TakeButtonView shutterButton;

    protected CheckedTextView photoModeText;
    protected CheckedTextView videoModeText;

    protected ImageView galleryThumbView;
    protected View galleryBorderView;
    /**
     * Decides in setBottomViewsVisible whether the gallery border may be shown.
     * refreshGalleryThumb clears it when there is no file to show.
     */
    boolean hasGalleryImage;

    protected View bottomButtonGroup;
    protected TextView videoTimeText;
    protected ImageView videoRecordImage;
    protected TextView topViewText;
    /**
     * Stays null until initViews, which is why scrollFilterToSelected checks it before scrolling.
     */
    protected CenterLayoutManager centerLayoutManager;
    protected SaveProgress saveProgress;

    /**
     * Bound to videoRecordImage in initViews.
     */
    protected BlinkController videoRecordHelper = new BlinkController();

    /**
     * Cleared in onDestroyView.
     */
    CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Registered with SchemeSender in initViews and removed again in onDestroyView, so the sender
     * does not keep calling a destroyed layout.
     */
    private SchemeSender.Listener schemeListener = new SchemeActionListener(this);
    /**
     * Attached to mainLayout in initViews. The same slop is used for all four swipe directions.
     */
    GestureListener touchListener = new GestureListener(SwipeGestureListener.TOUCH_SLOP);

    /**
     * Top margin that bottomButtonGroup takes while the filter panel is open. showFilterPanel
     * truncates it to int and compares it with the current margin to tell whether the panel is
     * already open.
     */
    abstract protected float getBottomButtonGroupTopMargin();

    /**
     * Colour used for the shutter's parallel state and for mainLayout's background when the device
     * is ground parallel.
     */
    abstract protected int getBottomColorParallel();

    /**
     * Colour used for the shutter's white state and for mainLayout's background in the other
     * posture.
     */
    abstract protected int getBottomColorWhite();

    /**
     * Height given to filterBackground and also the slide distance of the panel views, so the
     * panel moves exactly its own height.
     */
    abstract public int getFilterBottomMinHeight();

    /**
     * Shutter scale while the panel is open. hideFilterPanel scales it back to 1.
     */
    abstract protected float getShutterScaleWhenFilterShow();

    /**
     * Turns gestures on mainLayout into camera actions. Swipes switch between photo and video,
     * while tap and long press work as the shutter, but only on the back camera with the device
     * ground parallel.
     */
    class GestureListener extends SwipeGestureListener {
        public GestureListener(int touchSlop) {
            super(touchSlop, touchSlop, touchSlop, touchSlop);
        }

        @Override
        public void onSwipeLeft() {
            controller.requestPhoto();
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // The tap runs later through Throttle, and the method returns false whether or not
            // that shutter action happens.
            Throttle.post(() -> {
                if (controller.isFrontCamera()) {
                    return;
                }
                if (!model.isDeviceGroundParallel()) {
                    return;
                }

                onShutterClick();
            });
            return false;
        }

        @Override
        public void onLongPress() {
            if (controller.isFrontCamera()) {
                return;
            }
            if (!model.isDeviceGroundParallel()) {
                return;
            }

            onShutterLongClick();
        }

        @Override
        public void onSwipeRight() {
            controller.requestVideo();
        }
    }
    
    /**
     * Resets the save indicator and removes it from layout. Used on pause, when the device turns
     * ground parallel, and when the top text is shown again.
     */
    private void clearSaveProgress() {
        saveProgress.clear();
        saveProgress.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the filter items first, so the list is fresh even when the method returns early.
     * Opening the list and moving the button group are guarded separately, so a repeat call only
     * finishes whichever half has not happened yet.
     */
    final void showFilterPanel(boolean animated) {
        refreshFilterItems();

        // The group has not been measured yet, so nothing is shown or moved.
        if (bottomButtonGroup.getHeight() == 0) {
            return;
        }

        if (filterListView.getVisibility() != View.VISIBLE) {
            filterListView.bringToFront();
            filterFavoriteMark.bringToFront();
            // Swipe gestures stay enabled while the panel is open only when photo capture is
            // enabled.
            model.setSwipeEnabled(model.isPhotoEnabled());
            controller.getUiController().onFilterPanelVisibilityChanged();

        	// The background, list and two buttons slide from getFilterBottomMinHeight() down to
        	// offset 0 and become visible.
        	ViewAnimationHelper.setViewsVisibilityWithTranslate(getFilterBottomMinHeight(), 0, View.VISIBLE, animated, null,
                	filterBackground, filterListView, filterFavoriteButton, filterCloseButton);

            // Scrolling needs laid-out children. Before the first layout the work is handed to a
            // runnable posted on the list view.
            if (ViewCompat.isLaidOut(filterListView)) {
                scrollFilterToSelected();
            } else {
                filterListView.post(new ScrollToSelectedRunnable(this));
            }

            tooltipManager.setFilterChangeCount(0);
        }

        ConstraintLayout.LayoutParams bottomButtonGroupLayoutParams = (ConstraintLayout.LayoutParams) bottomButtonGroup.getLayoutParams();
        final int finalMargin = (int) getBottomButtonGroupTopMargin();

        // A running view animation, or a margin that already equals the target, means the group is
        // in place or on its way.
        if (bottomButtonGroup.getAnimation() != null || bottomButtonGroupLayoutParams.topMargin == finalMargin ) {
            return;
        }

        // Jump straight to the open layout: the margin is set directly, the shutter scales with
        // duration 0, and its top margin drops to 0 at once.
        if (!animated) {
            bottomButtonGroupLayoutParams.topMargin = finalMargin;
            bottomButtonGroup.setLayoutParams(bottomButtonGroupLayoutParams);

            float destScale = getShutterScaleWhenFilterShow();
            shutterButton.animateTo(destScale, 0f, 0);

            ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) shutterButton.getLayoutParams();
            animateTopMargin(shutterButton, params.topMargin, 0, false);

            return;
        }

        // The animated path hides the side buttons without a fade and always starts the group
        // margin at 0. For example, a subclass margin of 48.7f animates 0 → 48 over 300 ms,
        // together with the shutter scale and its top margin going to 0.
        setBottomViewsVisible(View.GONE, false);
        animateTopMargin(bottomButtonGroup, 0, finalMargin, true);

        float destScale = getShutterScaleWhenFilterShow();
        shutterButton.animateTo(destScale, 0f, 300);

        ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) shutterButton.getLayoutParams();
        animateTopMargin(shutterButton, params.topMargin, 0, true);
    }

    /**
     * Ignored while AnimationState reports an animation. When model.gridVisible is set, a click
     * only stops video recording.
     */
    private void onShutterClick() {
        if (AnimationState.isAnimating()) {
            return;
        }
        if (model.gridVisible) {
            controller.stopVideoRecord();
            return;
        }

        // A running countdown turns this click into what the log records as a timer cancel rather
        // than a new shot.
        boolean timerActive = model.countdownValue > 0;
        if (model.captureModeObservable.getValue() == CameraModel.CaptureMode.PHOTO) {
            // The thumbnail is disabled while a photo is taken, but re-enabled at once if the
            // click only cancels the timer.
            galleryThumbView.setEnabled(false);
            if (timerActive) {
                galleryThumbView.setEnabled(true);
            }
            EditLogger.d("Camera", "take", timerActive ? "timerCancel" : "takePhoto");

            if (!timerActive) {
                AnalyticsEvents.FLAVOR.logEvent(AnalyticsEvents.shutterTakeEvent);
            }
            // A true result returns here and leaves the thumbnail disabled. A false result
            // re-enables both the shutter and the thumbnail.
            if (controller.getUiController().takePhoto()) {
                return;
            }

            setShutterEnabled(true);
            galleryThumbView.setEnabled(true);
        } else {
            // Only a denial shows the permission dialog. The recording decision below neither
            // waits for nor reads this result; it depends only on canRecordVideo.
            controller.permissionChecker.request(Manifest.permission.RECORD_AUDIO).subscribe(hasPermission -> {
                if (!hasPermission) {
                    PermissionUtils.showPermissionDialog(owner, Manifest.permission.RECORD_AUDIO, false);
                }
            });

            EditLogger.d("Camera", "take", timerActive ? "timerCancel" : "takeVideo");
            if (controller.canRecordVideo()) {
                controller.startVideoRecord();
            }
        }
    }

    /**
     * Starts recording regardless of the current capture mode. Long press does nothing for
     * PHOTO_ONLY media or during a countdown.
     */
    private void onShutterLongClick() {
        if (model.mediaType == CameraModel.MediaType.PHOTO_ONLY) {
            return;
        }
        if (model.countdownValue > 0) {
            return;
        }

        EditLogger.d("Camera", "take", "longClick");

        controller.permissionChecker.request(Manifest.permission.RECORD_AUDIO).subscribe(hasPermission -> {
            if (!hasPermission) {
                PermissionUtils.showPermissionDialog(owner, Manifest.permission.RECORD_AUDIO, false);
            }
        });

        if (controller.canRecordVideo()) {
            controller.startVideoRecord();
        }
    }

    public abstract void onCameraReady();
    protected abstract void onLayoutReady();

    /**
     * Runs only when the new-mark preference is set, the device is flat and a default filter list
     * exists. It schedules two main-thread tasks, 400 ms and 900 ms later.
     */
    final void restoreSelectedFilter() {
        boolean isNewFilter = FoodPreferences.getInstance().isFilterButtonNewMark();
        if (!isNewFilter) return;
        if (!model.isDeviceFlat()) return;

        final FoodFilterListModel defaultFilterModel = VersionUpgrader.defaultFilterList;
        if (defaultFilterModel ==  null) return;

        MainThreadHelper.handler.postDelayed(() -> {
            FoodFilterListModel selectedFoodFilterModel = model.getSelctedFoodFilterModel();
            if (!isNewFilter) {
                int selectedPosition = model.foodFilterListManager.toPosition(selectedFoodFilterModel);
                filterListView.smoothScrollToPosition(selectedPosition);
            }
        }, 400);

        // At 900 ms, looks up the default list's filter by id and selects it through the UI
        // controller.
        MainThreadHelper.handler.postDelayed(() -> {
            FoodFilterListModel selectedFoodFilterModel = model.foodFilterListManager.findByFilterId(defaultFilterModel.foodFilterModel.id);
            controller.getUiController().selectFilter(selectedFoodFilterModel, false);
        }, 900);
    }

    /**
     * With the grid visible the top text is hidden. Otherwise it is shown and any save progress is
     * cleared.
     */
    final void updateTopView() {
        if (model.gridVisible) {
            topViewText.setVisibility(View.GONE);
        } else {
            topViewText.setVisibility(View.VISIBLE);
            clearSaveProgress();
        }
    }

    /**
     * Regenerates the manager's models and swaps in a full new item list with an unanimated full
     * refresh. Compare refreshFilterItemsWithAnimation.
     */
    final void refreshFilterItems() {
        model.foodFilterListManager.makeFoodFilterModel();
        filterListAdapter.setItems(FilterListItemFactory.createCameraFilterListViewItems(model.foodFilterListManager));
        filterListAdapter.notifyDataSetChanged();
    }

    //////////////////////////////////////////////////////////////////
    ///////////// public methods begin
    //////////////////////////////////////////////////////////////////
    public void setShutterEnabled(boolean enabled) {
        // touchLockView must already be set through setTouchLockView, because it is used here
        // without a null check.
        LOG.debug("enableShutterBtn:" + enabled);
        shutterButton.setEnabled(enabled);
        shutterButton.setClickable(enabled);
        shutterButton.invalidate();

        // lock touches while the shutter is disabled
        touchLockView.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns null to fit NoArgFunction, because dispatchStateAction calls it in the
     * ground-parallel branch. When the device is also flat, the panel closes with an animation and
     * PostAnimationRefresher receives its end callback.
     */
    public Object onFlatLayout() {
        if (model.isDeviceFlat()) {
            hideFilterPanel(true, new PostAnimationRefresher(this));
        } else {
            updateTopView();
        }
        return null;
    }

    /**
     * Used by dispatchStateAction in the non-parallel branch, and does nothing while the grid is
     * visible or a countdown runs. A flat device opens the panel with animation; otherwise the
     * side buttons appear without a fade.
     */
    public Object onTiltedLayout() {
        if (model.gridVisible || model.countdownValue > 0) {
            return null;
        }
        if (model.isDeviceFlat()) {
            showFilterPanel(true);
        } else {
            setBottomViewsVisible(View.VISIBLE, false);
        }
        return null;
    }

    /**
     * Maps the model's selected filter to an adapter position, and lets the adapter say whether a
     * left spacer is visible there so the centring accounts for it.
     */
    public void scrollFilterToSelected() {
        FoodFilterListModel foodFilterListModel = model.getSelctedFoodFilterModel();
        final int position = model.foodFilterListManager.toPosition(foodFilterListModel);
        final boolean isVisibleLeftSpace = filterListAdapter.isVisibleLeftSpaceView(position);

        if(centerLayoutManager != null){
            centerLayoutManager.scrollToCenter(filterListView, position, isVisibleLeftSpace);
        }
    }

    /**
     * With no image path the thumbnail becomes a 40×40 dp placeholder. Otherwise ThumbnailLoader
     * runs as an async task and receives the same LayoutParams instance.
     */
    public void refreshGalleryThumb() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) galleryThumbView.getLayoutParams();
        String filePath = galleryRepository.queryFirstFilePath();

        if (StringUtils.isEmpty(filePath)) {
            layoutParams.width = DensityUtil.dpToPx(40f);
            layoutParams.height = DensityUtil.dpToPx(40f);
            galleryThumbView.setImageResource(R.drawable.take_gallery);
            hasGalleryImage = false;
        } else {
            new SafeAsyncTaskEx(new ThumbnailLoader(this, filePath, layoutParams)).execute();
        }
    }

    /**
     * Space left under a 4:3 preview that spans the screen width. For example, width 1080 gives
     * 4320 / 3 = 1440, and a view height of 1920 leaves 480. Multiplying before dividing avoids
     * losing precision.
     */
    public int getWhiteBottomHeight() {
        return ViewHeightHelper.getViewHeight() - (LayoutUtil.getScreenWidth() * 4 / 3);
    }

    /**
     * Looks up and wires every child view, builds the filter adapter and layout manager, and
     * subscribes to capture mode changes. The lambdas read controller only when they run, so
     * setController may come before or after, as long as it precedes user input.
     */
    public void initViews(View parentView) {
        mainLayout = (ViewGroup) parentView.findViewById(R.id.main_layout);
        mainLayout.setOnTouchListener(touchListener);
        mainLayout.setOnClickListener(v -> Throttle.post(() -> {
            if (controller.isFrontCamera()) {
                return;
            }
            if (!model.isDeviceGroundParallel()) {
                return;
            }
            onShutterClick();
        }));

        // Always consumes the long press, even when the camera or posture check rejects it.
        mainLayout.setOnLongClickListener(v -> {
            if (controller.isFrontCamera()) {
                return true;
            }
            if (!model.isDeviceGroundParallel()) {
                return true;
            }
            onShutterLongClick();
            return true;
        });

        filterBackground = parentView.findViewById(R.id.filter_background);

        filterCloseButton = parentView.findViewById(R.id.filter_close_button);
        // Marks the device as not flat before telling the UI controller, so its handling sees the
        // updated posture.
        filterCloseButton.setOnClickListener(_v -> {
            model.setDeviceFlat(false);
            controller.getUiController().onFilterCloseClick();
            EditLogger.d("Camera", "bottom", "filterCloseBtn");
        });

        filterFavoriteButton = parentView.findViewById(R.id.filter_favorite_button);
        filterFavoriteButton.setOnClickListener(_v -> Throttle.post(() -> {
            FilterManagementActivity.startActivity(owner, "Camera");
            owner.overridePendingTransition(R.anim.activity_enter_from_bottom, R.anim.fade_out);
        }));

        filterFavoriteMark = parentView.findViewById(R.id.filter_favorite_mark);
        // Jumps the list back to position 0 and hides the mark.
        filterFavoriteMark.setOnClickListener((V) -> {
            filterListView.smoothScrollToPosition(0);
            filterFavoriteMark.setVisibility(View.GONE);
        });

        bottomButtonGroup = parentView.findViewById(R.id.take_bottom_button_group);
        videoTimeText = parentView.findViewById(R.id.video_time_textview);
        videoRecordImage = parentView.findViewById(R.id.video_record_imageView);
        videoRecordHelper.setView(videoRecordImage);

        shutterButton = parentView.findViewById(R.id.take_btn_shoot);
        shutterButton.setColorParallel(getBottomColorParallel());
        shutterButton.setColorWhite(getBottomColorWhite());

        // Shutter taps are throttled to 500 ms, and filter button taps further down to 250 ms.
        shutterButton.setOnClickListener(_v -> Throttle.of(500).post(this::onShutterClick));
        shutterButton.setOnLongClickListener(v -> {
            onShutterLongClick();
            return true;
        });

        filterButton = parentView.findViewById(R.id.take_btn_filter);
        // Ignored during a countdown. The log entry is written only when the panel is about to
        // open. Every accepted click clears the new-mark preference and resets the icon.
        filterButton.setOnClickListener(v -> Throttle.of(250).post(()->{
            if (model.countdownValue > 0) {
                return;
            }
            if (!model.isDeviceFlat()) {
                EditLogger.d("Camera", "bottom", "filterShow");
            }

            controller.getUiController().onFilterButtonClick();
            filterButton.setImageResource(R.drawable.take_filter);
            FoodPreferences.getInstance().setFilterButtonNewMark(false);
        }));

        galleryBorderView = parentView.findViewById(R.id.take_gallery_border_view);
        galleryThumbView = parentView.findViewById(R.id.take_gallery_thumb_view);
        // Disabling the shutter also shows the touch lock until onResume re-enables it after
        // returning from the gallery.
        galleryThumbView.setOnClickListener(v -> {
            setShutterEnabled(false);
            EditLogger.d("Camera", "bottom", "galleryBtn");
            controller.getUiController().onGalleryButtonClick();

            AnalyticsEvents.FLAVOR.logEvent(AnalyticsEvents.cameraAlbumEvent);
        });
        refreshGalleryThumb();

        // adapterListener is a field initialiser, so it already exists when initViews runs.
        filterListAdapter = new FilterListAdapter(owner, FilterListItemFactory.createCameraFilterListViewItems(model.foodFilterListManager), model, adapterListener);
        filterListView = parentView.findViewById(R.id.take_filter_list_view);
        filterListView.setAdapter(filterListAdapter);

        centerLayoutManager = new CenterLayoutManager(owner, CenterLayoutManager.HORIZONTAL, false);
        filterListView.setLayoutManager(centerLayoutManager);

        tooltipManager.setParentView(filterBackground);

        // Fixes the panel background to the minimum height that also serves as its slide distance.
        LayoutParams layoutParams = (LayoutParams) filterBackground.getLayoutParams();
        layoutParams.height = getFilterBottomMinHeight();
        filterBackground.requestLayout();

        photoModeText = parentView.findViewById(R.id.take_mode_text_photo);
        photoModeText.setOnTouchListener(new ModeGestureListener(this));

        videoModeText = parentView.findViewById(R.id.take_mode_text_video);
        videoModeText.setOnTouchListener(new CaptureGestureListener(this));

        // Placed after the mode labels and shutter are looked up, because setCaptureMode uses all
        // three.
        model.captureModeObservable.observe().subscribe(this::setCaptureMode);

        saveProgress = parentView.findViewById(R.id.take_gallery_save_progress);

        topViewText = parentView.findViewById(R.id.take_topview_text);

        FilterFavoriteDBManager.INSTRANCE.getFilterFavoriteDB().setListener(favoriteListener);

        SchemeSender.INSTANCE.addListener(schemeListener);
    }

    /**
     * Only flags the change. The rebuild waits for onResume.
     */
    private FilterFavoriteDB.Listener favoriteListener = () -> filterRefreshPending = true;

    public void onDestroyView() {
        disposables.clear();
        SchemeSender.INSTANCE.removeListener(schemeListener);
    }

    public void onPause() {
        clearSaveProgress();
    }

    /**
     * Full constructor: keeps the owning activity, model and overlay, and creates the gallery
     * loader and tooltip manager.
     */
    public BaseCameraBottomTypeLayout(Activity owner, CameraModel model, CameraOverlayView cameraView) {
        super(owner);
        this.owner = owner;
        this.model = model;
        this.cameraView = cameraView;
        galleryRepository = new GalleryItemLoader();
        tooltipManager = new FilterTooltipManager(owner);
    }

    /**
     * Minimal constructor: only the tooltip manager is created, and the other references stay
     * unset.
     */
    public BaseCameraBottomTypeLayout(Context context) {
        super(context);
        tooltipManager = new FilterTooltipManager(context);
    }

    /**
     * A flat device gets an adapter refresh. A pending favourite change rebuilds the list,
     * restores the selection saved in preferences by type and model, and scrolls to it. The
     * thumbnail and shutter are always refreshed, which undoes the lock set by a gallery click.
     */
    public void onResume() {
        if (model.isDeviceFlat()) {
            filterListAdapter.notifyDataSetChanged();
        }

        // update shutter / filterList / galleryList;
        if (filterRefreshPending) {
            filterRefreshPending = false;
            refreshFilterItems();
            FoodFilterModel selected = FoodPreferences.getInstance().getSelectedFilterModel();
            FoodFilterListModel.FoodFilterListModelType type = FoodPreferences.getInstance().getSelectedFilterModelType();
            model.setSelectedFilter(model.foodFilterListManager.find(type, selected));

            scrollFilterToSelected();
        }
        refreshGalleryThumb();
        setShutterEnabled(true);
    }

    /**
     * Registers the bottom-state listener with the UI controller.
     */
    public void setController(CameraPresenter controller) {
        this.controller = controller;
        this.controller.getUiController().addListener(listener);
    }

    /**
     * A ground-parallel device forces GONE without animation, whatever the caller asked for. Each
     * view fades over 300 ms, and the gallery border is only shown when hasGalleryImage is set.
     */
    protected void setBottomViewsVisible(int visibility, boolean animate) {
        if (model.isDeviceGroundParallel()) {
            visibility = View.GONE;
            animate = false;
        }

        // show filter button etc.
        ViewAnimationHelper.setVisibilityWithFade(galleryThumbView, visibility, animate, 300);

        if (hasGalleryImage) {
            ViewAnimationHelper.setVisibilityWithFade(galleryBorderView, visibility, animate, 300);
        } else {
            galleryBorderView.setVisibility(View.GONE);
        }

        ViewAnimationHelper.setVisibilityWithFade(filterButton, visibility, animate, 300);
        ViewAnimationHelper.setVisibilityWithFade(photoModeText, visibility, animate, 300);
        ViewAnimationHelper.setVisibilityWithFade(videoModeText, visibility, animate, 300);
    }

    /**
     * Checks the chosen label and slides both labels by one label width (dx) over 200 ms. Photo
     * moves them from -dx to 0 and video from 0 to -dx, bringing the chosen label into place. The
     * shutter switches mode to match.
     */
    private void setCaptureMode(CameraModel.CaptureMode captureMode) {
        if (captureMode == CameraModel.CaptureMode.PHOTO) {
            photoModeText.setChecked(true);
            videoModeText.setChecked(false);

            photoModeText.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            float dx = ActivityChecks.getDimension(R.dimen.camera_mode_text_width);
            ObjectAnimator animation1 = ObjectAnimator.ofFloat(photoModeText, "translationX", -dx, 0f);
            ObjectAnimator animation2 = ObjectAnimator.ofFloat(videoModeText, "translationX", -dx, 0f);
            animation1.setDuration(200);
            animation2.setDuration(200);
            animation1.start();
            animation2.start();
            shutterButton.setMode(TakeButtonView.CaptureMode.PHOTO, true);
        } else {
            photoModeText.setChecked(false);
            videoModeText.setChecked(true);

            videoModeText.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            float dx = ActivityChecks.getDimension(R.dimen.camera_mode_text_width);
            ObjectAnimator animation1 = ObjectAnimator.ofFloat(photoModeText, "translationX", 0f, -dx);
            ObjectAnimator animation2 = ObjectAnimator.ofFloat(videoModeText, "translationX", 0f, -dx);
            animation1.setDuration(200);
            animation2.setDuration(200);
            animation1.start();
            animation2.start();
            shutterButton.setMode(TakeButtonView.CaptureMode.VIDEO,true);
        }
    }

    /**
     * A self-timer countdown runs (or ended): the shutter shows the stop mark and the side buttons
     * step aside meanwhile.
     */
    static void setCountdownActive(BaseCameraBottomTypeLayout layout, boolean active) {
        // Repeated calls with the same value do nothing, so the shutter mode and fades are not
        // restarted.
        if (layout.countdownActive == active) {
            return;
        }
        layout.countdownActive = active;
        layout.shutterButton.setTimerMode(active);
        // INVISIBLE keeps the buttons' space during the countdown. When it ends they only reappear
        // if the device is neither flat nor showing the grid.
        if (active) {
            layout.setBottomViewsVisible(View.INVISIBLE, true);
        } else if (!layout.model.isDeviceFlat() && !layout.model.gridVisible) {
            layout.setBottomViewsVisible(View.VISIBLE, true);
        }
    }

    /**
     * Changed only through setCountdownActive.
     */
    private boolean countdownActive;

    /**
     * Assigned by setTouchLockView, which must run before setShutterEnabled.
     */
    private View touchLockView;

    public void setTouchLockView(View view) {
        touchLockView = view;
        touchLockView.setOnTouchListener(new TouchLockListener(this));
    }

    /**
     * Ground parallel: parallel background, a clickable main layout so taps reach the shutter
     * logic, no save progress, hidden side buttons, then func1. Otherwise: white background, top
     * text hidden, main layout not clickable, then func2.
     */
    void dispatchStateAction(NoArgFunction func1, NoArgFunction func2) {
        if (model.isDeviceGroundParallel()) {
            int bgColor = getBottomColorParallel();
            mainLayout.setBackgroundColor(bgColor);
            mainLayout.setClickable(true);
            clearSaveProgress();
            setBottomViewsVisible(View.GONE, false);
            func1.invoke();
        } else {
            int bgColor = getBottomColorWhite();
            mainLayout.setBackgroundColor(bgColor);
            topViewText.setVisibility(View.GONE);
            mainLayout.setClickable(false);
            func2.invoke();
        }
    }

    // shows the filter panel when the device is flat, otherwise hides it
    void toggleFilterPanel(boolean animated) {
        if (model.isDeviceFlat()) {
            showFilterPanel(animated);
        } else {
            hideFilterPanel(animated, null);
        }
    }

    /**
     * Same rebuild as refreshFilterItems, but the adapter animates the change instead of a full
     * refresh.
     */
    void refreshFilterItemsWithAnimation() {
        model.foodFilterListManager.makeFoodFilterModel();
        List<TypedListItem> items = FilterListItemFactory.createCameraFilterListViewItems(model.foodFilterListManager);
        filterListAdapter.setItemsWithAnimation(items);
    }

    /**
     * Tells the shutter about the posture first, then runs the layout branch chosen by
     * dispatchStateAction. The debug overlay is refreshed only in debug builds.
     */
    void onDeviceStateChanged() {
        shutterButton.setTopView(model.isDeviceGroundParallel());
        dispatchStateAction(this::onFlatLayout, this::onTiltedLayout);
        if (DebugFlag.isDebug()) {
            if (cameraView != null) {
                cameraView.updateDebugInfo();
            }
        }
    }

    /**
     * Progress appears only when the device is not ground parallel. onPhotoSaved or
     * clearSaveProgress hides it again.
     */
    void showSaveProgress() {
        if (!model.isDeviceGroundParallel()) {
            saveProgress.start();
            saveProgress.setVisibility(View.VISIBLE);
        }
    }

    // bounces the gallery thumbnail once saving has finished
    void onPhotoSaved() {
        // A visible thumbnail grows from 0.8 to 1 about its centre, linearly over 100 ms. The
        // progress is cleared even when the thumbnail is hidden.
        if (!model.isDeviceGroundParallel()) {
            if (galleryThumbView.getVisibility() == View.VISIBLE) {
                ScaleAnimation animation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(100);
                animation.setAnimationListener(new ThumbScaleAnimationListener(this));
                animation.setInterpolator(new LinearInterpolator());
                galleryThumbView.startAnimation(animation);
            }
            saveProgress.clear();
            saveProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Created at field initialisation, so it exists before initViews hands it to the adapter.
     */
    private FilterListAdapter.Listener adapterListener = new FilterListListener(this);

    /**
     * Registered with the UI controller in setController.
     */
    private FilterListener listener = new BottomStateListener(this);

    /**
     * Returns early while an animation runs or when the panel is already closed. Swipe is disabled
     * and the UI controller is notified before the views slide down by the minimum height.
     */
    void hideFilterPanel(boolean animate, AnimationListenerAdapter animationListener) {
    	if (AnimationState.isAnimating()) {
            return;
        }
        if (filterListView.getVisibility() != View.VISIBLE) {
            return;
        }

        tooltipManager.closeTooltip();
        model.setSwipeEnabled(false);
        controller.getUiController().onFilterPanelVisibilityChanged();
        filterFavoriteMark.setVisibility(View.GONE);

        filterListView.stopScroll();
        ViewAnimationHelper.setViewsVisibilityWithTranslate(0 , getFilterBottomMinHeight(), View.GONE, animate, null,
                filterBackground, filterListView, filterFavoriteButton, filterCloseButton);

        ViewGroup.MarginLayoutParams bottomButtonLayoutParams = (ConstraintLayout.LayoutParams) bottomButtonGroup.getLayoutParams();
        // Animated: the side buttons fade in, the group margin returns to 0, the shutter scales to
        // 1 and its top margin moves to 20 dp. Unanimated: only the group margin is reset.
        if (animate) {
            setBottomViewsVisible(View.VISIBLE, true);
            animateTopMargin(bottomButtonGroup, bottomButtonLayoutParams.topMargin, 0, true);

            shutterButton.animateTo(1f, 0f, 300);

            ViewGroup.MarginLayoutParams shutterMarginParams = (ConstraintLayout.LayoutParams) shutterButton.getLayoutParams();
            animateTopMargin(shutterButton, shutterMarginParams.topMargin, DensityUtil.dpToPx(20f), true);

        } else {
            bottomButtonLayoutParams.topMargin = 0;
            bottomButtonGroup.setLayoutParams(bottomButtonLayoutParams);
        }

        // Called with null right away rather than when the animations finish.
        if (animationListener != null) {
            animationListener.onAnimationEnd(null);
        }
    }

    /**
     * Both branches change the view's own LayoutParams in place and request a layout. Without
     * animation, start is ignored. With animation the margin moves over 300 ms; for example, 0 →
     * 48 passes 24 at the halfway point.
     */
    protected void animateTopMargin(final View view, int start, int end, boolean animate) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();

        if (!animate) {
            params.topMargin = end;
            view.requestLayout();
            return;
        }

        ValueAnimator anim = ValueAnimator.ofInt(start, end);
        anim.addUpdateListener(valueAnimator -> {
            params.topMargin = (int) valueAnimator.getAnimatedValue();
            view.requestLayout();
        });
        anim.setDuration(300);
        anim.start();
    }

}
