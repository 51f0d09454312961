package unnamed;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * H.264 encoder fed through an input surface, writing into an mp4 file with MediaMuxer.
 * drainEncoder moves encoded output into the muxer; with endOfStream it signals the end of input
 * and drains until the codec reports end of stream.
 */
@TargetApi(18)
public class MediaEncoder {
    private static final Logger LOG = new Logger("LCVideo (MediaEncoder)");
    private static final String MIME_TYPE = MediaFormat.MIMETYPE_VIDEO_AVC;
    private static final int DEFAULT_FRAME_RATE = 30;
    private static final long DRAIN_TIMEOUT_US = 10000L;
    /** Gives up waiting for the end of stream after this many empty polls (about 2 s). */
    private static final int MAX_EMPTY_POLLS_AT_EOS = 200;

    /** Progress of an encode: one call per encoded frame, one when the stream is complete. */
    public interface Callback {
        void onItemProcessed();

        void onAllProcessed();
    }

    private MediaCodec codec;
    private MediaMuxer muxer;
    private Surface inputSurface;
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    private int trackIndex = -1;
    private boolean muxerStarted;
    private Callback callback;

    /**
     * @param level          device level value (kept for logging)
     * @param iFrameInterval seconds between key frames
     */
    public MediaEncoder(int width, int height, int level, int bitRate, int iFrameInterval, String outputPath) throws IOException {
        this(width, height, DEFAULT_FRAME_RATE, bitRate, iFrameInterval, outputPath, level);
    }

    /** Encoder for a converted movie: size, frame rate and bit rate of the source. */
    public MediaEncoder(MediaFormatInfo settings, String outputPath) throws IOException {
        this(settings.getWidth(), settings.getHeight(),
                settings.getFps() > 0 ? (int) Math.round(settings.getFps()) : DEFAULT_FRAME_RATE,
                settings.getBitrate() > 0 ? (int) settings.getBitrate() : settings.getWidth() * settings.getHeight() * 4,
                MediaCodecVideoProcessor.iFrameInterval, outputPath, -1);
    }

    private MediaEncoder(int width, int height, int frameRate, int bitRate, int iFrameInterval, String outputPath, int level) throws IOException {
        LOG.debug("MediaEncoder " + width + "x" + height + " fps=" + frameRate + " bitRate=" + bitRate + " level=" + level + " -> " + outputPath);
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval);
        try {
            codec = MediaCodec.createEncoderByType(MIME_TYPE);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            inputSurface = codec.createInputSurface();
            codec.start();
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException | RuntimeException e) {
            release();
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public Surface getInputSurface() {
        return inputSurface;
    }

    /**
     * Moves all pending output into the muxer. With endOfStream the input is closed first and
     * the call returns once the codec has delivered its last buffer.
     */
    public void drainEncoder(boolean endOfStream) {
        if (codec == null) {
            return;
        }
        if (endOfStream) {
            try {
                codec.signalEndOfInputStream();
            } catch (IllegalStateException e) {
                LOG.warn("signalEndOfInputStream failed", e);
                return;
            }
        }
        int emptyPolls = 0;
        while (true) {
            int index;
            try {
                index = codec.dequeueOutputBuffer(bufferInfo, DRAIN_TIMEOUT_US);
            } catch (IllegalStateException e) {
                LOG.warn("dequeueOutputBuffer failed", e);
                return;
            }
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream || ++emptyPolls > MAX_EMPTY_POLLS_AT_EOS) {
                    break;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                if (muxerStarted) {
                    LOG.warn("format changed twice");
                    continue;
                }
                trackIndex = muxer.addTrack(codec.getOutputFormat());
                muxer.start();
                muxerStarted = true;
            } else if (index >= 0) {
                ByteBuffer data = codec.getOutputBuffer(index);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // The configuration went to the muxer with the format.
                    bufferInfo.size = 0;
                }
                if (bufferInfo.size != 0 && data != null && muxerStarted) {
                    data.position(bufferInfo.offset);
                    data.limit(bufferInfo.offset + bufferInfo.size);
                    muxer.writeSampleData(trackIndex, data, bufferInfo);
                    if (callback != null) {
                        callback.onItemProcessed();
                    }
                }
                codec.releaseOutputBuffer(index, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    if (callback != null) {
                        callback.onAllProcessed();
                    }
                    break;
                }
            }
        }
    }

    public void release() {
        if (codec != null) {
            try {
                codec.stop();
            } catch (IllegalStateException e) {
                LOG.warn(e);
            }
            codec.release();
            codec = null;
        }
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
        if (muxer != null) {
            try {
                if (muxerStarted) {
                    muxer.stop();
                }
            } catch (IllegalStateException e) {
                LOG.warn(e);
            }
            muxer.release();
            muxer = null;
            muxerStarted = false;
        }
    }
}
