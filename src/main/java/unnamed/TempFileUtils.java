package unnamed;

import com.linecorp.foodcam.android.utils.MediaStoreHelper;

import java.io.File;

/**
 * Scratch files of recording and editing: they live in a "temp" folder of the app's cache (or
 * files) folder, which is created on demand.
 */
public class TempFileUtils {

    public static File getRoot() {
        File base = MediaStoreHelper.getExternalCacheDir();
        if (base == null) {
            base = MediaStoreHelper.getAppFilesDir();
        }
        File root = new File(base, "temp");
        if (!root.exists()) {
            root.mkdirs();
        }
        return root;
    }

    /** A new, not yet existing file in the temp folder ending in suffix (e.g. ".mp4"). */
    public static File createTempFile(String suffix) {
        File root = getRoot();
        File file;
        long t = System.currentTimeMillis();
        do {
            file = new File(root, "tmp_" + t++ + suffix);
        } while (file.exists());
        return file;
    }
}
