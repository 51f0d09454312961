package unnamed;

/**
 * Runs on the main thread when an auto-focus finishes: the focus view may go away.
 */
class FocusFinishedTask implements Runnable {
    final CameraPresenter presenter;

    FocusFinishedTask(CameraPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.uiController.notifyFocusTimeout();
    }
}
