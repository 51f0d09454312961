/*
 * Sets up the hardware camera's parameters and caches them. initParameters reads parameters from
 * HardwareCameraController.camera and applies preview and picture sizes, focus mode and exposure,
 * stores focus and zoom capabilities in fields, and caches the result last. setParameters pushes a
 * changed object to the camera and re-reads it, and getParameters returns the cache.
 * initParameters needs a non-null camera, and one of the two setters must run before getParameters
 * succeeds.
 */
package unnamed;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Build;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class CameraParameterHolder {
    private static final Logger LOG = new Logger("CameraParameters");
    /**
     * Volatile so a thread calling getParameters sees the latest object stored by initParameters
     * or setParameters; it is null until either has run.
     */
    private volatile Camera.Parameters cameraParameters;
    private CameraSize previewSize = new CameraSize(0, 0);
    private CameraSize pictureSize = new CameraSize(0, 0);
    public boolean focusAutoSupported = false;
    public boolean continuousPictureSupported = false;
    private boolean focusAreaSupported = false;
    public int maxZoom = 0;

    public boolean isFocusAreaSupported() {
        return focusAreaSupported;
    }

    public Camera.Parameters initParameters(Activity activity, AspectRatio2 aspectRatio2, boolean flag) {
        Camera.Parameters parameters = HardwareCameraController.camera.getParameters();
        parameters.setPictureFormat(256);
        applySizes(parameters, aspectRatio2, flag);
        // Both flags are reset so a second scan starts from false instead of keeping results from
        // an earlier call.
        focusAutoSupported = false;
        continuousPictureSupported = false;
        List<String> supportedFocusModes = parameters.getSupportedFocusModes();
        if (DebugFlag.isDebug()) {
            LOG.debug((new StringBuilder()).append("focusModeList ").append(supportedFocusModes).toString());
        }

        // A null focus-mode list makes iterator() throw NullPointerException, which is logged
        // here, and both flags then stay false.
        try {
            for (Iterator iterator = supportedFocusModes.iterator(); iterator.hasNext(); ) {
                String mode = (String) iterator.next();

                if ("auto".equals(mode) || Camera.Parameters.FOCUS_MODE_MACRO.equals(mode)) {
                    focusAutoSupported = true;
                }

                if (Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE.equals(mode)) {
                    continuousPictureSupported = true;
                }
            }
        } catch (Exception e) {
            LOG.warn(e.getMessage(), e);
        }

        // Needs both at least one focus area and auto or macro support; for example, 1 area with
        // no auto mode gives false.
        focusAreaSupported = parameters.getMaxNumFocusAreas() > 0 && focusAutoSupported;

        LOG.info(String.format(Locale.getDefault(), "focusAreaSupported = %s, getMaxNumFocusAreas = %d", new Object[]{Boolean.valueOf(focusAreaSupported), Integer.valueOf(parameters.getMaxNumFocusAreas())}));
        int sdkInt = Build.VERSION.SDK_INT;
        // Continuous-picture focus is set only when the camera lists it; otherwise the focus mode
        // already in the parameters is kept.
        if (supportedFocusModes != null && continuousPictureSupported) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            LOG.debug("setup focusMode mode to continuous-picture");
        }

        int maxExposureCompensation = parameters.getMaxExposureCompensation();
        float exposureCompensationStep = parameters.getExposureCompensationStep();


        // 0 divided by the step is 0 (or NaN when the step is 0, which also casts to 0), so the
        // value set is min(0, maxExposureCompensation), which is 0 for any non-negative maximum.
        int max = (int) ((float) 0 / exposureCompensationStep);
        max = Math.min(max, maxExposureCompensation);
        parameters.setExposureCompensation(max);

        if (DebugFlag.isDebug()) {
            LOG.debug(String.format("exposure compensated (max %d, step : %.2f, compensation %d)", new Object[]{Integer.valueOf(maxExposureCompensation), Float.valueOf(exposureCompensationStep), Integer.valueOf(max)}));
        }

        List<String> supportedWhiteBalance = parameters.getSupportedWhiteBalance();
        if (DebugFlag.isDebug()) {
            LOG.debug("supported white-balance: " + supportedWhiteBalance);
            LOG.debug((new StringBuilder()).append("current white-balance:").append(parameters.getWhiteBalance()).toString());
        }

        List<String> supportedScenModes = parameters.getSupportedSceneModes();


        if (DebugFlag.isDebug()) {
            LOG.debug("supported ScenMode: " + supportedScenModes);
            LOG.debug((new StringBuilder()).append("current ScenMode:").append(parameters.getSceneMode()).toString());
        }
        maxZoom = parameters.getMaxZoom();
        parameters.getMaxNumDetectedFaces();
        // Stored last, so getParameters keeps throwing or returning the previous object until
        // every setting above is in place.
        cameraParameters = parameters;

        return parameters;

    }

    public Camera.Parameters getParameters() throws CameraException {
        if (cameraParameters == null) {
            throw new CameraException("not initialized");
        } else {
            return cameraParameters;
        }
    }

    public synchronized void setParameters(Camera.Parameters parameters) {
        // Stored before the camera check, so with no camera or a failing camera call the caller's
        // object still becomes the cached one.
        cameraParameters = parameters;
        if (HardwareCameraController.camera == null) {
            LOG.warn("HardwareCameraParameters.setParameters camera is null!!");
        } else {
            try {
                HardwareCameraController.camera.setParameters(parameters);
                // Read back after applying, so the cache holds what the camera reports rather than
                // the object passed in.
                cameraParameters = HardwareCameraController.camera.getParameters();
            } catch (Exception exception) {
                LOG.error(exception);
            }
        }

    }

    /**
     * Image quality ordinal 0 uses selectPictureSizeEx, ordinals 1 and 2 use selectPictureSize
     * with the same arguments, and any other ordinal keeps the previous pictureSize, which starts
     * at 0 by 0.
     */
    public void applySizes(Camera.Parameters parameters, AspectRatio2 aspectRatio2, boolean flag) {
        previewSize = CameraSizeSelector.selectPreviewSize(parameters.getSupportedPreviewSizes(), aspectRatio2);

        parameters.setPreviewSize(previewSize.width, previewSize.height);
        int i = FoodPreferences.getInstance().getImageQuality().ordinal();
        switch (i) {
            case 0:
                pictureSize = CameraSizeSelector.selectPictureSizeEx(parameters.getSupportedPictureSizes(), aspectRatio2, flag);
                break;

            case 1:
                pictureSize = CameraSizeSelector.selectPictureSize(parameters.getSupportedPictureSizes(), aspectRatio2, flag);
                break;

            case 2:
                pictureSize = CameraSizeSelector.selectPictureSize(parameters.getSupportedPictureSizes(), aspectRatio2, flag);
                break;

        }

        parameters.setPictureSize(pictureSize.width, pictureSize.height);
    }
}
