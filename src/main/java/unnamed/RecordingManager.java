package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The sound side of a video recording: records the microphone on its own thread and writes it
 * as AAC (ADTS) into the recording's audio file, and keeps the recording clock. When the
 * microphone cannot be used the video is recorded without sound.
 */
public class RecordingManager {
    private static final Logger LOG = new Logger("LCVideo (audio)");
    private static final int SAMPLE_RATE = 44100;
    private static final RecordingManager INSTANCE = new RecordingManager();

    /** Hears what happens to the sound recording (called on the audio thread). */
    public interface Listener {
        void onAudioStarted();

        void onAudioStopped(File audioFile);

        void onAudioError(Exception e);
    }

    private volatile Listener listener;
    private volatile boolean ready;
    private volatile boolean running;
    private volatile long clipStartTime;
    private volatile long stoppedDuration;
    private Thread audioThread;

    public static RecordingManager getInstance() {
        return INSTANCE;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Starts the sound recording into audioFile. isReady() turns true once the microphone runs
     * (or has failed, so the video goes on without sound).
     */
    public synchronized void start(final File audioFile) {
        stop();
        ready = false;
        running = true;
        clipStartTime = 0;
        stoppedDuration = 0;
        audioThread = new Thread(() -> record(audioFile), "AudioRecorder");
        audioThread.start();
    }

    /** Stops the sound recording and waits until the audio file is complete. */
    public synchronized void stop() {
        running = false;
        if (clipStartTime > 0) {
            stoppedDuration = SystemClock.elapsedRealtime() - clipStartTime;
            clipStartTime = 0;
        }
        Thread thread = audioThread;
        audioThread = null;
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join(3000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public boolean isReady() {
        return ready;
    }

    /** The first video frame went to the encoder: the recording clock starts. */
    public void beginClip() {
        clipStartTime = SystemClock.elapsedRealtime();
        stoppedDuration = 0;
    }

    /** Milliseconds recorded so far (or of the last recording once it stopped). */
    public long getDuration() {
        long start = clipStartTime;
        return start > 0 ? SystemClock.elapsedRealtime() - start : stoppedDuration;
    }

    private void record(File audioFile) {
        AudioRecord audioRecord = null;
        AacEncoder encoder = null;
        Listener l = listener;
        try {
            int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            int bufferSize = Math.max(minBuffer, 4096);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IllegalStateException("AudioRecord not initialized");
            }
            encoder = new AacEncoder();
            encoder.setOutputStream(new FileOutputStream(audioFile));
            if (!encoder.init()) {
                throw new IllegalStateException("AAC encoder not available");
            }
            audioRecord.startRecording();
            ready = true;
            if (l != null) {
                l.onAudioStarted();
            }
            byte[] buffer = new byte[bufferSize];
            long startNanos = System.nanoTime();
            byte[] last = null;
            int lastLength = 0;
            long lastTimeUs = 0;
            while (running) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read <= 0) {
                    SystemClock.sleep(5);
                    continue;
                }
                if (last != null) {
                    encoder.encodeInput(last, 0, lastLength, lastTimeUs);
                } else {
                    last = new byte[buffer.length];
                }
                System.arraycopy(buffer, 0, last, 0, read);
                lastLength = read;
                lastTimeUs = (System.nanoTime() - startNanos) / 1000L;
            }
            // The last chunk carries the end-of-stream mark.
            if (last != null && lastLength > 0) {
                encoder.encodeAndFlush(last, 0, lastLength, lastTimeUs);
            }
            if (l != null) {
                l.onAudioStopped(audioFile);
            }
        } catch (Exception e) {
            LOG.warn("audio recording not available", e);
            // The video is recorded without sound.
            ready = true;
            audioFile.delete();
            if (l != null) {
                l.onAudioError(e);
            }
        } finally {
            if (audioRecord != null) {
                try {
                    audioRecord.stop();
                } catch (IllegalStateException ignored) {
                }
                audioRecord.release();
            }
            if (encoder != null) {
                encoder.close();
            }
        }
    }
}
