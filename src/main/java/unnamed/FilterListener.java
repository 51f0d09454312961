package unnamed;

/**
 * Listener of the camera screen's event bus (FilterListController). Every callback is a no-op
 * by default, so a listener overrides only what it needs.
 * <p>
 * The controller's notify* methods fire the "event" callbacks in the first group; by default
 * each of those hands on to the finer callbacks the screen's listeners override (second group):
 * <ul>
 * <li>onTimeUpdate(us) - recording clock: onRecordingTick(ms)</li>
 * <li>onProgress(n) - self-timer countdown value: onTimerTick(n)</li>
 * <li>onCameraStart - aspect ratio (grid type) changed: onAspectRatioChanged, onBackgroundChanged,
 * onButtonStateChanged</li>
 * <li>onCameraStop - out-focus blur toggled: onMoreMenuChanged</li>
 * <li>onCameraPause - camera view reset: onCameraReset</li>
 * <li>onCameraResume - camera released: onCameraClosing</li>
 * <li>onAnimationStart - camera opened, preview attached: onCameraOpened, onCameraReady</li>
 * <li>onFilterReady - ground-parallel (top view) state changed: onPreviewResumed, onDirectionChanged,
 * onBackgroundChanged</li>
 * <li>onShutterPressed - filter panel opened/closed (model.isDeviceFlat): onDeviceOrientationChanged</li>
 * <li>onStrengthChanged - flash (torch) mode changed: onCameraChanged</li>
 * <li>onBusyChanged(false) - recording cancelled: onRecordingAbort</li>
 * <li>onGeoMarkChanged - geo-mark switched: onLayoutUpdated</li>
 * <li>onRecordingStart - onVideoRecordStart, onTopMenuHidden</li>
 * <li>onPhotoTaken - onPictureTaken</li>
 * <li>onPreviewStopped - countdown ended or cancelled: onTimerCanceled, onCountdownCancel,
 * onButtonStateChanged</li>
 * <li>onZoomChanged - countdown started: onCountdownStart, onButtonStateChanged</li>
 * <li>onFlashChanged - self-timer setting changed: onTimerChanged</li>
 * </ul>
 * onFilterChanged, onFilterSelected, onPreviewReady (a recording begins or a take is complete) and onRecordingStop
 * (a video or photo is saved) are delivered as they are.
 */
public abstract class FilterListener {

    // ---- events fired by FilterListController.notify* ----

    public void onTimeUpdate(long timeMicroSec) {
        onRecordingTick(timeMicroSec / 1000L);
    }

    public void onProgress(int percentage) {
        onTimerTick(percentage);
    }

    public void onCameraStart() {
        onAspectRatioChanged();
        onBackgroundChanged();
        onButtonStateChanged();
    }

    public void onCameraStop() {
        onMoreMenuChanged();
    }

    public void onCameraPause() {
        onCameraReset();
    }

    public void onCameraResume() {
        onCameraClosing();
    }

    public void onAnimationStart() {
        onCameraOpened();
        onCameraReady();
    }

    public void onFilterReady() {
        onPreviewResumed();
        onDirectionChanged(false);
        onBackgroundChanged();
    }

    public void onShutterPressed() {
        onDeviceOrientationChanged();
    }

    public void onFilterChanged() {
    }

    public void onStrengthChanged() {
        onCameraChanged();
    }

    public void onBusyChanged(boolean busy) {
        if (!busy) {
            onRecordingAbort();
        }
    }

    public void onGeoMarkChanged() {
        onLayoutUpdated();
    }

    public void onRecordingStart() {
        onVideoRecordStart();
        onTopMenuHidden();
    }

    public void onRecordingStop() {
    }

    public void onPhotoTaken() {
        onPictureTaken();
    }

    public void onPreviewReady() {
    }

    public void onPreviewStopped() {
        onTimerCanceled();
        onCountdownCancel();
        onButtonStateChanged();
    }

    public void onZoomChanged() {
        onCountdownStart();
        onButtonStateChanged();
    }

    public void onFlashChanged() {
        onTimerChanged();
    }

    public void onFilterSelected() {
    }

    // ---- finer callbacks ----

    public void onCameraOpened() {
    }

    public void onCameraReady() {
    }

    public void onCameraReset() {
    }

    public void onCameraClosing() {
    }

    public void onCameraChanged() {
    }

    public void onAspectRatioChanged() {
    }

    public void onAspectRatioRestored() {
    }

    public void onCaptureStarted() {
    }

    public void onCaptureFinished() {
    }

    public void onPictureTaken() {
    }

    public void onTakeCompleted(boolean isTemporalFilter) {
    }

    public void onTimerTick(int remainingTimeS) {
    }

    public void onTimerCanceled() {
    }

    public void onTimerChanged() {
    }

    public void onCountdownStart() {
    }

    public void onCountdownCancel() {
    }

    public void onFocusRequested() {
    }

    public void onFocusCanceled() {
    }

    public void onFocusTimeout() {
    }

    public void onPreviewStarted() {
    }

    public void onPreviewResumed() {
    }

    public void onHideBrightness() {
    }

    public void onBannerUpdated() {
    }

    public void onDeviceOrientationChanged() {
    }

    public void onDirectionChanged(boolean isUpDirection) {
    }

    public void onFilterPowerRequested() {
    }

    public void onPanelOpened() {
    }

    public void onLayoutUpdated() {
    }

    public void onRecordingTick(long time) {
    }

    public void onRecordingAbort() {
    }

    public void onVideoRecordStart() {
    }

    public void onVideoRecordStop() {
    }

    public void onVideoRecordPause() {
    }

    public void onShutterModeReset(boolean shutterButtonEnabled) {
    }

    public void onIdle() {
    }

    public void onTopMenuHidden() {
    }

    public void onMoreMenuToggled(boolean visible) {
    }

    public void onMoreMenuChanged() {
    }

    public void onButtonStateChanged() {
    }

    public void onBackgroundChanged() {
    }

    public void onStateChanged() {
    }

    public void onComplete() {
    }
}
