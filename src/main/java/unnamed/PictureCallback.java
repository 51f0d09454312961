package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;

import com.linecorp.foodcam.android.camera.utils.OrientationMatrix;
import com.linecorp.foodcam.android.utils.concurrent.MainThreadHelper;

/**
 * JPEG callback of Camera.takePicture: decodes the bytes, describes how the picture must be
 * turned (display orientation of the camera plus the device orientation at shutter time) and
 * hands both to the presenter on the main thread.
 */
class PictureCallback implements Camera.PictureCallback {
    private static final Logger LOG = TraceCategories.CAMERA;

    final Activity owner;
    final CameraModel model;
    final CameraPresenter presenter;
    final int displayOrientation;

    PictureCallback(Activity owner, CameraModel model, CameraPresenter presenter, int displayOrientation) {
        this.owner = owner;
        this.model = model;
        this.presenter = presenter;
        this.displayOrientation = displayOrientation;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // The platform stops the preview after takePicture; the status says so, so the next
        // startPreview really restarts it.
        if (presenter.cameraController != null) {
            presenter.cameraController.postState(CameraState.CameraStatus.OPENED_BUT_PREVIEW_NOT_READY);
        }
        Bitmap bitmap = null;
        if (data != null && data.length > 0) {
            try {
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            } catch (OutOfMemoryError e) {
                LOG.error(e);
            }
        }
        if (bitmap == null) {
            LOG.warn("PictureCallback: no picture data");
            MainThreadHelper.post(() -> {
                model.soundEnabled = false;
                presenter.restartPreview();
            });
            return;
        }
        final OrientationMatrix orientationMatrix = new OrientationMatrix();
        orientationMatrix.setBaseRotation(displayOrientation);
        orientationMatrix.setDeviceOrientation(model.getDeviceOrientation());
        final Bitmap picture = bitmap;
        MainThreadHelper.post(() -> {
            if (ActivityChecks.isFinishing(owner)) {
                return;
            }
            presenter.onPictureTaken(picture, orientationMatrix);
        });
    }
}
