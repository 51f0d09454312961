package unnamed;

/**
 * Tries to open the camera again after a failed open, keeping the retry count.
 */
class RetryOpenTask implements Runnable {
    final CameraPresenter presenter;

    RetryOpenTask(CameraPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (ActivityChecks.isFinishing(presenter.owner)) {
            return;
        }
        CameraPresenter.openCameraDirectly(presenter, presenter.getCameraIndex());
    }
}
