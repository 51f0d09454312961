/*
 * Encodes GL-rendered frames into a video file. setInput builds a MediaEncoder at a bit rate
 * derived from the frame size and the device level. It wraps the encoder's input surface in a
 * ReleasableSurface that shares the source's EGL core, then starts a VideoEncoder. draw renders
 * each frame through the display filter onto that surface, stamps its presentation time and swaps
 * buffers. release stops the encoder and frees the surface. The call order must be setInput, then
 * draw as often as needed, then release.
 */
package unnamed;

import android.annotation.TargetApi;

import com.linecorp.foodcam.android.camera.record.model.VideoModel;
import com.linecorp.foodcam.android.filter.engine.oasis.filter.FilterOasisScreenDisplayFilter;
import com.linecorp.foodcam.android.filter.engine.oasis.utils.GLHelper;

import java.io.IOException;
import java.nio.FloatBuffer;

@TargetApi(18)
public class MediaCodecVideoProcessor implements DisplayFilterRenderer {
    private static final Logger LOG = new Logger("LCVideo (MediaCodec)");
    /**
     * This static value is shared by all instances and read when each encoder is created.
     */
    public static int iFrameInterval = 2;
    private String outputPath = "";
    private EglCore eglContext;
    private ReleasableSurface sourceSurface;
    private ReleasableSurface encoderSurface;
    private VideoEncoder encoder;
    private int width;
    private int height;
    private long frameCount = 0;
    /**
     * The last accepted frame time, used to drop frames that arrive out of order.
     */
    private long lastTimeUs;

    public MediaCodecVideoProcessor(VideoModel videoModel) {
        sourceSurface = null;
        encoderSurface = null;
        encoder = null;
        lastTimeUs = 0;
        outputPath = videoModel.getLastVideoFile().getAbsolutePath();
    }

    @Override
    public void release() {
        if (encoder != null) {
            encoder.stopRecording();
            // Waits for the encoder to finish after the stop request, and before the surface it
            // reads from is released.
            encoder.join();
            encoder = null;
        }
        if (encoderSurface != null) {
            encoderSurface.release();
            encoderSurface = null;
        }

        GLHelper.useShareEglContext();

        LOG.debug("end video processInput, processInput count is " + frameCount);
        // Reset so the count logged after the next recording starts again from zero.
        frameCount = 0;
    }

    @Override
    public void setInput(ReleasableSurface sourceSurface, int width, int height) {
        LOG.debug("create processInput video file: " + outputPath);
        LOG.debug("start video processInput (" + width + " x " + height + ")");

        this.sourceSurface = sourceSurface;
        this.width = width;
        this.height = height;

        int device = DeviceInfoPrefs.getInstance().getDeviceLevelType().level;
        int bitRate = ActivityChecks.calculateBitRate(width, height, device);

        MediaEncoder enc = null;
        try {
            enc = new MediaEncoder(width, height, device, bitRate, iFrameInterval, outputPath);
        } catch (IOException e) {
            // The checked IOException is rethrown unchecked, so setInput's signature stays free of
            // it.
            throw new RuntimeException(e);
        }

        eglContext = this.sourceSurface.eglCore;
        GLHelper.useShareEglContext();
        try {
            encoderSurface = new ReleasableSurface(eglContext, enc.getInputSurface(), true);
        } catch (RuntimeException e) {
            // If the surface cannot be created, the encoder is released before the error
            // propagates.
            enc.release();
            throw e;
        }

        encoder = new VideoEncoder(enc);

        frameCount = 0;
        lastTimeUs = 0;
    }

    @Override
    public void draw(int textureId, FilterOasisScreenDisplayFilter displayFilter, FloatBuffer cubeBuffer, FloatBuffer imageBuffer, long timeUs) {
        // A frame with an earlier time is skipped, but an equal time is accepted. With the last
        // time at 2000 and an incoming 1500, the frame is dropped.
        if (timeUs < lastTimeUs) {
            LOG.warn(String.format("videoTime out of order : current=%d, previous=%d",
                    timeUs, lastTimeUs));
            return;
        }

        try {
            // The encoder is told a frame is coming before it is rendered.
            encoder.frameAvailable();

            // Make our EGL context/surface current.
            encoderSurface.makeCurrent();

            // Draws at the size given in setInput.
            displayFilter.onDraw(textureId, cubeBuffer, imageBuffer, width, height);

            long surfaceTimeNs = 1000000L * timeUs;
            encoderSurface.setPresentationTime(surfaceTimeNs);

            boolean swapResult = encoderSurface.swapBuffers();
            if (swapResult) {
                // A failed swap is logged and not counted, but lastTimeUs still advances below.
                frameCount++;
            } else {
                LOG.error("render frame to encoder surface failed " + surfaceTimeNs);
            }

            // restore source EGLSurface
            sourceSurface.makeCurrent();

            // Reached only when no exception occurs; after a caught exception the previous time
            // stays in force.
            lastTimeUs = timeUs;
        } catch (Exception e) {
            LOG.error(e);
        }
    }
}
