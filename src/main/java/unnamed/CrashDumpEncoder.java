package unnamed;

import android.os.Build;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.zip.GZIPOutputStream;

/**
 * Packs the crash dump that goes with a crash log ("DmpData"): a text with the app's project,
 * version, user, session and install ids, the device and the full stack trace (causes included),
 * gzipped and Base64-encoded (no line breaks), as ASCII bytes.
 */
final class CrashDumpEncoder {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private CrashDumpEncoder() {
    }

    static byte[] encode(NeloConfig handle, Throwable throwable) throws IOException {
        StringWriter text = new StringWriter();
        PrintWriter out = new PrintWriter(text);
        if (handle != null) {
            out.println("Project: " + handle.projectName + " " + handle.projectVersion);
            out.println("UserId: " + handle.userId);
            out.println("SessionID: " + handle.sessionId);
            out.println("NeloInstallID: " + handle.installId);
        }
        out.println("Device: " + Build.MANUFACTURER + " " + Build.MODEL + " (Android " + Build.VERSION.RELEASE + ")");
        out.println("Time: " + System.currentTimeMillis());
        if (throwable != null) {
            throwable.printStackTrace(out);
        } else {
            out.println("(no throwable)");
        }
        out.flush();

        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(zipped);
        try {
            gzip.write(text.toString().getBytes(UTF8));
        } finally {
            gzip.close();
        }
        return Base64.encode(zipped.toByteArray(), Base64.NO_WRAP);
    }
}
