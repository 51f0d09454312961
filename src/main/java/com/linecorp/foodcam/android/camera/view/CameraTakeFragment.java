/*
 * Runs the camera capture screen and keeps one CameraModel shared by every view helper it creates.
 * onCreate builds the model, VideoController and CameraPresenter and sets launch mode and media
 * type from the starting intent's action. onCreateView inflates the layout, wraps each section in
 * a helper and picks the bottom layout by CameraScreenType, so it depends on onCreate having run
 * first. onActivityCreated then hands the presenter to those helpers. onResume and onPause open
 * and release the camera, and several helpers place the geo button, banner and filter-power bar
 * from the preview margin, aspect ratio and screen type.
 */
package com.linecorp.foodcam.android.camera.view;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.FoodApplication;
import com.linecorp.foodcam.android.camera.view.agreementlayout.AgreementView;
import com.linecorp.foodcam.android.camera.view.bottomlayout.BaseCameraBottomTypeLayout;
import com.linecorp.foodcam.android.camera.view.bottomlayout.CameraBottomATypeLayout;
import com.linecorp.foodcam.android.camera.view.bottomlayout.CameraBottomBTypeLayout;
import com.linecorp.foodcam.android.camera.view.bottomlayout.CameraBottomCTypeLayout;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model.FoodFilterListModel;
import com.linecorp.foodcam.android.filter.db.FilterFavoriteDBManager;
import com.linecorp.foodcam.android.gallery.GalleryActivity;
import com.linecorp.foodcam.android.infra.widget.FoodiePowerSeekBar;
import com.linecorp.foodcam.android.scheme.SchemeChecker;
import com.linecorp.foodcam.android.scheme.SchemeSender;
import com.linecorp.foodcam.android.utils.StringUtils;
import com.linecorp.foodcam.android.utils.Throttle;

import unnamed.AnimationState;
import unnamed.AppPreferences;
import unnamed.SettingPreferences;
import unnamed.AspectRatio2;
import unnamed.Banner;
import unnamed.BannerManager;
import unnamed.BannerStore;
import unnamed.CacheStrategy;
import unnamed.CameraModel;
import unnamed.CameraPresenter;
import unnamed.CameraScreenType;
import unnamed.DebugFlag;
import unnamed.DebugSettings;
import unnamed.DensityUtil;
import unnamed.AnalyticsEvents;
import unnamed.EditLogger;
import unnamed.GlideApp;
import unnamed.FilterListener;
import unnamed.FoodPreferences;
import unnamed.LayoutUtil;
import unnamed.LoadOptions;
import unnamed.PermissionHelper;
import unnamed.PermissionUtils;
import unnamed.VideoController;

public class CameraTakeFragment extends Fragment {
	/**
	 * Starts true and is one of the three conditions updateGeoButton checks before showing the geo
	 * button.
	 */
	boolean active = true;
	/**
	 * Makes the "geomark available" event log once; updateGeoButton clears it only when the geo
	 * mark is turned off, so being merely unavailable does not log again.
	 */
	boolean geoMarkShown;
	CameraModel model;
	CameraPresenter controller;
	// views
	CameraViewController previewView;
	BaseCameraBottomTypeLayout bottomLayout;
	FoodiePowerSeekBar filterPowerSeekBar;
	ImageView geoButton;
	private CameraOverlayView debugLayout;
	private CameraTopBarView topButtonsLayout;
	private CameraMoreMenuView topMoreLayout;
	private FocusIndicator previewOverlay;
	private VideoController videoController;
	/**
	 * Registered with the UI controller in onActivityCreated, before notifyInitialized.
	 */
	private FilterListener listener = new FilterPanelListener(this);
	ImageView bannerView;
	/**
	 * Set once the volume key has asked for audio permission; while set, a volume press in VIDEO
	 * capture mode does nothing until clearRecordAudioRequest resets it.
	 */
	private boolean recordAudioRequested;
	View rootView;
	/**
	 * Intent extra names that handleSchemeIntent reads; the type extra is blanked after use.
	 */
	public static String schemeTypeKey = "keySchemeType";
	public static String schemeParamKey = "keySchemeParam";

