/*
 * Background task that produces the final video by running stages in order, checking isCancelled
 * between them and returning without any callback when cancelled. Each stage posts a progress pair
 * to MainThreadHelper.handler; failures go through onError, which cancels and posts an
 * ErrorCallbackRunnable, and success posts a CallbackRunnable. run switches videoFile to
 * watermarkFile, verifies that file exists and, when needsAudioEncode is set, muxes it with the
 * audio file through an FFmpegHandler invocation built in muxAudioAndVideo. The constructor takes
 * its files and the audio flag from a VideoModel.
 */
package unnamed;

import com.linecorp.b612.android.ffmpeg.FFmpegHandler;
import com.linecorp.foodcam.android.camera.record.model.VideoModel;
import com.linecorp.foodcam.android.infra.model.Size;
import com.linecorp.foodcam.android.utils.StringUtils;
import com.linecorp.foodcam.android.utils.concurrent.CancelableTask;
import com.linecorp.foodcam.android.utils.concurrent.MainThreadHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

/**
 * muxer thread
 */
public class MuxerTask extends CancelableTask {

    private static final Logger LOG = new Logger("LCVideo (MuxerTask)");
    private final TimedLogger timer = new TimedLogger(LOG);
    private final File outputFile;
    private File videoFile;
    private final File audioFile;
    private final boolean needsAudioEncode;
    private final File watermarkFile;



    private volatile boolean watermarkReady;

    Listener listener = Listener.NULL;


    public MuxerTask(VideoModel videoModel, Listener listener) {
        outputFile = videoModel.getOutputFile();
        videoFile = videoModel.getWatermarkFile();
        audioFile = videoModel.getAudioFile();
        videoModel.getDuration();
        new Size(videoModel.getSize());

        watermarkFile = videoModel.getVideoFile();
        videoModel.getPcmFile();
        // needsAudioEncode is true only when the model reports no audio; it gates both the timed
        // audio step and muxing.
        needsAudioEncode = !videoModel.hasAnyAudio();

        // A null listener is replaced by the shared Listener.NULL, so the field is not null when
        // construction ends.
        if (listener == null) {
            this.listener = Listener.NULL;
        } else {
            this.listener = listener;
        }
    }

    private void muxAudioAndVideo() throws IOException {
        LOG.debug(Strings.newBuilder("create muxed temp file: ").append(outputFile).toString());

        DeviceInfoPrefs.getInstance().getDeviceLevelType();

        List<String> params = new ArrayList<>(Arrays.asList("", "-f", "mp4", "-i", videoFile.getAbsolutePath()));
        String audioCondition;

        // An existing audio file is copied alongside video stream 0:0; a path containing dat
        // anywhere is read as raw AAC using stream 1:0, otherwise as MP4 using its first audio
        // stream 1:a:0, both through aac_adtstoasc. Without the file only the video stream is
        // copied.
        if (audioFile.exists()) {
            if (audioFile.getAbsolutePath().contains("dat")) {
                audioCondition = String.format(Locale.US, "-f aac -i %s -c copy -map 0:0 -map 1:0 -bsf:a aac_adtstoasc", audioFile.getAbsolutePath());
            } else {
                audioCondition = String.format(Locale.US, "-f mp4 -i %s -c copy -map 0:0 -map 1:a:0 -bsf:a aac_adtstoasc", audioFile.getAbsolutePath());
            }
        } else {
            audioCondition = "-c copy -map 0:0";
        }

        // The option string is split on spaces into separate arguments, so -c copy -map 0:0
        // becomes four entries.
        params.addAll(Arrays.asList(StringUtils.split(audioCondition, ' ')));

        // -y lets ffmpeg overwrite an existing output file and +faststart moves the index to the
        // front of the MP4.
        params.add("-y");
        params.add("-movflags");
        params.add("+faststart");
        params.add("-f");
        params.add("mp4");

        params.add(outputFile.getAbsolutePath());
        FFmpegHandler ffmpegInstance = new FFmpegHandler();
        LUtils.execute(ffmpegInstance, params.toArray(new String[params.size()]));
    }



    private void onError() {
        LOG.debug("muxer thread cancel request");
        super.cancel();

        MainThreadHelper.handler.post(new ErrorCallbackRunnable(this));
    }


    public void updateProgress(int progress, int max) {
        MainThreadHelper.handler.post(new PositionChangeTask(this, progress, max));
    }


    @Override
    public void cancel() {
        LOG.debug("muxer thread cancel request");
        super.cancel();
    }


    @Override
    public void run() {

        LOG.debug("muxer thread start");
        if (isCancelled()) {
            LOG.debug("muxer canceled (encode aac)");
            return;
        }

        // Each stage posts one pair: (0,10) before the audio step, (11,84) before the watermark
        // step, (85,99) before muxing, and (100,101) at the end.
        updateProgress(0, 10);

        if (needsAudioEncode) {
            try {
                timer.tick();

                timer.tockWithDebug("audio encode");
            } catch (Exception e) {
                LOG.error("encode audio error");
                LOG.error(e);
                onError();
            }
        }

        if (isCancelled()) {
            LOG.debug("muxer canceled (watermark)");
            return;
        }

        updateProgress(11, 84);
        // The latch is counted down on this thread before await, so await returns at once.
        CountDownLatch watermarkLatch = new CountDownLatch(1);
        try {
            timer.tick();
            LOG.debug(Strings.newBuilder("create watermark video file: ").append(videoFile).toString());
            videoFile = watermarkFile;
            watermarkReady = true;
            watermarkLatch.countDown();

            watermarkLatch.await();

            // A missing switched file clears watermarkReady, which routes to onError and ends the
            // run.
            if (!videoFile.exists()) {
                watermarkReady = false;
            }

            if (!watermarkReady) {
                onError();
                return;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            return;
        }

        updateProgress(85, 99);

        if (isCancelled()) {
            LOG.debug("muxer canceled (muxer)");
            return;
        }

        if (!videoFile.exists()) {
            LOG.error("file not exit!! (video or audio)");
            onError();
            return;
        }

        if (needsAudioEncode) {
            try {
                timer.tick();
                muxAudioAndVideo();
                timer.tockWithDebug("mux video audio");
            } catch (Exception e) {
                // Muxing failures are logged, reported through NeloLog2 and routed to onError,
                // ending the run.
                LOG.error(e);
                NeloLog2.logException(e, "1000", "muxing error");
                onError();
                return;
            }
        }

        if (isCancelled()) {
            LOG.debug("muxer canceled (finish)");
            return;
        }

        LOG.debug("muxer thread finish");
        updateProgress(100, 101);

        MainThreadHelper.handler.post(new CallbackRunnable(this));
    }

    public interface Listener {
        Listener NULL = new NullMuxerListener();

        void onFinish();

        void onProgress(int progress, int max);

        void onError();
    }
}
