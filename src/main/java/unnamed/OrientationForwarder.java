/*
 * Stores each orientation change in the camera presenter's model before asking its UI controller
 * to refresh, so the refresh reads the new value.
 */
package unnamed;

import com.linecorp.foodcam.android.utils.RotationListener;

class OrientationForwarder implements RotationListener.OrientationListener {
    final CameraPresenter presenter;

    OrientationForwarder(CameraPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        presenter.model.orientation = orientation;
        presenter.uiController.refreshOrientation();
    }
}
