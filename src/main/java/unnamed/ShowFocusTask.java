package unnamed;

import android.graphics.Point;

/**
 * Shows the focus ring at the tapped point (main thread) and focuses on the area it covers.
 */
class ShowFocusTask implements Runnable {
    final CameraPresenter presenter;
    final Point point;

    ShowFocusTask(CameraPresenter presenter, Point point) {
        this.presenter = presenter;
        this.point = point;
    }

    @Override
    public void run() {
        presenter.cameraOverlay.showFocus(point);
        // The area is known only now that the ring is placed.
        if (presenter.cameraOverlay.getFocusArea() != null) {
            presenter.cameraController.autoFocus(presenter.cameraOverlay.getFocusArea());
        }
    }
}
