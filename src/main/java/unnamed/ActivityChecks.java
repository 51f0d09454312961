package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import com.linecorp.b612.android.ffmpeg.FFmpegHandler;
import com.linecorp.foodcam.android.FoodApplication;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.recipe.GalleryRecipeModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.recipe.GalleryRecipeModelManager;
import com.linecorp.foodcam.android.utils.concurrent.AsyncCommand;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

/**
 * Shared checks and small helpers: activity state, display rotation, empty strings and
 * defaults, null checks, error reporting, dimensions, media durations and bit rates, and running
 * an {@link AsyncCommand} for the background tasks.
 */
public class ActivityChecks {

    static final String TAG = "ActivityChecks";

    /* ---------- activity and device state ---------- */

    public static boolean isFinishing(Activity activity) {
        return activity == null || activity.isFinishing();
    }

    /** True when the activity is gone or going: null, finishing or destroyed. */
    public static boolean isInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** Rotation of the activity's display in degrees (0, 90, 180 or 270). */
    @SuppressWarnings("deprecation")
    public static int getDisplayRotation(Activity activity) {
        if (activity == null) {
            return 0;
        }
        WindowManager wm = activity.getWindowManager();
        int rotation = wm == null ? Surface.ROTATION_0 : wm.getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /** Any angle brought into [0, 360). */
    public static int getNormalizedOrientation(int orientation) {
        int o = orientation % 360;
        return o < 0 ? o + 360 : o;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** True when a location provider (GPS or network) is switched on in the system settings. */
    public static boolean isLocationEnabled() {
        Context context = FoodApplication.getContext();
        LocationManager lm = context == null ? null : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        try {
            return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            return false;
        }
    }

    /** Location may be used when saving location is on and the system has a provider on. */
    public static boolean canUseLocation() {
        return SettingPreferences.getInstance().isSaveLocationInfo() && isLocationEnabled();
    }

    /** A meta-data string of the application's manifest entry, or null. */
    public static String readMetaData(String key) {
        Context context = FoodApplication.getContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null) {
                return null;
            }
            Object value = metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (Exception e) {
            return null;
        }
    }

    /* ---------- strings ---------- */

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    public static String orDefault(String value, String defaultValue) {
        return isEmpty(value) ? defaultValue : value;
    }

    public static String valueOrDefault(String value, String defaultValue) {
        return isEmpty(value) ? defaultValue : value;
    }

    /** The first parts of a dotted version ("4.4.2.1", 3 gives "4.4.2"); null gives "". */
    public static String trimVersion(String version, int parts) {
        if (version == null) {
            return "";
        }
        String[] split = version.split("\\.");
        if (split.length <= parts) {
            return version;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts; i++) {
            if (i > 0) {
                sb.append('.');
            }
            sb.append(split[i]);
        }
        return sb.toString();
    }

    /** Seconds as m:ss (or h:mm:ss from one hour). */
    public static String formatTime(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%d:%02d", m, s);
    }

    /** Message of an error with its cause: "message (cause)"; either may be missing. */
    public static String buildErrorMessage(Throwable cause, String message) {
        if (cause == null) {
            return message == null ? "" : message;
        }
        String causeText = cause.toString();
        return message == null ? causeText : message + " (" + causeText + ")";
    }

    /* ---------- time ---------- */

    /** True while less than validitySeconds have passed since timestampMillis. */
    public static boolean isNotExpired(long timestampMillis, long validitySeconds) {
        long now = System.currentTimeMillis();
        return timestampMillis <= now && now - timestampMillis < validitySeconds * 1000L;
    }

    /* ---------- null checks and errors ---------- */

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static <T> T requireNonNull(T value, String message) {
        return checkNotNull(value, message);
    }

    /** Rethrows errors no code should swallow (VM errors, thread death, linkage errors). */
    public static void throwIfFatal(Throwable t) {
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        } else if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        } else if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }

    /** Throws fatal errors on, logs the others. */
    public static void logError(Throwable t) {
        throwIfFatal(t);
        Log.w(TAG, "error", t);
    }

    public static void reportStatus(String tag, String url, int statusCode) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format("Response : url='%s', status=%d", url, statusCode));
        }
    }

    /**
     * Runs cmd.call() on the calling thread. An exception is handed to setter and counts as
     * failure; fatal errors are rethrown.
     */
    public static Boolean runCommand(AsyncCommand cmd, ExceptionSetter setter) {
        try {
            return cmd.call();
        } catch (Exception e) {
            Log.w(TAG, "command failed", e);
            setter.setException(e);
            return false;
        } catch (Error e) {
            throwIfFatal(e);
            Log.w(TAG, "command failed", e);
            setter.setException(new RuntimeException(e));
            return false;
        }
    }

    /* ---------- numbers and sizes ---------- */

    public static int roundToPowerOfTwo(int value) {
        if (value <= 1) {
            return 1;
        }
        return 1 << (32 - Integer.numberOfLeadingZeros(value - 1));
    }

    public static float dpToPx(float dp) {
        return dp * FoodApplication.getContext().getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(Context context, double dp) {
        return (int) Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static float getDimension(int resId) {
        return FoodApplication.getContext().getResources().getDimension(resId);
    }

    /** Height of the share panel: what is left below the square photo, at least a third of parent. */
    public static int calcShareHeight(int parentHeight) {
        int below = parentHeight - LayoutUtil.getScreenWidth();
        return Math.max(below, parentHeight / 3);
    }

    /**
     * Encoder bit rate for a video size: 0.25 bit per pixel at 30 fps, raised by a quarter on
     * devices of level S or above (level from {@link CameraConfig.DeviceLevel#level}).
     */
    public static int calculateBitRate(int width, int height, int deviceLevel) {
        float bitsPerPixel = deviceLevel >= CameraConfig.DeviceLevel.LEVEL_S.level ? 0.3125F : 0.25F;
        return Math.round(width * height * 30 * bitsPerPixel);
    }

    /** Bit rate expected for a stream of this size and frame rate (0.25 bit per pixel). */
    public static long estimateBitrate(int width, int height, double fps) {
        return Math.round(width * (double) height * Math.max(fps, 1.0) * 0.25);
    }

    /* ---------- media ---------- */

    /** Duration in ms read from the media itself, 0 when unreadable. */
    public static long getDuration(Context context, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return d == null ? 0 : Long.parseLong(d);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public static long getVideoDuration(Context context, Uri uri) {
        return getDuration(context, uri);
    }

    /** Bit rate of the file in bits per second, 0 when not known. The handler is not needed. */
    public static long readBitrate(Object ffmpegHandler, String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String b = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            return b == null ? 0 : Long.parseLong(b);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** Frame rate of the first video track, 0 when not known. The handler is not needed. */
    public static int readFps(Object ffmpegHandler, String path) throws java.io.IOException {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("video/") && format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                    return format.getInteger(MediaFormat.KEY_FRAME_RATE);
                }
            }
            return 0;
        } finally {
            extractor.release();
        }
    }

    /** Runs an ffmpeg command line through the handler; a failure is an IOException. */
    public static void runFFmpeg(FFmpegHandler handler, String[] args) throws java.io.IOException {
        LUtils.execute(handler, args);
    }

    /* ---------- recipes ---------- */

    /** One list item per saved recipe; the current recipe is marked selected. */
    public static List<RecipeItem> getRecipeItems(GalleryRecipeModelManager manager) {
        List<RecipeItem> items = new ArrayList<>();
        GalleryRecipeModel current = manager.getCurrentGalleryRecipeModel();
        for (GalleryRecipeModel model : manager.getSavedRecipeModelArrayList()) {
            RecipeItem item = new RecipeItem(model);
            item.setSelected(model == current);
            items.add(item);
        }
        return items;
    }

    /* ---------- reflection model helpers ---------- */

    /** The first annotation of the holder named fqName, or null. */
    public static AnnotationDescriptor findAnnotation(Annotations annotations, FqName fqName) {
        for (Object item : annotations) {
            if (item instanceof AnnotationDescriptor
                    && fqName.equals(((AnnotationDescriptor) item).getFqName())) {
                return (AnnotationDescriptor) item;
            }
        }
        return null;
    }

    public static boolean hasAnnotation(Annotations annotations, FqName fqName) {
        return findAnnotation(annotations, fqName) != null;
    }

    /** Value of a lazily computed property (computed on first use). */
    public static <T> T getValue(LazyValue<T> lazyValue, Object property) {
        return lazyValue.invoke();
    }

    /** A value computed from initializer on first use and kept. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static LazySoftValue lazy(NoArgFunction initializer) {
        return new LazySoftValue(initializer);
    }

    /** Null when the function passes the check, otherwise the check's description. */
    public static String invalidityMessage(FunctionChecker checker, FunctionDescriptor functionDescriptor) {
        return checker.hasNoVarargsOrDefaults(functionDescriptor) ? null : checker.getDescription();
    }

    public static Class<?> javaClassOf(Label<?> reference) {
        return reference.getJClass();
    }

    /**
     * Joins two results in order: null or empty sides give the other one, otherwise the
     * elements of both without repeats.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Collection mergeNullable(Collection first, Collection second) {
        if (second == null || second.isEmpty()) {
            return first;
        }
        if (first == null || first.isEmpty()) {
            return second;
        }
        LinkedHashSet merged = new LinkedHashSet(first);
        merged.addAll(second);
        return merged;
    }
}
