package unnamed;

import com.linecorp.foodcam.android.camera.record.model.RecordState;
import com.linecorp.foodcam.android.camera.record.model.VideoConfig;
import com.linecorp.foodcam.android.camera.record.model.VideoModel;
import com.linecorp.foodcam.android.filter.engine.oasis.filter.FilterOasisScreenDisplayFilter;
import com.linecorp.foodcam.android.utils.FileUtils;
import com.linecorp.foodcam.android.utils.concurrent.MainThreadHelper;

import java.io.File;
import java.nio.FloatBuffer;

/**
 * Drives one video recording of the camera screen. The presenter starts, saves and cancels it
 * (main thread); the render thread moves it through its states once per frame
 * (VideoRecordRenderer.handleRecordState) and feeds it the filtered frames. The sound is recorded
 * by RecordingManager. Once a saved recording is complete its video and sound are joined
 * (VideoMuxer) and the listener hears of the result on the main thread.
 */
public class VideoController {
    private static final Logger LOG = VideoConfig.LOG;
    /** Recordings stop by themselves after three minutes. */
    public static final long MAX_DURATION_MS = 180000L;
    private static final long TICK_MS = 200L;

    private final VideoModel videoModel = new VideoModel();
    private final RecordingManager recorder = RecordingManager.getInstance();
    private VideoRecordListener listener;
    private DisplayFilterRenderer videoProcessor;
    private volatile boolean saveRequested;
    private volatile boolean limitReached;
    private final Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            if (!videoModel.isRecording() || saveRequested) {
                return;
            }
            long duration = recorder.getDuration();
            if (listener != null) {
                listener.onRecordTick(duration);
            }
            MainThreadHelper.handler.postDelayed(this, TICK_MS);
        }
    };

    public VideoModel getVideoModel() {
        return videoModel;
    }

    public RecordingManager getRecorder() {
        return recorder;
    }

    public void setListener(VideoRecordListener listener) {
        this.listener = listener;
    }

    public void setState(RecordState state) {
        videoModel.setState(state);
    }

    /** A recording is under way (a cancelled one no longer counts). */
    public boolean isRecording() {
        return videoModel.isRecording() && videoModel.getState() != RecordState.CANCEL;
    }

    /** Sound is running (or unavailable), so the first frame may be encoded. */
    public boolean isReady() {
        return recorder.isReady();
    }

    // ---- main thread ----

    /** Starts a recording whose frames are turned by the given device orientation. */
    public void startRecording(int deviceOrientation) {
        LOG.debug("startRecording " + deviceOrientation);
        videoModel.reset();
        videoModel.setDeviceOrientation(deviceOrientation);
        videoModel.setFinished(false);
        saveRequested = false;
        limitReached = false;
        File root = videoModel.getOutputFile().getParentFile();
        if (root != null) {
            root.mkdirs();
        }
        recorder.start(videoModel.getAudioFile());
        setState(RecordState.START);
    }

    /** Ends the recording and keeps it: the render thread closes the encoder, then it is joined. */
    public void save() {
        if (!videoModel.isRecording()) {
            return;
        }
        saveRequested = true;
        MainThreadHelper.handler.removeCallbacks(tickTask);
        setState(RecordState.SAVE);
        if (listener != null) {
            listener.onRecordStopped();
        }
    }

    /**
     * Ends the recording and throws it away. With releaseNow the sound stops at once; the render
     * thread frees the encoder on its next frame.
     */
    public void cancel(boolean releaseNow) {
        LOG.debug("cancel recording");
        saveRequested = false;
        videoModel.setFinished(true);
        MainThreadHelper.handler.removeCallbacks(tickTask);
        if (releaseNow) {
            recorder.stop();
        }
        if (videoModel.isActive()) {
            setState(RecordState.CANCEL);
        }
    }

    // ---- render thread ----

    /** Sets up the H.264 encoder on the render thread's EGL context. */
    public void prepare(ReleasableSurface surface, int width, int height) {
        releaseProcessor();
        DisplayFilterRenderer processor = null;
        try {
            processor = new MediaCodecVideoProcessor(videoModel);
            processor.setInput(surface, width, height);
            videoProcessor = processor;
        } catch (IllegalStateException e) {
            videoProcessor = processor;
            releaseProcessor();
            throw e;
        } catch (RuntimeException e) {
            videoProcessor = processor;
            releaseProcessor();
            throw new IllegalStateException(e);
        }
    }

    public void start() {
        setState(RecordState.READY);
    }

    /** The first frame is about to be encoded: the recording clock starts. */
    public void beginRecording() {
        videoModel.start(System.currentTimeMillis());
        recorder.beginClip();
        MainThreadHelper.post(() -> {
            if (listener != null) {
                listener.onRecordStarted();
            }
            MainThreadHelper.handler.removeCallbacks(tickTask);
            MainThreadHelper.handler.postDelayed(tickTask, TICK_MS);
        });
    }

    /** Encodes one frame; the time is in milliseconds since the recording began. */
    public void encodeFrame(int textureId, FilterOasisScreenDisplayFilter displayFilter, FloatBuffer cubeBuffer, FloatBuffer textureBuffer, long timeMs) {
        if (videoProcessor == null) {
            return;
        }
        videoProcessor.draw(textureId, displayFilter, cubeBuffer, textureBuffer, timeMs);
        videoModel.setCurrentClipTime(timeMs);
        // The limit is measured on the recording clock, the same clock as the shutter's timer.
        if (recorder.getDuration() >= MAX_DURATION_MS && !limitReached) {
            limitReached = true;
            MainThreadHelper.post(() -> {
                if (listener != null) {
                    listener.onDurationLimit();
                }
            });
        }
    }

    /** Closes the encoder (the video file is complete afterwards) and stops the sound. */
    public void stopEncoder() {
        releaseProcessor();
        recorder.stop();
    }

    public void setStopTime(long time) {
        videoModel.stopClip(time);
    }

    /** Encoder setup failed: the recording is dropped and the listener told. */
    public void error() {
        LOG.error("video recording error");
        saveRequested = false;
        videoModel.setFinished(true);
        releaseProcessor();
        recorder.stop();
        setState(RecordState.CANCEL);
        MainThreadHelper.post(() -> {
            MainThreadHelper.handler.removeCallbacks(tickTask);
            if (listener != null) {
                listener.onRecordError();
            }
        });
    }

    /**
     * Render thread, after a finished or cancelled recording: frees what is left, then joins
     * video and sound of a saved recording or deletes the files of a dropped one.
     */
    public void cancel() {
        boolean keep = saveRequested && videoModel.getState() == RecordState.FINISH;
        releaseProcessor();
        if (keep) {
            saveRequested = false;
            final long duration = videoModel.getDuration();
            VideoMuxer muxer = VideoMuxer.getInstance();
            muxer.setListener(new MuxListener(duration));
            muxer.start(videoModel);
        } else {
            recorder.stop();
            deleteTempFiles();
        }
    }

    private void releaseProcessor() {
        DisplayFilterRenderer processor = videoProcessor;
        videoProcessor = null;
        if (processor != null) {
            try {
                processor.release();
            } catch (RuntimeException e) {
                LOG.warn("release video processor", e);
            }
        }
    }

    void deleteTempFiles() {
        deleteQuietly(videoModel.getLastVideoFile());
        deleteQuietly(videoModel.getLastPcmFile());
        deleteQuietly(videoModel.getAudioFile());
        deleteQuietly(videoModel.getWatermarkFile());
    }

    private static void deleteQuietly(File file) {
        if (file != null && file.exists() && !file.delete()) {
            LOG.warn("cannot delete " + file);
        }
    }

    /** Result of joining video and sound (main thread). */
    private class MuxListener implements MuxerTask.Listener {
        final long duration;

        MuxListener(long duration) {
            this.duration = duration;
        }

        @Override
        public void onFinish() {
            File output = videoModel.getOutputFile();
            deleteTempFiles();
            if (listener != null) {
                listener.onVideoSaved(output, duration);
            }
        }

        @Override
        public void onProgress(int progress, int max) {
        }

        @Override
        public void onError() {
            deleteTempFiles();
            FileUtils.deleteFile(videoModel.getOutputFile().getAbsolutePath());
            if (listener != null) {
                listener.onRecordError();
            }
        }
    }
}
