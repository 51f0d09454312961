/*
 * Runs a camera screen. Shutter, timer, flash, blur, grid, focus and camera-switch requests become
 * calls on a CameraPreview controller, a VideoController and UI notifications, with shared state
 * kept in a CameraModel. The constructor wires sensors and listeners, but init must run before
 * anything that touches cameraController, and cameraView, cameraOverlay and permissionChecker are
 * supplied from outside. A photo goes from requestCapture through an optional one-second countdown
 * to captureAfterFocus and takePicture, and the finished picture returns through onPictureTaken
 * and onCompleteTakePicture to a save on the disk executor. Open results arrive on surfaceReady,
 * which retries failed opens a bounded number of times, and onResume and onPause start and stop
 * sensors, location and a one-second timer.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.MainThread;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.camera.utils.ExifInfo;
import com.linecorp.foodcam.android.camera.utils.ExifLocation;
import com.linecorp.foodcam.android.camera.utils.OrientationMatrix;
import com.linecorp.foodcam.android.camera.view.CameraViewController;
import com.linecorp.foodcam.android.camera.view.FocusIndicator;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryBlurEffectModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryBlurEffectType;
import com.linecorp.foodcam.android.utils.RotationListener;
import com.linecorp.foodcam.android.utils.concurrent.MainThreadHelper;
import com.linecorp.foodcam.android.utils.concurrent.NetworkExecutors;
import com.linecorp.foodcam.android.utils.concurrent.SafeAsyncTaskEx;
import com.linecorp.foodcam.android.utils.concurrent.SimpleAsyncTask;

import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

import junit.framework.Assert;

public class CameraPresenter {

    // Counts the timer down once per second, then starts the pending photo or video capture
    class VideoCountdownTask implements Runnable {
        /**
         * Set by the caller before posting: PHOTO ends the countdown in captureAfterFocus, and any
         * other mode ends it in beginRecording.
         */
        CameraModel.CaptureMode mode;

        public void run() {
            // Each run lowers countdownValue by one and reports it. From 3, the runs see 3, 2 and
            // 1, so the third run, about three seconds after the first post, drops it to 0 and
            // starts the capture. A value of 1 or less captures on the first run.
            if (model.countdownValue <= 1) {
                if (mode == CameraModel.CaptureMode.PHOTO) {
                    CameraPresenter.this.model.countdownValue--;
                    uiController.notifyProgress(model.countdownValue);
                    captureAfterFocus();
                } else {
                    model.countdownValue--;
                    uiController.notifyProgress(CameraPresenter.this.model.countdownValue);
                    beginRecording();
                }
            } else {
                model.countdownValue--;
                uiController.notifyProgress(model.countdownValue);
                // Reposts the same shared instance, so resetVideoState's removeCallbacks can stop
                // the chain at any tick.
                MainThreadHelper.handler.postDelayed(videoCountdownTask, 1000L);
            }
        }

        public void setMode(CameraModel.CaptureMode capturmode) {
            mode = capturmode;
        }
    }


    protected static final Logger LOG = TraceCategories.CAMERA;
    /**
     * Number of retries allowed after consecutive failed opens before giving up; see the error
     * branch of the surfaceReady handler in init.
     */
    private static int maxOpenRetries = 4;
    CameraViewController cameraView;
    CameraPreview cameraController;
    FocusIndicator cameraOverlay;
    FilterListController uiController;
    final Activity owner;
    final CameraModel model;
    final VideoController videoController;
    Handler handler;
    /**
     * One instance is reused for every countdown, so removing it cancels whichever tick is
     * pending.
     */
    VideoCountdownTask videoCountdownTask;
    /**
     * Holds the one-second interval subscription from onResume; onPause disposes it.
     */
    Disposable2 locationDisposable;
    /**
     * releaseCamera cancels it and clears it before the camera is released.
     */
    private volatile SimpleAsyncTask openingTask = null;
    private FilterListener listener;
    /**
     * Counts consecutive failed opens; openCamera resets it to 0 and the surfaceReady error branch
     * increments it.
     */
    private volatile int openRetryCount = 0;
    /**
     * runAutoFocus posts it with a 2000 ms delay, and the focus-complete callback removes it.
     */
    private Runnable autoFocusResetTask;
    public PermissionHelper permissionChecker;
    private final RotationListener orientationSensor;
    private final OrientationSensor lightSensor;
    private final LocationHelper locationProvider;

    /**
     * Created inactive; onResume activates it.
     */
    public final ShutterController shutterController;

    /**
     * Refuses while gridVisible is set (beginRecording sets it, cancelVideoRecord clears it) or
     * while a countdown runs. Otherwise capture is allowed when isFrontCamera() is true or the
     * device is not held parallel to the ground.
     */
    private boolean canStartCapture() {
        if (model.gridVisible) {
            return false;
        }
        if (model.countdownValue > 0) {
            return false;
        }
        return isFrontCamera() || !model.isDeviceGroundParallel();
    }

    /**
     * Starts recording with no countdown. It focuses on the default area and stores location (only
     * when the setting allows), tilt and orientation in the model. It then sets gridVisible, which
     * canStartCapture and startVideoRecord read as recording, and passes the same orientation
     * value to the recorder.
     */
    private void beginRecording() {
        cameraController.autoFocus(cameraOverlay.getDefaultFocusArea());
        model.previewPaused = true;
        model.flashReady = false;
        if (SettingPreferences.getInstance().isSaveLocationInfo()) {
            model.location = getLocation();
        } else {
            model.location = null;
        }
        model.zoomLevel = lightSensor.getTilt();
        model.gridVisible = true;
        uiController.notifyPreviewReady();
        int orientation = orientationSensor.getOrientation();
        model.setDeviceOrientation(orientation);
        videoController.startRecording(orientation);
    }

    // Fills the model's EXIF record with location, orientation, filter and maker info
    static ExifInfo buildExifInfo(CameraPresenter presenter) {
        // Fills the model's current ExifInfo in place and returns that same object. takePicture
        // creates a fresh ExifInfo for each shot, so values do not leak between shots.
        ExifInfo wra = presenter.model.exifInfo;
        if (SettingPreferences.getInstance().isSaveLocationInfo()) {
            wra.gpsLocation = (new ExifLocation(presenter.model.location));
        } else {
            wra.gpsLocation = (null);
        }
        wra.setOrientation(presenter.model.getRotation());
        wra.make = (presenter.model
                .getSelctedFoodFilterModel().foodFilterModel
                .getIconName());
        // Only server types with ordinal 0 or 1 set createTime. Any other type leaves whatever
        // createTime the record already holds.
        switch (ServerConfig.serverType.ordinal()) {
            case 0: // '\0'
                wra.createTime = ("Brightleaf Labs");
                break;

            case 1: // '\001'
                wra.createTime = ("Northwind Studio");
                break;

            default:
                break;
        }
        wra.model = ("Foodie");
        return wra;
    }

    /**
     * Stores tilt, orientation and location for the shot and sets soundEnabled, which
     * requestCapture treats as a take in progress. Every path then calls takePicture. Outside
     * manual focus, with no confirmed focus and autofocus supported or capabilities unknown,
     * burstEnabled is raised first. The focus-complete callback in init takes a picture again only
     * while that flag is still set.
     */
    private void captureAfterFocus() {
        model.zoomLevel = lightSensor.getTilt();
        int orientation = orientationSensor.getOrientation();
        model.setDeviceOrientation(orientation);
        if (SettingPreferences.getInstance().isSaveLocationInfo()) {
            model.location = getLocation();
        } else {
            model.location = null;
        }
        model.soundEnabled = true;
        if (model.focusMode == CameraModel.FocusMode.MANUAL) {
            takePicture();
            return;
        }
        if (model.focusState != CameraModel.FocusState.FOCUS_SUCCESS && (getCameraCapabilities() == null || getCameraCapabilities().focusAutoSupported)) {
            model.burstEnabled = true;
            takePicture();
        } else {
            takePicture();
        }
    }

    /**
     * Builds one comma-separated key:value line from the current settings and sends it as a camera
     * take/save event. A true flag marks a video take (MT:1) and also forces WM off.
     */
    final void logCameraState(boolean flag) {
        StringBuilder stringbuilder = new StringBuilder();
        Strings.appendFormat("FN:%s", new Object[]{
                model.getSelctedFoodFilterModel().foodFilterModel
                        .getIconName()
        }, stringbuilder, ",");
        Object aobj[] = new Object[1];
        String s;
        if (model.getTimerMode() == TorchMode.TORCH) {
            s = "on";
        } else {
            s = "off";
        }
        aobj[0] = s;
        Strings.appendFormat("TC:%s", aobj, stringbuilder, ",");
        Object aobj1[] = new Object[1];
        String s1;
        if (model.getBlurEffect().type.isOff()) {
            s1 = "o";
        } else {
            s1 = "c";
        }
        aobj1[0] = s1;
        Strings.appendFormat("BL:%s", aobj1, stringbuilder, ",");
        Object aobj2[] = new Object[1];
        String s2;
        if (model.getGridType() == AspectRatio2.ONE_TO_ONE) {
            s2 = "1";
        } else {
            s2 = "3";
        }
        aobj2[0] = s2;
        Strings.appendFormat("FM:%s", aobj2, stringbuilder, ",");
        Strings.appendFormat("AG:%d", new Object[]{
                Integer.valueOf(model.zoomLevel)
        }, stringbuilder, ",");
        // FS picks the front or back filter power by isCameraOpen() and truncates it times 100.
        // For example, 0.756 is logged as 75.
        if (cameraController.isCameraOpen()) {
            Strings.appendFormat("FS:%d", new Object[]{
                    Integer.valueOf((int) (100F * model.getSelctedFoodFilterModel().foodFilterModel.filterPowerFrontCamera))
            }, stringbuilder, ",");
        } else {
            Strings.appendFormat("FS:%d", new Object[]{
                    Integer.valueOf((int) (100F * model.getSelctedFoodFilterModel().foodFilterModel.filterPowerBackCamera))
            }, stringbuilder, ",");
        }
        Strings.appendFormat("CV:%s", new Object[]{
                cameraController.isCameraOpen() ? "f" : "b"
        }, stringbuilder, ",");
        Strings.appendFormat("OS:%s", new Object[]{
                SettingPreferences.getInstance().isOriginalSave() ? "on" : "off"
        }, stringbuilder, ",");
        Strings.appendFormat("GR:%s", new Object[]{
                SettingPreferences.getInstance().isCameraGrid() ? "on" : "off"
        }, stringbuilder, ",");
        stringbuilder.append(flag ? "MT:1" : "MT:0").append(",");
        Object aobj3[] = new Object[1];
        String s3;
        if (model.getDeviceOrientation() > 0) {
            s3 = "1";
        } else {
            s3 = "0";
        }
        aobj3[0] = s3;
        Strings.appendFormat("SC:%s", aobj3, stringbuilder, ",");
        GeoMarkInfo cg = model.getFirstPhoto();
        if (cg != null) {
            Strings.appendFormat("GM:%s", new Object[]{
                    model.filterReady ? cg.name : "none"
            }, stringbuilder, ",");
        }
        Object aobj4[] = new Object[1];
        String s4;
        // WM is on only when the watermark setting is on, this is not a video take and filterReady
        // is false.
        if (!SettingPreferences.getInstance().isWaterMark() || flag || model.filterReady) {
            s4 = "off";
        } else {
            s4 = "on";
        }
        aobj4[0] = s4;
        Strings.appendFormat("WM:%s", aobj4, stringbuilder, ",");
        Object aobj5[] = new Object[1];
        // Exposure is rounded to tenths and negated: 0.34 rounds to 3 tenths and is logged as
        // about -0.3. This last entry gets no trailing comma.
        aobj5[0] = Float.valueOf(-(float) Math.round(10F * model.exposure) * 0.1F);
        stringbuilder.append(String.format("EX:%s", aobj5));
        EditLogger.sendEvent("Camera", "take", "save", stringbuilder.toString());
    }

    /**
     * Cycles off to circle, and circle or linear back to off; any other type is kept. The result
     * goes to the model and then to preferences before the UI is notified.
     */
    public void toggleBlurEffect() {
        GalleryBlurEffectModel blurEffect = model.getBlurEffect();
        if (blurEffect.type.isOff()) {
            blurEffect.type = (GalleryBlurEffectType.CIRCLE);
        } else if (blurEffect.type.isCircle()) {
            blurEffect.type = (GalleryBlurEffectType.OFF);
        } else if (blurEffect.type.isLinear()) {
            blurEffect.type = (GalleryBlurEffectType.OFF);
        }
        model.setBlurEffect(blurEffect);
        FoodPreferences.getInstance().setBlurType(blurEffect.type);
        uiController.notifyCameraStop();
    }

    /**
     * Emits PHOTO on captureModeObservable only when canStartCapture allows it. The camera itself
     * is not touched here.
     */
    public void requestPhoto() {
        if (!canStartCapture()) {
            return;
        } else {
            model.captureModeObservable.onNext(CameraModel.CaptureMode.PHOTO);
            return;
        }
    }

    /**
     * Same gate as requestPhoto, emitting VIDEO instead.
     */
    public void requestVideo() {
        if (!canStartCapture()) {
            return;
        } else {
            model.captureModeObservable.onNext(CameraModel.CaptureMode.VIDEO);
            return;
        }
    }

    /**
     * The target is TORCH when the current mode is OFF, and OFF otherwise. An unsupported target
     * is logged and leaves camera and model unchanged; a supported one is set on the camera before
     * the model and the UI.
     */
    public void toggleFlash() {
        TorchMode flashType = TorchMode.OFF;
        if (model.getTimerMode() == flashType) {
            flashType = TorchMode.TORCH;
        }
        if (!cameraController.isFlashSupported(flashType)) {
            LOG.error("is not supported flashType:" + flashType);
            return;
        } else {
            cameraController.setFlashMode(flashType);

            model.setTimerMode(flashType);

            uiController.notifyStrengthChanged();
            return;
        }
    }

    /**
     * Returns cameraController.getZoom(); switchCamera(int) compares ids against this value.
     */
    public int getCameraIndex() {
        return cameraController.getZoom();
    }

    public FilterListController getUiController() {
        return uiController;
    }

    public CameraState getCameraState() {
        return cameraController.getState();
    }

    public CameraParameterHolder getCameraCapabilities() {
        return cameraController.getStateSubject();
    }

    /**
     * Goes by cameraController.isCameraOpen(). canStartCapture, updateThumbnail, logCameraState
     * and switchCamera branch on it.
     */
    public boolean isFrontCamera() {
        return cameraController.isCameraOpen();
    }

    public boolean isReadyToPreview() {
        return cameraController.isPreviewReady();
    }

    /**
     * Photo-only sessions and a missing record-audio permission are refused silently. Available
     * storage below 300, as reported by DeviceUtils, shows an alert before refusing.
     */
    public boolean canRecordVideo() {
        if (model.mediaType == CameraModel.MediaType.PHOTO_ONLY) {
            return false;
        }
        if (!permissionChecker.hasPermission("android.permission.RECORD_AUDIO")) {
            return false;
        }
        if (DeviceUtils.getAvailableStorage() < 300F) {
            com.linecorp.foodcam.android.utils.CustomAlertDialog.Builder builder = new com.linecorp.foodcam.android.utils.CustomAlertDialog.Builder(owner);
            builder.setMessage(R.string.common_alert_inavailetousecamerabecauseofstorage);
            Strings.showAlert(builder, R.string.common_ok, new DialogClickListener(this), false);
            return false;
        } else {
            return true;
        }
    }

    /**
     * isFlashSupported can throw CameraException; here that counts as having no torch.
     */
    public boolean hasTorch() {
        try {
            return cameraController.isFlashSupported(TorchMode.TORCH);
        } catch (CameraException cameraexception) {
            return false;
        }
    }

    /**
     * Cancels any pending open first, so no open is left running once the camera is released. It
     * then clears the overlay and the open flags, releases the camera, and leaves focusState at
     * FOCUS_FAILED so a later take does not assume focus.
     */
    public void releaseCamera() {
        LOG.info("=== releaseCamera reserved");
        if (openingTask != null) {
            try {
                openingTask.cancel(true);
                openingTask = null;
            } catch (Exception exception) {
                LOG.error(exception);
            }
        }
        cameraOverlay.clear();
        uiController.notifyCameraResume();
        model.capturing = false;
        model.cameraOpened = false;
        cameraController.release();
        model.focusState = CameraModel.FocusState.FOCUS_FAILED;
    }

    /**
     * Restarts in two stages. First the controller preview is started and enabled and the progress
     * indicator is stopped. Then stopPreview and startPreview cycle both the controller and the
     * render view; rendering resumes only in startPreview's async callback.
     */
    public void restartPreview() {
        cameraController.startPreview();
        cameraController.setPreviewEnabled(true);
        cameraView.stopTakeProgress();
        stopPreview();
        startPreview();
    }

    /**
     * Works as a toggle: it starts when neither gridVisible nor the recorder reports recording,
     * and otherwise stops. With a timer mode set, a first call starts a countdown of
     * flashMode.second ticks and a call during a countdown cancels it. Without a timer, recording
     * begins at once. Every start branch saves the filter and keeps the screen on.
     */
    public void startVideoRecord() {
        if (DebugFlag.isDebug()) {
            LOG.debug("startVideoRecord");
        }
        if (!model.gridVisible && !videoController.isRecording()) {
            FoodPreferences.getInstance().saveSelectedFilterModel(this.model.getSelctedFoodFilterModel());
            if (model.getFlashMode() != FlashMode.OFF) {
                if (model.countdownValue <= 0) {
                    model.countdownValue = this.model.getFlashMode().second;
                    uiController.notifyZoomChanged();
                    uiController.notifyProgress(model.countdownValue);
                    videoCountdownTask.setMode(CameraModel.CaptureMode.VIDEO);
                    VideoCountdownTask ajasd = videoCountdownTask;
                    MainThreadHelper.handler.postDelayed(ajasd, 1000L);
                } else {
                    resetVideoState();
                }
            } else {
                beginRecording();
            }
            DeviceUtils.keepScreenOn(owner, true);
            return;
        } else {
            stopVideoRecord();
            return;
        }
    }

    /**
     * A recording whose duration exceeds 500 is saved and logged as a video take. A shorter one
     * goes through cancelVideoRecord and is not kept.
     */
    public void stopVideoRecord() {
        if (DebugFlag.isDebug()) {
            LOG.debug("stopVideoRecord");
        }
        if (model.getFlashMode() != FlashMode.OFF) {
            uiController.notifyPreviewStopped();
        }
        if (videoController.isRecording()) {
            if (videoController.getRecorder().getDuration() > 500L) {
                model.flashReady = false;
                videoController.save();
                if (DebugFlag.isDebug()) {
                    LOG.debug("call stop");
                }
                logCameraState(true);
            } else {
                if (DebugFlag.isDebug()) {
                    LOG.debug("call cancelForce before");
                }
                cancelVideoRecord();
            }
        }
    }

    /**
     * Without a ready preview the take is dropped and soundEnabled is cleared so requestCapture
     * accepts a new one. Otherwise burst and focus state are reset and a new ExifInfo is made.
     * With image quality enabled the controller's startCamera is used; otherwise a preview frame
     * is taken (captureMode true, offset 0) with a shutter effect. Any exception clears
     * soundEnabled and restarts the preview.
     */
    public void takePicture() {
        if (!cameraController.isPreviewReady()) {
            LOG.info("===takePictureWithException : isReadyToPreview is false. === ");
            model.soundEnabled = false;
            return;
        }
        LOG.info("=== takePicture ===");
        model.stopwatch.tick();
        try {
            model.burstEnabled = false;
            model.focusState = CameraModel.FocusState.FOCUS_FAILED;
            cameraOverlay.clear();
            if (FoodPreferences.getInstance().getImageQuality().enabled) {
                // Each shot fills a fresh EXIF record, on this path as on the preview-frame one.
                this.model.exifInfo = new ExifInfo();
                cameraController.startCamera();
            } else {
                model.setPreviewOffset(0);
                this.model.exifInfo = new ExifInfo();
                model.captureMode = true;
                cameraView.showShutterEffect();
                uiController.notifyPreviewStopped();
            }
        } catch (Exception exception) {
            LOG.error("cannot_connect_camera : takePictureInternal");
            LOG.error(exception);
            model.soundEnabled = false;
            restartPreview();
        }
    }

    /**
     * Returns true only when capture starts immediately, and previewPaused is set even on refusal.
     * A take in progress (soundEnabled) is refused and a running countdown is cancelled. A timer
     * mode starts a PHOTO countdown, so a 3-tick mode captures on the third posted run.
     */
    public boolean requestCapture() {
        model.previewPaused = true;

        if (model.soundEnabled) {
            return false;
        }
        if (model.countdownValue > 0) {
            resetVideoState();
            return false;
        }
        if (model.getFlashMode() != FlashMode.OFF) {
            model.countdownValue = this.model.getFlashMode().second;
            uiController.notifyZoomChanged();
            uiController.notifyProgress(this.model.countdownValue);
            VideoCountdownTask ajattt = videoCountdownTask;
            ajattt.mode = CameraModel.CaptureMode.PHOTO;
            MainThreadHelper.handler.postDelayed(ajattt, 1000L);
            return false;
        } else {
            captureAfterFocus();
            return true;
        }
    }

    public void unlockFocus() {
        cameraController.reconnect();

    }

    public void openCamera(int cameraId) {
        // Ignores the request while the controller is already OPENING.
        if (cameraController.getState().status.getValue() == CameraState.CameraStatus.OPENING) {
            LOG.error("CameraController.openCamera : openingTask is not null ");
            return;
        }

        // The unset id maps to the back camera.
        if (cameraId == CameraUtils.UNSET_CAMERA_ID) {
            cameraId = CameraUtils.getBackCameraId();
        }
        cameraView.startTakeProgress();
        // Each requested open starts with the full retry budget.
        openRetryCount = 0;
        cameraController.open(cameraId);

    }

    public void setFlipped(boolean flag) {
        cameraController.setSurfaceAvailable(flag);
    }

    public void switchCamera(boolean flag) {

        int index = 0;

        // Without a second camera nothing is saved or opened.
        if (!cameraController.hasMultipleCameras()) {
            LOG.error("CameraController.switchCamera : canSwitchCamera is false ");
            return;
        }


        // When the lower-cased manufacturer matches this string, it toggles between the back and
        // front ids. Elsewhere it steps to the next index and wraps to 0.
        if (Build.MANUFACTURER.toLowerCase().equals("samsung")) {
            if (isFrontCamera()) {
                index = CameraUtils.getBackCameraId();
            } else {
                index = CameraUtils.getFrontCameraId();
            }
        } else {
            index = 1 + cameraController.getZoom();
            // cameraCount is filled lazily from Camera.getNumberOfCameras(). With 2 cameras and
            // current index 1, index becomes 2, which is not below 2, so it wraps to 0.
            if (CameraState.cameraCount <= 0) {
                CameraState.cameraCount = Camera.getNumberOfCameras();
            }

            if (index >= CameraState.cameraCount) {
                index = 0;
            }
        }

        // The choice is stored before the open, whether or not the open succeeds.
        FoodPreferences.getInstance().setCameraId(index);

        if (flag) {
            // Only calls with flag true send an event, labelled by supportsCamera(index).
            EditLogger.sendEvent("Camera", "top", "switchBtn", cameraController.supportsCamera(index) ? "front" : "rear");
        }
        openCamera(index);
    }

    public Location getLocation() {
        return locationProvider.getLocation();
    }


    public CameraModel getModel() {
        return model;
    }

    /**
     * Only wires listeners, sensors and helpers. cameraController is created in init, and
     * cameraView, cameraOverlay and permissionChecker come from setters or the public field, so
     * all must be in place before preview, capture or onResume.
     */
    public CameraPresenter(Activity activity, CameraModel model, VideoController recorder) {
        openingTask = null;
        listener = new NoOpSubscriber(this);
        openRetryCount = 0;
        autoFocusResetTask = new AutoFocusTimeoutTask(this);
        handler = new PresenterHandler(this);
        videoCountdownTask = new VideoCountdownTask();

        this.owner = activity;
        this.model = model;
        this.videoController = recorder;

        this.uiController = new FilterListController(this.owner, this, this.model);

        orientationSensor = new RotationListener(owner, new OrientationForwarder(this));
        lightSensor = new OrientationSensor(owner, new GroundParallelListener(this));
        locationProvider = new LocationHelper(owner);
        shutterController = new ShutterController(this.model, this);
        shutterController.setActive(false);

        RecordingManager.getInstance().setListener(new NoOpTask(this, recorder));

        videoController.setListener(new VideoRecordListener(this));
    }

    /**
     * Must run once before any method that reaches cameraController. It subscribes to open results
     * on the main thread, installs the two focus callbacks and forwards zoom values.
     */
    public void init() {
        cameraController = new HardwareCameraController(owner, this);

        cameraController.surfaceReady.observeOn(SchedulerProvider.mainThread()).subscribe(opened -> {
            // A successful open while the activity finishes is released at once. Otherwise the
            // open flags are set. When isCameraOpen() is true the light sensor is turned off and a
            // ground-parallel flag is cleared with a UI update; otherwise the sensor is enabled.
            if (opened.booleanValue()) {

                if (ActivityChecks.isFinishing(owner)) {
                    releaseCamera();
                } else {

                    model.capturing = true;
                    model.cameraOpened = true;

                    if (cameraController.isCameraOpen()) {
                        lightSensor.disable();
                        if (model.isDeviceGroundParallel()) {
                            model.setDeviceGroundParallel(false);
                            uiController.notifyFilterReady();
                        }
                    } else {
                        lightSensor.enable();
                    }
                    cameraController.closeCamera();
                    cameraView.stopTakeProgress();
                    uiController.notifyAnimationStart();
                    uiController.notifyFilterChanged();
                    // Feeds 0 into brightnessObservable; the subscription at the end of init hands
                    // it to setZoom unless it equals the previous value.
                    model.brightnessObservable.onNext(0);
                }
            } else {
                CameraException error = new CameraException();

                if (DebugFlag.isDebug()) {
                    LOG.error(error);
                }

                // Post-increment: failures seen with counts 0 through 3 each schedule a retry 500
                // ms later, four retries in all. The fifth consecutive failure releases the camera
                // and shows an alert. No retry is scheduled while the activity finishes.
                if (openRetryCount++ < maxOpenRetries) {

                    if (ActivityChecks.isFinishing(owner)) {
                        LOG.warn("onCameraOpenError: finished " + owner);
                    } else {
                        LOG.warn("onCameraOpenError retryCount : " + openRetryCount);
                        new Handler().postDelayed(new RetryOpenTask(this), 500L);
                    }
                } else {
                    cameraView.stopTakeProgress();

                    releaseCamera();

                    LOG.error("onCameraOpenError releaseCamera");
                    com.linecorp.foodcam.android.utils.CustomAlertDialog.Builder builder1 = new com.linecorp.foodcam.android.utils.CustomAlertDialog.Builder(owner);
                    builder1.setMessage(R.string.common_alert_notusecamera);
                    Strings.showAlert(builder1, R.string.common_ok, new DialogClickListener(this), false);
                }
            }
            // Runs after success and failure alike.
            cameraOverlay.clear();
        });
        cameraController.setFocusCallbacks(startFocus -> {
            // true marks the lens as MOVING; false marks the focus as succeeded.
            if (!startFocus) {
                model.focusState = CameraModel.FocusState.FOCUS_SUCCESS;
            } else {
                model.focusState = CameraModel.FocusState.MOVING;
            }

        }, complete -> {
                    cameraController.setPreviewEnabled(true);
                    // Drops the 2000 ms timeout posted by runAutoFocus, since focus reported back
                    // in time.
                    handler.removeCallbacks(autoFocusResetTask);
                    if (getCameraCapabilities() != null && getCameraCapabilities().focusAutoSupported)
                        MainThreadHelper.post(new FocusFinishedTask(this));
                    model.focusState = complete ? CameraModel.FocusState.FOCUS_SUCCESS : CameraModel.FocusState.FOCUS_FAILED;
                    // A take that was waiting on focus runs now; the flag is cleared first so it
                    // does not repeat.
                    if (model.burstEnabled) {
                        model.burstEnabled = false;
                        takePicture();
                    }
                }
        );

        uiController.addListener(listener);

        model.brightnessObservable.distinctUntilChanged().subscribe(zoom -> {
            // Only values from 0 up to sessionObservable's current value reach the camera. With 30
            // as the upper value, 45 is dropped.
            if (zoom >= 0 && zoom <= model.sessionObservable.getValue()) {
                cameraController.setZoom(zoom);
            }
        });

    }

    /**
     * Stops sensors and location, cancels any recording, drops a running countdown and disposes
     * the one-second subscription from onResume.
     */
    public void onPause() {
        orientationSensor.disable();
        lightSensor.disable();
        locationProvider.disconnect();

        cancelVideoRecord();
        resetVideoState();

        if (locationDisposable != null) {
            locationDisposable.dispose();
        }
    }

    public void onResume() {
        orientationSensor.enable();
        // Location connects only with the fine-location permission, so permissionChecker must
        // already be set.
        if (permissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            locationProvider.connect();
        }

        resetVideoState();

        // Ticks every second on the main thread into a PeriodicUpdateObserver until onPause
        // disposes it.
        locationDisposable = TimerStream.interval(1L, TimeUnit.SECONDS).toObservable().observeOn(SchedulerProvider.mainThread()).subscribe(new PeriodicUpdateObserver(this));

        shutterController.setActive(true);
    }

    public void setPreviewTexture(SurfaceTexture surfacetexture) {
        cameraController.setPreviewTexture(surfacetexture);
    }

    public void startPreview() {
        float previewOffset = model.brightness;
        cameraController.startPreviewAsync(v ->
                cameraView.resumeRender()
        );

        // brightness is read before the async start and must lie in [-1, 1]; otherwise this junit
        // assertion throws AssertionFailedError after the start has already been requested.
        Assert.assertTrue((double) previewOffset >= -1D && (double) previewOffset <= 1D);

    }

    public void stopPreview() {
        // Stops the camera preview before pausing rendering; startPreview resumes rendering only
        // from its callback.
        cameraController.stopPreview();
        cameraView.pauseRender();
    }

    public boolean canSwitchCamera() {
        return cameraController.hasMultipleCameras();
    }

    /**
     * Zeroes the countdown and removes the pending tick, so no delayed capture fires;
     * previewPaused is released as well.
     */
    public void resetVideoState() {
        model.countdownValue = 0;
        model.previewPaused = false;
        VideoCountdownTask ajatta = videoCountdownTask;
        MainThreadHelper.handler.removeCallbacks(ajatta);
        uiController.notifyPreviewStopped();
    }

    public void cancelVideoRecord() {
        // Acts only while gridVisible is set. Clearing it and setting flashReady lets
        // canStartCapture and startVideoRecord accept new requests.
        if (model.gridVisible) {
            videoController.cancel(true);
            model.flashReady = true;
            model.gridVisible = false;
            cameraController.closeCamera();
            uiController.notifyBusyChanged(false);
            MainThreadHelper.post(new VideoCancelledTask(this));
        }
    }

    public void setCameraController(CameraViewController cameraviewcontroller) {
        cameraView = cameraviewcontroller;
    }

    public void setOverlay(FocusIndicator focusindicator) {
        cameraOverlay = focusindicator;
    }

    /**
     * Saves on the disk executor; the int is passed through to SaveOriginalBitmapTask unchanged.
     */
    public void saveOriginalBitmap(Bitmap bitmap, int i) {
        (new SafeAsyncTaskEx(new SaveOriginalBitmapTask(this, i, bitmap))).executeOnExecutor(NetworkExecutors.diskExecutor, new Void[0]);
    }

    public void updateThumbnail(Bitmap bitmap) {
        // Skipped only when the orientation is 0 and mirror mode is on. An existing lastThumbnail
        // is used only when no bitmap is passed.
        if (model.getDeviceOrientation() != 0 || !SettingPreferences.getInstance().isMirrorMode()) {
            if (bitmap == null) {
                bitmap = model.lastThumbnail;
            }
            if (bitmap == null) {
                return;
            }
            // The target is 32 dp wide in a 3:4 width-to-height shape. At 3 px per dp that is 96 x
            // 128 px, since 96 * 4 / 3 = 128.
            int i = DensityUtil.dpToPx(32F);
            Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, i, (i * 4) / 3, false);
            Matrix matrix = new Matrix();
            // The flip is applied before the rotation (preScale). At 0 or 180 it is horizontal; at
            // 90 or 270 it is a vertical flip in source space, which shows as a horizontal mirror
            // after the quarter turn.
            matrix.postRotate(model.getDeviceOrientation());
            if (isFrontCamera() && !SettingPreferences.getInstance().isMirrorMode()) {
                if (model.getDeviceOrientation() == 0 || model.getDeviceOrientation() == 180) {
                    matrix.preScale(-1F, 1F);
                } else {
                    matrix.preScale(1F, -1F);
                }
            }
            model.lastThumbnail = Bitmap.createBitmap(bitmap1, 0, 0, bitmap1.getWidth(), bitmap1.getHeight(), matrix, false);
        }
    }

    public void selectGridType(AspectRatio2 gridconfig) {
        // Selecting the current type does nothing; otherwise model, preferences and UI are updated
        // in that order.
        if (model.getGridType() == gridconfig) {
            return;
        } else {
            this.model.setGridType(gridconfig);
            FoodPreferences.getInstance().setAspectRatio(gridconfig);
            uiController.notifyCameraStart();
            return;
        }
    }

    public void postCaptureResult(Bitmap bitmap, Bitmap bitmap1) {
        // Posts to the main thread; PostCaptureTask receives bitmap1 before bitmap.
        MainThreadHelper.post(new PostCaptureTask(this, bitmap1, bitmap));
    }

    /**
     * Opens without the OPENING check, progress indicator or retry-count reset that openCamera
     * applies.
     */
    static void openCameraDirectly(CameraPresenter presenter, int cameraId) {
        presenter.cameraController.open(cameraId);
    }

    public void runAutoFocus(Point point, boolean flag) {
        LOG.info("=== runAutoFocus BEGIN ===");
        // Refused when the preview is inactive, when capabilities say autofocus is unsupported
        // (unknown capabilities pass), or while a focus is already FOCUSING.
        if (!cameraController.isPreviewActive()) {
            LOG.warn("runAutoFocus : it's not ready");
            return;
        }
        if (getCameraCapabilities() != null && !getCameraCapabilities().focusAutoSupported) {
            LOG.warn("runAutoFocus : it's not support autoFocus");
            return;
        }
        if (model.focusState == CameraModel.FocusState.FOCUSING) {
            LOG.warn("runAutoFocus : focusStatus is FOCUSING");
            return;
        }
        // flag shows the focus indicator at point on the main thread; the focus area itself comes
        // from cameraOverlay.
        if (flag) {
            MainThreadHelper.post(new ShowFocusTask(this, point));
        }
        try {
            model.focusMode = CameraModel.FocusMode.MANUAL;
            model.focusState = CameraModel.FocusState.FOCUSING;
            cameraController.autoFocus(cameraOverlay.getFocusArea());
            // Removing before posting keeps a single pending timeout. It fires after 2000 ms
            // unless the focus-complete callback removes it.
            handler.removeCallbacks(autoFocusResetTask);
            handler.postDelayed(autoFocusResetTask, 2000L);
            LOG.info("=== runAutoFocus call : autoFocus ===");
            return;
        } catch (Exception exception) {
            // On failure focus is marked failed, the preview is re-enabled and the overlay is
            // cleared.
            model.focusState = CameraModel.FocusState.FOCUS_FAILED;
            cameraController.setPreviewEnabled(true);
            cameraOverlay.clear();
            LOG.error("cannot_connect_camera : runAutoFocus", exception);
            return;
        }
    }

    @MainThread
    public void onPictureTaken(Bitmap bitmap, OrientationMatrix orientationmatrix) {
        model.stopwatch.tockWithDebug("takePicture:onCompleteTakePicture");
        uiController.notifyPreviewStopped();
        // Requests garbage collection before the captured bitmap is processed.
        System.gc();
        model.stopwatch.tockWithDebug("takePicture:applyFilter start");
        // true when original-save is off; the render view reports back through CallbackForwarder.
        boolean flag = !SettingPreferences.getInstance().isOriginalSave();
        cameraView.getRenderView().processCapturedImage(bitmap, flag, orientationmatrix, new CallbackForwarder(this));

    }

    static void saveTakenBitmap(CameraPresenter presenter, Bitmap bitmap) {
        // The save runs on the disk executor, and the stopwatch tick marks when this stage begins.
        presenter.model.stopwatch.tockWithDebug("takePicture:saveTakenBitmap start");
        (new SafeAsyncTaskEx(new SaveTakenBitmapTask(presenter, bitmap))).executeOnExecutor(NetworkExecutors.diskExecutor, new Void[0]);
    }

    static void saveBuffer(CameraPresenter presenter, ByteBuffer buffer, int width, int height) {
        // Same as saveTakenBitmap, but for a raw pixel buffer with its width and height.
        presenter.model.stopwatch.tockWithDebug("takePicture:saveBuffer start");
        (new SafeAsyncTaskEx(new SaveBufferTask(presenter, width, height, buffer))).executeOnExecutor(NetworkExecutors.diskExecutor, new Void[0]);
    }

    /** Mode label / bar gesture toward the left: photo mode. */
    public void moveModeLeft() {
        requestPhoto();
    }

    /** Mode label / bar gesture toward the right: video mode. */
    public void moveModeRight() {
        requestVideo();
    }

    /** Opens the given camera (scheme links); the current one is left alone. */
    public void switchCamera(int cameraId) {
        // Skips only when the id equals getCameraIndex() and a camera is already capturing;
        // otherwise the id is saved and opened.
        if (cameraId == getCameraIndex() && model.capturing) {
            return;
        }
        FoodPreferences.getInstance().setCameraId(cameraId);
        openCamera(cameraId);
    }

    /**
     * The filtered picture is ready (main thread): it is saved as the photo on the disk executor,
     * the gallery thumbnail is made from it, and listeners hear that a picture was taken. A null
     * picture (the render failed) only ends the take.
     */
    public void onCompleteTakePicture(Bitmap bitmap) {
        // Cleared first so requestCapture accepts a new take on every path, including a missing
        // picture.
        model.soundEnabled = false;
        // The take is over: shutter and gallery button work again.
        uiController.notifyPreviewReady();
        if (bitmap == null || bitmap.isRecycled()) {
            LOG.warn("onCompleteTakePicture: no picture");
            cameraView.stopTakeProgress();
            return;
        }
        // The thumbnail is built before the save is queued; the save itself runs on the disk
        // executor.
        updateThumbnail(bitmap);
        saveTakenBitmap(this, bitmap);
        uiController.notifyPhotoTaken();
    }
}
