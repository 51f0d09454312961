/*
 * Chooses a camera size from the reported list, first keeping only sizes whose width times the
 * ratio's width equals their height times the ratio's height. Each selector builds a pivot from
 * the device level, the screen height or the max texture size, with the height three quarters of
 * the width or the width four thirds of the height. The picture and preview selectors prefer the
 * smallest size that reaches the pivot and fall back to the largest size inside it, while
 * selectPictureSizeEx only takes the largest size inside it. Each returns null when nothing
 * qualifies.
 */
package unnamed;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks picture and preview sizes that match an aspect ratio, measured against a pivot size.
 */
public class CameraSizeSelector {
    private static final Logger LOG = new Logger("CameraParameters");

    public static CameraSize selectPictureSize(List<Camera.Size> sizes, AspectRatio2 aspectRatio2, boolean isFontCamera) {
        ArrayList<CameraSize> sorted = filterValidSizes(sizes, aspectRatio2);

        // The front-camera flag replaces the device width with a fixed 1920, giving a pivot of
        // 1920x1440.
        int WIDTH = DeviceInfoPrefs.getInstance().getDeviceLevelType().baseWidth;
        if (isFontCamera)
            WIDTH = 1920;
        int HEIGHT = WIDTH*3/4;
        if (DebugFlag.isDebug()) {
            LOG.debug("front camera:"+isFontCamera);
            LOG.debug("device new pivot width="+WIDTH+", height="+HEIGHT);
        }

        CameraSize result1 = null;
        for (CameraSize size : sorted) {
            // Skips sizes strictly smaller than the pivot in both dimensions, and sizes no smaller
            // in area than the current pick. The result is the smallest size meeting the pivot in
            // at least one dimension, with the first one winning ties. Example: pivot 1920x1440
            // with 2560x1920, 2048x1536 and 1600x1200 gives 2048x1536.
            if ((WIDTH > size.width && HEIGHT > size.height) ||
                    (( result1 != null ) && ( (result1.width * result1.height) <= (size.width * size.height) ) )) {
                continue;
            }
            result1 = size;
        }

        // Reached when every size is below the pivot in both dimensions or none passed the aspect
        // filter; for example 1600x1200 and 1280x960 against 1920x1440 give 1600x1200.
        if(result1 == null) {
            // choose the largest size within the pivot size
            for (CameraSize size : sorted) {
                if (WIDTH >= size.width && HEIGHT >= size.height &&
                        ((result1 == null) || ((result1.width * result1.height) < (size.width * size.height)))) {
                    result1 = size;
                }
            }
        }

        if (DebugFlag.isDebug()) {
            LOG.debug("getProperPictureSizeForPictureEx.sorted : " + sorted);
            LOG.debug("estimated result : " + result1);
        }

        return result1;
    }

    public static CameraSize selectPreviewSize(List<Camera.Size> sizes, AspectRatio2 aspectRatio2) {
        // The pivot is the screen height and four thirds of it; for example a height of 1080 gives
        // 1440x1080.
        int fullScreenHeight = ProgressUtils.getScreenHeight();
        int fullScreenWidth = fullScreenHeight * 4 / 3;
        ArrayList<CameraSize> sorted = filterValidSizes(sizes, aspectRatio2);

        CameraSize result1 = null;
        for (CameraSize size : sorted) {
            // Uses >= where the picture selector uses >, so a size fitting inside the pivot,
            // including one exactly equal to it, is skipped; the pick must exceed the pivot in
            // width or height.
            if ((fullScreenWidth >= size.width && fullScreenHeight >= size.height) ||
                    (result1 != null) && ((result1.width * result1.height) <= (size.width * size.height))) {
                continue;
            }
            result1 = size;
        }

        if(result1 == null) {
            for (CameraSize size : sorted) {
                if (fullScreenWidth >= size.width && fullScreenHeight >= size.height
                        && ((result1 == null) || ((result1.width * result1.height) < (size.width * size.height)))) {
                    result1 = size;
                }
            }
        }

        if (DebugFlag.isDebug()) {
            LOG.debug("getProperPictureSizeForPreviewEx.sorted : " + sorted);
            LOG.debug("estimated result : " + result1);
        }
        return result1;
    }

    public static CameraSize selectPictureSizeEx(List<Camera.Size> sizes, AspectRatio2 aspectRatio2, boolean isFontCamera) {
        ArrayList<CameraSize> sorted = filterValidSizes(sizes, aspectRatio2);

        final CameraConfig.DeviceLevel level = DeviceInfoPrefs.getInstance().getDeviceLevelType();

        int MAX_TEXTURE_SIZE = DeviceInfoPrefs.getInstance().getMaxTextureSize();
        // The pivot width is capped by the max texture size; for example a 4096 limit with the
        // front-camera flag gives 2560x1920.
        int WIDTH = Math.min(MAX_TEXTURE_SIZE, level.maxWidth);

        if (isFontCamera)
            WIDTH = Math.min(MAX_TEXTURE_SIZE, 2560);
        int HEIGHT = WIDTH*3/4;
        if (DebugFlag.isDebug()) {
            LOG.debug("front camera:" + isFontCamera);
            LOG.debug("device new pivot width=" + WIDTH + ", height=" + HEIGHT);
        }

         CameraSize result1 = null;

        // Keeps the largest-area size within the pivot in both dimensions; earlier sizes win ties,
        // and null comes back if every size is larger.
        for (CameraSize size : sorted) {
            if ((WIDTH >= size.width && HEIGHT >= size.height) &&
                    ((result1 == null) || (result1.width * result1.height < size.width * size.height))) {
                result1 = size;
            }
        }

        if (DebugFlag.isDebug()) {
            LOG.debug("getProperPictureSizeForPictureEx.sorted : " + sorted);
            LOG.debug("estimated result : " + result1);
        }
        return result1;
    }

    public static ArrayList<CameraSize> filterValidSizes(List<Camera.Size> rawSizes, AspectRatio2 aspectRatio2) {
        AssertException.assertNotNull(rawSizes);
        // Requires a non-null, non-empty list, though the filtered result can still be empty.
        AssertException.assertTrue(rawSizes.size() > 0);

        ArrayList<CameraSize> filteredSatisfyingAspect = new ArrayList<>();
        for (final Camera.Size raw : rawSizes) {
            // Cross-multiplied ratio test in ints; for example a ratio width of 3 and height of 4
            // keeps 1600x1200, since 1600*3 and 1200*4 are both 4800.
            if ((raw.width * aspectRatio2.width) == (raw.height * aspectRatio2.height)) {
                filteredSatisfyingAspect.add(new CameraSize(raw.width, raw.height));
            }
        }

        return filteredSatisfyingAspect;
    }
}
