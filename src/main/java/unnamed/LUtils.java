package unnamed;

import com.linecorp.b612.android.ffmpeg.FFmpegHandler;

import java.io.IOException;

/**
 * Runs an ffmpeg command line through the handler; a non-zero exit code is an IOException.
 */
public final class LUtils {
    private static final Logger LOG = new Logger("LCVideo (ffmpeg)");

    private LUtils() {
    }

    public static void execute(FFmpegHandler handler, String[] args) throws IOException {
        LOG.debug("ffmpeg " + String.join(" ", args));
        int result = handler.execute(args);
        if (result != 0) {
            throw new IOException("ffmpeg failed with " + result);
        }
    }
}