	/**
	 * Called on every onResume with the activity's intent, so a pending scheme is read from extras
	 * and acted on once.
	 */
	final void handleSchemeIntent(Intent intent) {
		if (intent == null) {
			return;
		}

		String schemeType = intent.getStringExtra(schemeTypeKey);

		if (StringUtils.isEmpty(schemeType)) {
			return;
		}

		// Consuming the type here stops a later onResume on the same intent from dispatching or
		// opening the gallery again; unknown types are consumed too but ignored.
		intent.putExtra(schemeTypeKey, "");

		String schemeParam = intent.getStringExtra(schemeParamKey);

		if (schemeType.equalsIgnoreCase(SchemeChecker.GO.host)) {
			SchemeSender.INSTANCE.dispatch(schemeParam);
		} else if (schemeType.equalsIgnoreCase(SchemeChecker.ALBUM.host)) {
			// The shutter is disabled before the gallery opens, so no capture can start while the
			// screen leaves.
			if (bottomLayout != null) {
				bottomLayout.setShutterEnabled(false);
			}
			GalleryActivity.start(getActivity());
			getActivity().overridePendingTransition(R.anim.activity_enter_from_bottom, R.anim.fade_out);
		}
	}

	final void setGeoButtonVisibility(int visibility) {
		geoButton.setVisibility(visibility);
		// The seek bar style is re-evaluated every time the geo button is shown or hidden.
		updateSeekbarType();
	}

	/**
	 * True when preview margin plus white bottom height, minus the filter list's minimum height,
	 * reaches 60dp − 8dp; e.g. margin 100, bottom 300, minimum 250 gives 150, which is false if
	 * that difference is 156 px.
	 */
	final boolean isBottomOverlapping() {
		int bottomHeight = bottomLayout.getWhiteBottomHeight();
		int previewBottomMargin = model.getPreviewMargin();
		return previewBottomMargin + bottomHeight - bottomLayout.getFilterBottomMinHeight() >= DensityUtil.dpToPx(60.0F) - DensityUtil.dpToPx(8.0F);
	}

	final void updateSeekbarType() {
		// Returns while the fragment has no activity, leaving the current style.
		if (getActivity() == null || getActivity().getResources() == null) {
			return;
		}
		// GRAY is chosen only for a 1:1 grid on TYPE_A, or on TYPE_B when the bottom overlaps;
		// every other case is WHITE.
		if (model.getGridType() == AspectRatio2.ONE_TO_ONE) {
			if (CameraScreenType.getCurrent() == CameraScreenType.TYPE_A) {
				filterPowerSeekBar.setSeekbarType(FoodiePowerSeekBar.SeekbarType.GRAY);
			} else if (CameraScreenType.getCurrent() == CameraScreenType.TYPE_B) {
				if (isBottomOverlapping()) {
					filterPowerSeekBar.setSeekbarType(FoodiePowerSeekBar.SeekbarType.GRAY);
				} else {
					filterPowerSeekBar.setSeekbarType(FoodiePowerSeekBar.SeekbarType.WHITE);
				}
			} else {
				filterPowerSeekBar.setSeekbarType(FoodiePowerSeekBar.SeekbarType.WHITE);
			}
		} else {
			filterPowerSeekBar.setSeekbarType(FoodiePowerSeekBar.SeekbarType.WHITE);
		}
	}



