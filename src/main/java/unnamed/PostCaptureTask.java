/*
 * Runs after a capture. It restarts the preview, resumes the camera controller, tells the UI the
 * capture finished and clears previewPaused, in that order. If present, it then saves the preview
 * bitmap rotated by preview offset plus device orientation (not wrapped at 360, so 90 plus 270
 * gives 360). Finally it passes the result bitmap to onCompleteTakePicture.
 */
package unnamed;

import android.graphics.Bitmap;

import com.linecorp.foodcam.android.utils.concurrent.SafeTask;

class PostCaptureTask extends SafeTask {
    final CameraPresenter presenter;
    final Bitmap previewBitmap;
    final Bitmap resultBitmap;

    PostCaptureTask(CameraPresenter presenter, Bitmap previewBitmap, Bitmap resultBitmap) {
        this.presenter = presenter;
        this.previewBitmap = previewBitmap;
        this.resultBitmap = resultBitmap;
    }

    @Override
    public void doWork() throws Exception {
        presenter.startPreview();
        presenter.cameraController.resumeAfterCapture();
        presenter.uiController.onCaptureFinished();
        presenter.model.previewPaused = false;

        if (previewBitmap != null) {
            int offset = presenter.model.getPreviewOffset();
            int rotation = offset + presenter.model.getDeviceOrientation();
            presenter.saveOriginalBitmap(previewBitmap, rotation);
        }
        if (resultBitmap != null) {
            presenter.onCompleteTakePicture(resultBitmap);
        }
    }
}
