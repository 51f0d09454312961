/*
 * Forwards PixelConsumer output to the main thread: bitmaps go into an ApplyFilterTask and byte
 * buffers into a RestartPreviewTask, each built with this forwarder and posted through
 * MainThreadHelper.
 */
package unnamed;

import android.graphics.Bitmap;

import com.linecorp.foodcam.android.utils.concurrent.MainThreadHelper;

import java.nio.ByteBuffer;

class CallbackForwarder implements PixelConsumer {
    final CameraPresenter presenter;

    CallbackForwarder(CameraPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void consumeBitmaps(final Bitmap captureBitmap, final Bitmap previewBitmap) {
        // The task receives the preview bitmap before the capture bitmap, the reverse of this
        // method's parameter order.
        MainThreadHelper.post(new ApplyFilterTask(this, previewBitmap, captureBitmap));
    }

    @Override
    public void consumeBuffer(final ByteBuffer buffer, final int w, final int h) {
        MainThreadHelper.post(new RestartPreviewTask(this, buffer, w, h));
    }
}
