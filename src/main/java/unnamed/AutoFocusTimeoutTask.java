/*
 * When run, logs an autofocus timeout warning, cancels autofocus on the presenter's camera
 * controller and clears its focusing flag.
 */
package unnamed;

class AutoFocusTimeoutTask implements Runnable {

    final CameraPresenter presenter;

    AutoFocusTimeoutTask(CameraPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        CameraPresenter.LOG.warn("auto focus timeout!");
        presenter.cameraController.cancelAutoFocus();
        presenter.cameraController.setFocusing(false);
    }
}
