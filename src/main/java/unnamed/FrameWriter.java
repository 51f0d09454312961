/*
 * Runs a blocking extract-and-decode loop. The first video track is selected, and a decoder of its
 * MIME type renders into the given surface. Each output buffer that holds data is released to the
 * surface and reported to the callback with a running index. Input and output are polled in the
 * same loop with 10 ms timeouts until the end-of-stream flag comes out or requestStop is seen. The
 * finally block releases the decoder and extractor, then reports the frame count, even after an
 * exception.
 */
package unnamed;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.view.Surface;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Decodes the video track of a file frame by frame onto a surface (the texture of the movie
 * filter engine) and tells its callback about every frame drawn there. start() blocks until the
 * last frame or requestStop().
 */
@TargetApi(18)
public class FrameWriter {
    private static final Logger LOG = new Logger("LCVideo (FrameWriter)");
    /**
     * Microseconds for each dequeue call, so each wait lasts at most 10 ms.
     */
    private static final long TIMEOUT_US = 10000L;

    /** Hears of the frames; every callback is optional. */
    public interface Callback {
        /** Frame number index (from 0) with presentation time ptsUs is now on the surface. */
        default void onFrameRendered(int index, long presentationTimeUs) {
        }

        /** All frames were written (or the writer was stopped). */
        default void onFinished(int frameCount) {
        }
    }

    private final File inputFile;
    private final Surface surface;
    private final Callback callback;
    /**
     * volatile, so a requestStop call from another thread is seen by the loop in start.
     */
    private volatile boolean stopRequested;

    public FrameWriter(File inputFile, Surface surface, Callback callback) {
        this.inputFile = inputFile;
        this.surface = surface;
        this.callback = callback;
    }

    public void requestStop() {
        stopRequested = true;
    }

    public void start(MediaFormatInfo settings) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec decoder = null;
        int frames = 0;
        try {
            extractor.setDataSource(inputFile.getAbsolutePath());
            int track = -1;
            MediaFormat format = null;
            // Only the first track whose MIME starts with video/ is used; later video tracks are
            // ignored.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat f = extractor.getTrackFormat(i);
                String mime = f.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("video/")) {
                    track = i;
                    format = f;
                    break;
                }
            }
            if (track < 0) {
                throw new IOException("no video track in " + inputFile);
            }
            extractor.selectTrack(track);
            decoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            // Because a surface is passed, the decoder renders frames there instead of returning
            // raw bytes.
            decoder.configure(format, surface, null, 0);
            decoder.start();

            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            boolean outputDone = false;
            while (!outputDone && !stopRequested) {
                if (!inputDone) {
                    int inIndex = decoder.dequeueInputBuffer(TIMEOUT_US);
                    if (inIndex >= 0) {
                        ByteBuffer buffer = decoder.getInputBuffer(inIndex);
                        // A negative size means the extractor has no more samples, or no buffer
                        // came back. In that case an empty end-of-stream buffer is queued once and
                        // input feeding stops.
                        int size = buffer == null ? -1 : extractor.readSampleData(buffer, 0);
                        if (size < 0) {
                            decoder.queueInputBuffer(inIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            decoder.queueInputBuffer(inIndex, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                int outIndex = decoder.dequeueOutputBuffer(info, TIMEOUT_US);
                if (outIndex >= 0) {
                    // Buffers of size 0, such as a bare end-of-stream buffer, are released without
                    // rendering and are not counted, so indices cover only real frames. For
                    // example, three rendered frames give indices 0, 1 and 2 and then
                    // onFinished(3).
                    boolean render = info.size != 0;
                    decoder.releaseOutputBuffer(outIndex, render);
                    if (render && callback != null) {
                        callback.onFrameRendered(frames, info.presentationTimeUs);
                    }
                    if (render) {
                        frames++;
                    }
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        outputDone = true;
                    }
                }
            }
            LOG.debug("frames written: " + frames + (stopRequested ? " (stopped)" : ""));
        } finally {
            if (decoder != null) {
                try {
                    // stop can throw IllegalStateException when the codec is in a bad state; it is
                    // logged so that release still runs.
                    decoder.stop();
                } catch (IllegalStateException e) {
                    LOG.warn(e);
                }
                decoder.release();
            }
            extractor.release();
            // Reached on completion, stop or exception, with the number of frames rendered so far.
            if (callback != null) {
                callback.onFinished(frames);
            }
        }
    }
}
