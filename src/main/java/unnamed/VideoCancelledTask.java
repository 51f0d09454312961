package unnamed;

/**
 * Main thread, after a recording was cancelled: the shutter goes back to its normal state and the
 * screen may sleep again.
 */
class VideoCancelledTask implements Runnable {
    final CameraPresenter presenter;

    VideoCancelledTask(CameraPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        DeviceUtils.keepScreenOn(presenter.owner, false);
        presenter.uiController.notifyShutterModeReset(false);
    }
}
