/*
 * Task that restarts the camera preview through the forwarder's presenter and tells the camera and
 * UI controllers the preview restarted. It then resets the model's paused flag, debug tag and
 * focus mode. Last, it passes the captured buffer and its size to CameraPresenter.saveBuffer.
 */
package unnamed;

import com.linecorp.foodcam.android.utils.concurrent.SafeTask;

import java.nio.ByteBuffer;

class RestartPreviewTask extends SafeTask {
    final CallbackForwarder forwarder;
    final ByteBuffer buffer;
    final int width;
    final int height;

    RestartPreviewTask(CallbackForwarder forwarder, ByteBuffer buffer, int width, int height) {
        this.forwarder = forwarder;
        this.buffer = buffer;
        this.width = width;
        this.height = height;
    }

    @Override
    public void doWork() throws Exception {
        forwarder.presenter.startPreview();
        forwarder.presenter.cameraController.onPreviewRestarted();
        forwarder.presenter.uiController.onPreviewRestarted();
        forwarder.presenter.model.previewPaused = false;
        forwarder.presenter.model.setDebugTag("");
        forwarder.presenter.model.focusMode = CameraModel.FocusMode.NONE;

        CameraPresenter.saveBuffer(forwarder.presenter, buffer, width, height);
    }
}
