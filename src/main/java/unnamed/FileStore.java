/*
 * Reads and writes whole text files in the app's files directory as UTF-8 and catches every
 * exception. On failure the error is logged to INFRA, read returns an empty string and write
 * returns false. Both methods close their stream in finally through closeQuietly.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Small text files in the app's private files folder (UTF-8).
 */
public class FileStore {

    static final Charset UTF8 = Charset.forName("UTF-8");

    /** Content of the file, or "" when it does not exist or cannot be read. */
    public static String read(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        // A missing file gives "" just as an empty file does, so callers cannot tell the two
        // apart.
        if (!file.exists()) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            // Chunks of up to 1024 bytes are appended in order until read returns -1 at end of
            // file.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // The bytes are decoded only after the whole file is read, so a multi-byte UTF-8
            // character split across two chunks still decodes correctly.
            return new String(out.toByteArray(), UTF8);
        } catch (Exception e) {
            TraceCategories.INFRA.warn(e);
            return "";
        } finally {
            closeQuietly(in);
        }
    }

    /** Replaces the file's content; false when it cannot be written. */
    public static boolean write(Context context, String content, String fileName) {
        OutputStream out = null;
        try {
            // FileOutputStream opened without append truncates the file first, so the old content
            // is replaced entirely. A null content writes an empty file.
            out = new FileOutputStream(new File(context.getFilesDir(), fileName));
            out.write((content == null ? "" : content).getBytes(UTF8));
            return true;
        } catch (Exception e) {
            TraceCategories.INFRA.warn(e);
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Null is accepted because a stream whose open failed is still null in the finally block. A
     * close failure is dropped, so it cannot override the result already chosen.
     */
    static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }
}
