/*
 * Turns GL rendering output into Bitmaps, either by glReadPixels on the current surface or by
 * rendering into an ImageReader surface whose images are handled on a background handler. Call
 * startBackgroundThread first; with a null handler the listeners run on the calling thread's
 * looper. configure sets up a one-image reader only to record in DeviceInfoPrefs whether an image
 * arrives. captureImage sets up a two-image reader that converts each image and hands it to the
 * PixelConsumer. Both close the previous reader and rebuild the renderer on the new reader's
 * surface.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.Image;
import android.media.ImageReader;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.RequiresApi;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;

/**
 * Captures GL rendering output, either by reading pixels directly or through an ImageReader.
 **/
@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class ImageReaderCapture {
    protected static Logger LOG = new Logger("GLImageReader");

    private ImageReader imageReader;

    private ReleasableSurface surfaceRenderer;
    private Handler handler;
    private HandlerThread handlerThread;

    public void startBackgroundThread() {
        handlerThread = new HandlerThread("CaptureImageUsingImageReader");
        handlerThread.start();
        // Listener callbacks for both readers run on this thread's looper.
        handler = new Handler(handlerThread.getLooper());
    }

    public boolean isCaptureDisabled() {
        // Returns the negation of the DeviceInfoPrefs flag; configure treats true as meaning the
        // reader check is still pending.
        return !DeviceInfoPrefs.getInstance().isCheckedUsingImageReader();
    }

    public void configure(final EglCore eglCore, int width, int height) {

        // The test reader is only set up while the image reader check has not been done yet.
        if (!this.isCaptureDisabled())
            return;

        if (this.imageReader != null) {
            // Closing the old reader releases its images and surface; the renderer built on that
            // surface is rebuilt by createRenderer below.
            this.imageReader.close();
            this.imageReader = null;
        }
        // A single buffered image is enough because only arrival is tested, not content.
        this.imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 1);
        this.imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                Image image = null;
                try {
                    // Reads through the field rather than the reader argument, so it uses
                    // whichever reader is current when the callback runs.
                    image = imageReader.acquireNextImage();

                    if (image != null) {
                        //image is active: the check is done
                        DeviceInfoPrefs.getInstance().setUseImageReader(true);
                    }

                } catch (Exception e) {
                    DeviceInfoPrefs.getInstance().setUseImageReader(false);
                } finally {
                    // Closing returns the buffer to the reader; with maxImages 1, a held image
                    // would make the next acquire fail.
                    if (image != null) try {
                        image.close();
                    } catch (Exception e) {
                    }
                }
            }
        }, handler);
        createRenderer(eglCore);
    }

    public void release() {
        // Despite its name, this only calls swapBuffers on the renderer surface and frees nothing.
        this.surfaceRenderer.swapBuffers();
    }

    public Bitmap readPixels(int width, int height, boolean hasRefect) throws Exception, Error {
        if (hasRefect) {
            IntBuffer tempIb = IntBuffer.allocate(width * height);
            IntBuffer pixelsBuffer = IntBuffer.allocate(width * height);

            int offsetReflet;
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, tempIb);
            // Flip the rows vertically while copying.
            for (int j = 0; j < height; j++) {
                for (int i = 0; i < width; i++) {
                    // Worked example: with height 4, source row 0 goes to row 3 and row 3 goes to
                    // row 0, because GL reads rows from the bottom up.
                    offsetReflet = ((height - j - 1) * width + i);
                    int offset2 = (j * width + i);
                    // Absolute put and get leave both buffer positions at 0, so
                    // copyPixelsFromBuffer below reads from the start.
                    pixelsBuffer.put(offsetReflet, tempIb.get(offset2));
                }
            }

            Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // RGBA bytes from GL map directly onto ARGB_8888, whose byte order in memory is RGBA.
            createBitmap.copyPixelsFromBuffer(pixelsBuffer);
            return createBitmap;
        } else {
            IntBuffer pixelsBuffer = IntBuffer.allocate(width * height);

            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelsBuffer);

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(pixelsBuffer);
            pixelsBuffer.clear();

            return bitmap;
        }
    }


    public void createRenderer(EglCore eglCore) {
        // Recreate the renderer on the image reader's surface.
        if (this.surfaceRenderer != null) {
            this.surfaceRenderer.release();
            this.surfaceRenderer = null;
        }
        // Needs imageReader to be non-null; both callers create the reader before calling this.
        this.surfaceRenderer = new ReleasableSurface(eglCore, imageReader.getSurface(), true);
        this.surfaceRenderer.makeCurrent();
    }


    public void captureImage(final PixelConsumer callback, final EglCore eglCore, int width, int height, final Bitmap conversionBitmap) {

        if (this.imageReader != null) {

            this.imageReader.close();
            this.imageReader = null;

        }

        // Two buffers let a new frame queue while the previous image is still being converted.
        this.imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
        // Prepare the reader to be able to read the rendered output.
        this.imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                Image image = null;
                try {

                    image = reader.acquireNextImage();
                    if (image == null) {
                        // A missing image is reported as consumeBuffer with null and zero size,
                        // and the reader is closed, so this capture receives no further frames.
                        callback.consumeBuffer(null, 0, 0);
                        reader.close();
                        return;
                    }

                    Image.Plane[] planes = image.getPlanes();
                    Image.Plane plane1 = planes[0];
                    ByteBuffer pixelsBuffer = plane1.getBuffer();

                    pixelsBuffer.rewind();
                    int width = image.getWidth();
                    int height = image.getHeight();

                    Bitmap bitmap;

                    int pixelStride = plane1.getPixelStride();
                    // Padding in bytes: for example, width 1080, pixel stride 4 and row stride
                    // 4352 give 4352 - 4320 = 32 bytes per row.
                    int rowPadding = plane1.getRowStride() - pixelStride * width;

                    if (rowPadding > 0) {// total width is greater than width
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//api 26
                            // The padding is treated as extra pixels, here 32 / 4 = 8, so the raw
                            // bitmap is 1088 wide; the crop then keeps only the first width
                            // columns.
                            Bitmap rawBitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
                            rawBitmap.copyPixelsFromBuffer(pixelsBuffer);
                            bitmap = Bitmap.createBitmap(rawBitmap, 0, 0, width, height);
                            // The crop has a different size from rawBitmap, so createBitmap
                            // returns a separate bitmap and recycling the raw one leaves the
                            // result intact.
                            rawBitmap.recycle();
                            pixelsBuffer.clear();
                            // The image is closed before the callback, so its reader slot is free
                            // while the consumer works.
                            image.close();
                            callback.consumeBitmaps(bitmap, conversionBitmap);
                        } else {
                            int paddedRowSizeInBytes = plane1.getRowStride();
                            byte[] array = new byte[paddedRowSizeInBytes];

                            // Copy each row without its padding.
                            ByteBuffer newBuffer = ByteBuffer.allocateDirect(pixelStride * width * height);
                            for (int height2 = 0; height2 < height; height2++) {
                                // Math.min guards the last row, whose buffer may end without
                                // trailing padding.
                                pixelsBuffer.get(array, 0, Math.min(paddedRowSizeInBytes, pixelsBuffer.remaining()));
                                // Only the pixel bytes of each row, row stride minus padding, go
                                // into the packed buffer.
                                newBuffer.put(array, 0, paddedRowSizeInBytes - rowPadding);
                            }
                            newBuffer.rewind();
                            pixelsBuffer.clear();
                            image.close();
                            // Below API 26 the consumer gets the packed bytes and the size instead
                            // of Bitmaps.
                            callback.consumeBuffer(newBuffer, width, height);
                        }


                    } else {
                        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        bitmap.copyPixelsFromBuffer(pixelsBuffer);
                        pixelsBuffer.clear();
                        image.close();
                        callback.consumeBitmaps(bitmap, conversionBitmap);

                    }

                } catch (Exception e) {
                    LOG.error(e);
                    if (image != null) try {
                        image.close();
                    } catch (Exception closeError) {
                    }
                    // Any failure is reported as consumeBitmaps with two nulls, which consumers
                    // must handle.
                    callback.consumeBitmaps(null, null);
                }

            }
        }, handler);
        createRenderer(eglCore);
    }

}
