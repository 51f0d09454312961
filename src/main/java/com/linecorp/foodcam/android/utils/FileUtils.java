/*
 * Static file helpers: quiet closing of streams and cursors, directory creation, byte copying,
 * recursive deletion, renaming and extension parsing. Failures are mostly printed or logged rather
 * than thrown. The booleans returned by the delete methods are the only outcome callers receive.
 */
package com.linecorp.foodcam.android.utils;

import android.database.Cursor;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.DebugFlag;
import unnamed.Logger;
import unnamed.Strings;

public class FileUtils {

    static final Logger LOG = new Logger("food");

    /**
     * Catches Error as well as Exception, so nothing escapes close; null is a no-op.
     */
    public static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * The mkdirs result is not checked, so callers cannot tell from here whether the directory was
     * created.
     */
    public static void ensureDirectory(String directory) {
        File dir = new File(directory);
        if (dir.exists()) {
            return;
        }
        dir.mkdirs();
    }

    /**
     * Overwrites destFilePath if it exists and copies in 10 KB chunks. Any exception is printed
     * and not rethrown. Both streams are closed in finally, each in its own try, so a failure
     * closing one still closes the other.
     */
    public static void copyFile(File sourceFile, String destFilePath) {
        File destinationFile = new File(destFilePath);
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;

        try {
            inputStream = new FileInputStream(sourceFile);
            outputStream = new FileOutputStream(destinationFile);

            byte[] buffer = new byte[10240];
            int size = -1;

            // read returns -1 at end of file, which ends the loop.
            while ((size = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, size);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static boolean deleteFile(String fullPath) {
        return deleteRecursively(new File(fullPath));
    }

    public static void renameFile(File file, String newPath) {
        try {
            file.renameTo(new File(newPath));
        } catch (Exception ignored) {

        }
    }

    /**
     * Returns the text after the last dot: "photo.backup.jpg" gives "jpg", while "photo" and
     * "photo." both give an empty string.
     */
    public static String getFileExtension(String fileName) {
        int lastDot = fileName.lastIndexOf('.');
        return (lastDot >= 0) ? fileName.substring(lastDot + 1) : "";
    }

    public static boolean fileExists(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * Deletes depth-first, removing children before their directory, since File.delete fails on a
     * non-empty directory. Only the top-level delete decides the return value; failures below it
     * are ignored.
     */
    public static boolean deleteRecursively(File f) {
        if (DebugFlag.isDebug()) {
            LOG.info(Strings.newBuilder("FileHelper.deleteRecursively ").append(f.getAbsolutePath()).toString());
        }

        if (f.isDirectory()) {
            // listFiles returns null on an I/O error, which skips the children.
            File[] children = f.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        return f.delete();
    }

    public static void closeQuietly(Cursor c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }
}
