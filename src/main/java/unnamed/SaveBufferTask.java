package unnamed;

import android.graphics.Bitmap;

import com.linecorp.foodcam.android.utils.concurrent.AsyncCommand;

import java.nio.ByteBuffer;

/**
 * Turns an RGBA pixel buffer read back from the renderer (ImageReader path) into a bitmap on the
 * disk executor, then completes the take with it on the main thread.
 */
class SaveBufferTask implements AsyncCommand {
    final CameraPresenter presenter;
    final int width;
    final int height;
    final ByteBuffer buffer;
    Bitmap bitmap;

    SaveBufferTask(CameraPresenter presenter, int width, int height, ByteBuffer buffer) {
        this.presenter = presenter;
        this.width = width;
        this.height = height;
        this.buffer = buffer;
    }

    @Override
    public boolean call() throws Exception, Error {
        if (buffer == null || width <= 0 || height <= 0) {
            return false;
        }
        buffer.rewind();
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buffer);
        return true;
    }

    @Override
    public void onComplete(boolean result, Exception e) {
        if (e != null) {
            CameraPresenter.LOG.error(e);
        }
        presenter.onCompleteTakePicture(result ? bitmap : null);
    }
}