	/**
	 * Always animates over 150 ms; because ofFloat gets explicit start values, the button first
	 * jumps to 0 or −previewMargin and then slides to the other.
	 */
	final void updateGeoButtonPosition() {
		int shift = model.getPreviewMargin();
		ObjectAnimator shiftTo;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)geoButton.getLayoutParams();
		if (model.getGridType() == AspectRatio2.ONE_TO_ONE) {
			// In 1:1 the margin goes to 0 and the button lifts by the preview margin.
			animateBottomMargin(geoButton, params.bottomMargin, 0, true);
			shiftTo = ObjectAnimator.ofFloat(geoButton, View.TRANSLATION_Y, 0, -shift);
		} else {
			if (CameraScreenType.getCurrent() == CameraScreenType.TYPE_C) {
				int widthOfFullImage = LayoutUtil.getScreenWidth();
				int heightOfFullImage = LayoutUtil.getScreenHeight();
				// TYPE_C puts the button above the part of the white bar that covers the 4:3
				// preview: on a 1080×2160 screen the preview is 1440 tall, the gap is 720, and an
				// 800-pixel bar gives a margin of 80; a bar shorter than the gap gives a negative
				// margin.
				int heightOfPreview = widthOfFullImage * 4 / 3;
				int gapHeight = heightOfFullImage - heightOfPreview;
				int bottomBarHeight = bottomLayout.getWhiteBottomHeight();
				int whiteGap = bottomBarHeight - gapHeight;
				animateBottomMargin(geoButton, params.bottomMargin, whiteGap, true);
			}
			shiftTo = ObjectAnimator.ofFloat(geoButton, View.TRANSLATION_Y, -shift, 0);
		}
		shiftTo.setDuration(150);
		shiftTo.start();
	}

	/**
	 * Same placement rule as updateGeoButtonPosition, plus 16dp of margin; with enableAnimation
	 * false both the margin change and the translation take effect with no delay.
	 */
	final void updateBannerPosition(boolean enableAnimation) {

		int shift = model.getPreviewMargin();

		ObjectAnimator shiftTo;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)bannerView.getLayoutParams();

		if (model.getGridType() == AspectRatio2.ONE_TO_ONE ) {
			animateBottomMargin(bannerView, params.bottomMargin, DensityUtil.dpToPx(16.0F), enableAnimation);
			shiftTo = ObjectAnimator.ofFloat(bannerView, View.TRANSLATION_Y, 0, -shift);
		} else {
			if (CameraScreenType.getCurrent() == CameraScreenType.TYPE_C) {
				int widthOfFullImage = LayoutUtil.getScreenWidth();
				int heightOfFullImage = LayoutUtil.getScreenHeight();
				int heightOfPreview = widthOfFullImage * 4 / 3;
				int gapHeight = heightOfFullImage - heightOfPreview;
				int bottomBarHeight = bottomLayout.getWhiteBottomHeight();
				int whiteGap = bottomBarHeight - gapHeight;
				int bannerMargin = whiteGap + (DensityUtil.dpToPx(16.0F));
				animateBottomMargin(bannerView, params.bottomMargin, bannerMargin, enableAnimation);
			}

			shiftTo = ObjectAnimator.ofFloat(bannerView, View.TRANSLATION_Y, -shift, 0);
		}
		shiftTo.setDuration(enableAnimation ? 150 : 0);
		shiftTo.start();

	}

	void updateGeoButton() {
		// The button shows only when the geo mark is enabled, the fragment is active and the geo
		// mark is available.
		if (model.isGeoMarkEnabled() && active && model.getGeoMark().isAvailable()) {
			setGeoButtonVisibility(View.VISIBLE);
			if (!geoMarkShown) {
				EditLogger.logEvent("camera", "geomark", "available");
				geoMarkShown = true;
			}
			// When model.filterReady is set, a fixed icon is used; otherwise the geo mark's icon
			// URL is loaded through GlideApp, which needs an attached activity.
			if (model.filterReady) {
				geoButton.setImageResource(R.drawable.take_btn_geo_off);
			} else if (getActivity() != null) {
				GlideApp.withActivity(getActivity())
						.newRequest()
						.load(model.getGeoMark().getIconUrl())
						.apply(LoadOptions.withCacheStrategy(CacheStrategy.DATA))
						.into(geoButton);
			}
			// TYPE_C is left to the margin set by updateGeoButtonPosition; other screen types only
			// need the lift in 1:1.
			if (CameraScreenType.getCurrent() != CameraScreenType.TYPE_C) {
				int shift = model.getPreviewMargin();
				if (model.getGridType() == AspectRatio2.ONE_TO_ONE) {
					// keep the button above the square preview
					ObjectAnimator shiftTo = ObjectAnimator.ofFloat(geoButton, View.TRANSLATION_Y, -shift, -shift);
					shiftTo.setDuration(150);
					shiftTo.start();
				}
			}
		} else {
			geoMarkShown = geoMarkShown && model.isGeoMarkEnabled();
			setGeoButtonVisibility(View.GONE);
		}
		// Runs on both branches, because showing or hiding the button can follow a grid or overlap
		// change.
		updateSeekbarType();
	}

	/**
	 * Writes only the bottom margin: on top of the white bar when the filter list is closed, on
	 * top of the filter list when it is open, with special handling for TYPE_B in 1:1.
	 */
	void updateFilterPowerPosition() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) filterPowerSeekBar.getLayoutParams();
		if (model.isDeviceFlat()) {
			if (CameraScreenType.TYPE_B == CameraScreenType.getCurrent() && model.getGridType() == AspectRatio2.ONE_TO_ONE) {
				if (isBottomOverlapping()) {
					int bottomHeight = bottomLayout.getWhiteBottomHeight();
					int overlapBottom = model.getPreviewMargin() + bottomHeight;
					// center the seek bar in the free space above the filter list
					int centerOffset = (DensityUtil.dpToPx(8.0F) + overlapBottom - bottomLayout.getFilterBottomMinHeight() - DensityUtil.dpToPx(60.0F)) / 2;
					params.bottomMargin = bottomLayout.getFilterBottomMinHeight() - DensityUtil.dpToPx(8.0F) + centerOffset;
				} else {
					int bottomHeight = bottomLayout.getWhiteBottomHeight();
					// No overlap: the bar sits directly on the bottom edge of the square preview.
					params.bottomMargin = model.getPreviewMargin() + bottomHeight;
				}
			} else {
				params.bottomMargin = bottomLayout.getFilterBottomMinHeight();
			}
		} else {
			params.bottomMargin = bottomLayout.getWhiteBottomHeight();
		}
		filterPowerSeekBar.setLayoutParams(params);
	}

	public void onVolumeKeyShutter() {
		// Ignored until the user has accepted the agreement shown in onCreateView.
		if(!AppPreferences.getInstance().isAgreement()){
			return;
		}
		// Checks run in priority order: photo capture, then photo-only exit, then repeat guard,
		// then countdown cancel, and only then the audio request and video start.
		Throttle.post(() -> {
			if (!model.gridVisible) {
				EditLogger.logEvent("Camera", "take", "volume");
			}

			// PHOTO mode with no video grid takes a picture and goes no further.
			if (model.captureModeObservable.getValue() == CameraModel.CaptureMode.PHOTO && !model.gridVisible) {
				controller.requestCapture();
				return;
			}

			if (model.mediaType == CameraModel.MediaType.PHOTO_ONLY) {
				return;
			}

			if (recordAudioRequested) {
				if (model.captureModeObservable.getValue() == CameraModel.CaptureMode.VIDEO) {
					return;
				}
			}

			// A press during a running countdown cancels it instead of recording.
			if (model.countdownValue > 0) {
				controller.resetVideoState();
				return;
			}

			// A refusal only shows the permission dialog; the flag is still set and the
			// canRecordVideo check runs right after the request call.
			controller.permissionChecker.request(Manifest.permission.RECORD_AUDIO).subscribe(permitted -> {
				if (!permitted) {
					PermissionUtils.showPermissionDialog(getActivity(), Manifest.permission.RECORD_AUDIO, false);
				}
			});

			recordAudioRequested = true;
			if (controller.canRecordVideo()) {
				controller.startVideoRecord();
			}
		});
	}

	/**
	 * Clears the flag and, as the value of the assignment, always returns false.
	 */
	public boolean clearRecordAudioRequest() {
		return recordAudioRequested = false;
	}

	public void stopCameraSession() {
		controller.getUiController().stopSession();
	}

	/**
	 * Returns early when the agreement or camera permission is missing, leaving the banner's
	 * current visibility unchanged.
	 */
	public void refreshBanner() {
		if(!AppPreferences.getInstance().isAgreement()){
			return;
		}
		if (!new PermissionHelper(getActivity()).isGranted(Manifest.permission.CAMERA)) {
			return;
		}

		Banner banner = BannerStore.getInstance().getBanner();
		// The banner shows only when the store has a banner, the filter list is closed, no video
		// grid is shown and the device is not held ground-parallel.
		if (banner != null && !model.isDeviceFlat() && !model.gridVisible && !model.isDeviceGroundParallel()) {
			GlideApp.withContext(FoodApplication.getContext())
					.load(banner.getImageUrl())
					.into(bannerView);
			bannerView.setVisibility(View.VISIBLE);
		} else {
			bannerView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The presenter gets the preview controller and focus overlay before init, then each view
		// helper receives the initialized presenter.
		controller.setCameraController(previewView);
		controller.setOverlay(previewOverlay);
		controller.init();
		previewView.setController(controller);
		// renderView is checked for null before the video controller is attached.
		if (previewView.renderView != null) {
			previewView.renderView.setVideoCtrl(videoController);
		}
		topButtonsLayout.setController(controller);
		topMoreLayout.setController(controller);
		bottomLayout.setController(controller);
		if (debugLayout != null) {
			debugLayout.setController(controller);
		}
		controller.getUiController().addListener(listener);
		controller.getUiController().notifyInitialized();


		Activity currentActivity = getActivity();
		if(currentActivity != null) {
			Window window = currentActivity.getWindow();
			if (window != null) {
				View decorView = window.getDecorView();
				if (decorView != null) {
					// A system UI visibility change moves the banner with no animation, because
					// the screen size it depends on may have changed.
					decorView.setOnSystemUiVisibilityChangeListener(
							flag -> updateBannerPosition(false));

				}

			}
		}
	}

	/**
	 * Returns true when it consumes the press, closing one layer per press in this order: more
	 * menu, video recording, countdown, filter list; false lets the caller handle it.
	 */
	public boolean onBackPressed() {
		if (model.moreLayerVisible.getValue()) {
			model.moreLayerVisible.onNext(false);
			EditLogger.logEvent("Camera", "hwback", "moreLayer");
			return true;
		}
		// video view is shown
		if (model.gridVisible) {
			controller.cancelVideoRecord();
			EditLogger.logEvent("Camera", "hwback", "videoCancel");
			return true;
		}
		// timer
		if (model.countdownValue > 0) {
			controller.resetVideoState();
			EditLogger.logEvent("Camera", "hwback", "timerCancel");
			return true;
		}
		// if filter list is visible hide that
		if (model.isDeviceFlat()) {
			// While an animation is running the press is swallowed without closing the filter
			// list.
			if ( AnimationState.isAnimating()) {
				return true;
			}

			model.setDeviceFlat(false);
			controller.getUiController().notifyFilterListClosed();
			EditLogger.logEvent("Camera", "hwback", "filterListClose");
			return true;
		}
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Settings are restored into the model before the intent action overrides launch mode and
		// media type.
		model = new CameraModel();
		model.restoreFromSettings();
		videoController = new VideoController();
		controller = new CameraPresenter(getActivity(), model, videoController);
		controller.permissionChecker = new PermissionHelper(getActivity());
		String action = getActivity().getIntent().getAction();
		// app launch mode
		if (!TextUtils.isEmpty(action)) {
			switch (action) {
				case "android.media.action.STILL_IMAGE_CAMERA":
					model.launchMode = CameraModel.LaunchMode.OTHER_APP_FOR_CAMERA;
					model.mediaType = CameraModel.MediaType.PHOTO_ONLY;
					break;
				case "android.media.action.IMAGE_CAPTURE":
					model.launchMode = CameraModel.LaunchMode.OTHER_APP_FOR_CAPTURE;
					model.mediaType = CameraModel.MediaType.PHOTO_ONLY;
					break;
				case "android.media.action.VIDEO_CAPTURE":
					model.launchMode = CameraModel.LaunchMode.OTHER_APP_FOR_CAPTURE;
					model.mediaType = CameraModel.MediaType.VIDEO_ONLY;
					break;
				case "android.media.action.VIDEO_CAMERA":
					model.launchMode = CameraModel.LaunchMode.OTHER_APP_FOR_CAMERA;
					model.mediaType = CameraModel.MediaType.VIDEO_ONLY;
					break;
				// Any unlisted action is a normal launch allowing both photo and video.
				default:
					model.launchMode = CameraModel.LaunchMode.NORMAL;
					model.mediaType = CameraModel.MediaType.BOTH;
					break;
			}
			if (model.launchMode != CameraModel.LaunchMode.NORMAL) {
				EditLogger.logEvent("App", "launch", "Camera");
			}
		}

		// Logs the number of rows in the filter favourite database on each creation.
		EditLogger.logEventWithValue("App", "launch", "Userinfo", "FFC:" + FilterFavoriteDBManager.INSTRANCE.getFilterFavoriteDB().getAllData().size());

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		FragmentActivity activity = getActivity();

		// Reads the keys written by onSaveInstanceState; the filter is found again by its id and
		// the ordinal of its list type, and missing keys read as 0 or false.
		if (savedInstanceState != null) {
			boolean filterListExpanded = savedInstanceState.getBoolean("outState_filterListVisibility", false);
			float exposure = savedInstanceState.getFloat("outState_brightnessValue");
			int currentFilterID = savedInstanceState.getInt("outState_foodFilterModelID");
			int currentFilterType = savedInstanceState.getInt("outState_foodFilterModelType");
			FoodFilterListModel selectedFilter = model.foodFilterListManager.find(currentFilterID, currentFilterType);
			model.setSelectedFilter(selectedFilter);
			model.setDeviceFlat(filterListExpanded);
			model.exposure = exposure;
		}

		rootView = inflater.inflate(R.layout.camera_take_fragment, container, false);

		View touchBlockingView = rootView.findViewById(R.id.take_touch_blocking_view);

		// The debug overlay exists only in debug builds with one of two settings on; otherwise it
		// stays null and the bottom layout receives null.
		if (DebugFlag.isDebug() && (DebugSettings.getInstance().isCameraShowFilterCtrl() || DebugSettings.getInstance().isCameraSharpen() )) {
			debugLayout = new CameraOverlayView(rootView.findViewById(R.id.take_camera_debug_layout),
					model, new ViewControllerCallback(this));
		}

		previewView = new CameraViewController(activity,
				(ViewGroup)rootView.findViewById(R.id.take_camera_preview_layout), model);

		previewOverlay = new FocusIndicator(activity,
				rootView.findViewById(R.id.take_camera_preview_layout), model);

		topButtonsLayout = new CameraTopBarView(activity,
				rootView.findViewById(R.id.take_top_buttons_layout), model);
		topMoreLayout = new CameraMoreMenuView(activity,
				rootView.findViewById(R.id.take_top_more_layout), model);

		ViewGroup mBottomLayoutView = (ViewGroup)rootView.findViewById(R.id.take_bottom_btn_layout);

		// An unknown screen type falls back to the A layout.
		if (CameraScreenType.getCurrent() == CameraScreenType.TYPE_A) {
			bottomLayout = new CameraBottomATypeLayout(activity, mBottomLayoutView, model, debugLayout);
		} else if (CameraScreenType.getCurrent() == CameraScreenType.TYPE_B) {
			bottomLayout = new CameraBottomBTypeLayout(activity, mBottomLayoutView, model, debugLayout);
		} else if (CameraScreenType.getCurrent() == CameraScreenType.TYPE_C) {
			bottomLayout = new CameraBottomCTypeLayout(activity, mBottomLayoutView, model, debugLayout);
		} else {
			bottomLayout = new CameraBottomATypeLayout(activity, mBottomLayoutView, model, debugLayout);
		}

		bottomLayout.setTouchLockView(touchBlockingView);
		ViewGroup agreementView = (ViewGroup) rootView.findViewById(R.id.take_agreement_layout);


		// Until the agreement is accepted its view covers the screen; the volume key and banner
		// also stay inactive until then.
		if(AppPreferences.getInstance().isAgreement()){
			agreementView.setVisibility(View.GONE);
		} else {
			agreementView.setVisibility(View.VISIBLE);
			agreementView.addView(new AgreementView(activity));
		}

		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new InitialLayoutListener(this));

		filterPowerSeekBar = (FoodiePowerSeekBar) rootView.findViewById(R.id.take_filter_power);
		// The filter power bar works in percent, starting at full strength.
		filterPowerSeekBar.setMax(100);
		filterPowerSeekBar.setEffectiveProgress(100);
		filterPowerSeekBar.setOnSeekBarChangeListener(new FilterPowerListener(this));

		geoButton = (ImageView) rootView.findViewById(R.id.take_camera_geo_btn);
		geoButton.setOnClickListener(new ControlClickListener(this));
		// Both geoButton and bannerView are assigned just before their position is set, because
		// those methods read the views' layout params.
		updateGeoButtonPosition();

		bannerView = (ImageView) rootView.findViewById(R.id.camera_banner);
		bannerView.setOnClickListener(new BannerClickListener(this));
		refreshBanner();

		// The listener is set before loadBanners so it can receive the result.
		BannerManager.INSTANCE.setListener(new BannerListener(this));
		BannerManager.INSTANCE.loadBanners();

		return rootView;
	}

	@Override
	public void onDestroy() {
		// The UI controller is released before the fragment itself is destroyed.
		controller.getUiController().release();
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		bottomLayout.onDestroyView();
		// The shutter controller is cleared when the views go away, along with the bottom layout.
		controller.shutterController.clear();
		super.onDestroyView();

	}

	@Override
	public void onPause() {
		previewView.onPause();
		AnalyticsEvents.FLAVOR.onPageEnd(getActivity(), "Camera");
		// The model is locked for the whole pause and unlocked again only at the end of onResume.
		model.locked = true;
		// The current strength of each Filter-type entry is saved before the camera is released.
		for (FoodFilterListModel filterListModel : model.foodFilterListManager.getModelByType(FoodFilterListModel.FoodFilterListModelType.Filter)) {
			FoodPreferences.getInstance().saveFilterPower(filterListModel.foodFilterModel);
		}
		controller.onPause();
		bottomLayout.onPause();
		topMoreLayout.onPause();
		controller.releaseCamera();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsEvents.FLAVOR.onPageStart(getActivity(), "Camera");
		Intent intent = getActivity().getIntent();
		// Any scheme delivered while paused is handled as soon as the screen returns.
		handleSchemeIntent(intent);

		previewView.renderView.setVisibility(View.VISIBLE);
		previewView.renderView.onResume();
		boolean isGridOn = SettingPreferences.getInstance().isCameraGrid();
		// The grid guide follows the setting, which may have changed while paused.
		previewView.gridGuideView.setVisibility(isGridOn ? View.VISIBLE : View.GONE);
		bottomLayout.onResume();
		controller.onResume();
		model.locked = false;
		refreshBanner();

		// Without camera permission the camera is not opened here.
		if (controller.permissionChecker.isGranted(Manifest.permission.CAMERA)) {
			controller.openCamera(FoodPreferences.getInstance().getCameraId());
		}
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Nothing is written until a model and a selected filter exist.
		if (model == null) {
			return;
		}
		if (model.getSelctedFoodFilterModel() == null) {
			return;
		}
		outState.putInt("outState_foodFilterModelID", model.getSelctedFoodFilterModel().foodFilterModel.id);
		outState.putInt("outState_foodFilterModelType", model.getSelctedFoodFilterModel().foodFilterListModelType.ordinal());
		outState.putBoolean("outState_filterListVisibility", model.isDeviceFlat());
		outState.putFloat("outState_brightnessValue", model.exposure);
	}

	public void onStartFromBackGround() {
		// previewView is null before onCreateView has run.
		if (previewView != null) {
			previewView.onStartFromBackGround();
		}
	}

	/**
	 * initMargin comes from the caller, so equal values skip the work even if the view's margin
	 * differs.
	 */
	protected void animateBottomMargin(final View v, int initMargin, int endMargin, boolean enableAnimation) {
		if (initMargin == endMargin) {
			return;
		}
		final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)v.getLayoutParams();
		// Without animation the end margin is applied at once.
		if (!enableAnimation) {
			params.bottomMargin = endMargin;
			v.requestLayout();
			return;
		}
		// Over 150 ms each animation frame writes the current integer into the view's own layout
		// params and asks for layout again.
		final ValueAnimator vam = ValueAnimator.ofInt(initMargin, endMargin);
		vam.addUpdateListener(animator -> {
			// Update bottom margin
			params.bottomMargin = (Integer) animator.getAnimatedValue();
			v.requestLayout();
		});
		vam.setDuration(150);
		vam.start();
	}
}
