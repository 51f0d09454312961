/*
 * Drives the android.hardware.Camera API: opening, applying parameters through stateSubject,
 * starting and stopping preview, focus, flash, zoom, taking pictures and releasing. Most
 * operations are handed to runOnCameraThread. setZoom and setPictureSize read parameters on the
 * caller's thread and post only the write. The static camera handle, cameraId2_ and previewEnabled
 * are shared state, and lifecycle changes go out through postState, from OPENING to NOT_OPENED.
 * autoFocus must store its callbacks before setFocusArea, closeCamera or setFlash use them.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HardwareCameraController extends CameraPreview {
    /**
     * Adapters built by autoFocus and null until it runs; closeCamera registers the move callback,
     * setFocusArea passes the focus callback to camera.autoFocus, and setFlash invokes it
     * directly.
     */
    private Camera.AutoFocusMoveCallback autoFocusMoveCallback_;
    private Camera.AutoFocusCallback autoFocusCallback_;
    /**
     * Static and volatile, so all instances share one handle and its latest value is visible
     * across threads; null means no camera is open.
     */
    public volatile static Camera camera = null;
    /**
     * Starts as CAMERA_FACING_BACK - 1, a sentinel that releaseCamera and stopPreview treat as
     * nothing opened here; the constructor replaces it at once with the stored preference.
     */
    private int cameraId2_ = CameraInfo.CAMERA_FACING_BACK - 1;

    public HardwareCameraController(final Activity activity, final CameraPresenter model) {
        super(activity, model);
        this.cameraId2_ = FoodPreferences.getInstance().getCameraId();
    }

    /**
     * Releases only when a camera exists and cameraId2_ is not the sentinel, otherwise it just
     * logs. Flash is switched off first, and the finally block clears the handle, marks preview
     * disabled and posts NOT_OPENED even if release throws.
     */
    private void releaseCamera() {
        boolean isOpenHere = true;
        if (null != camera) {
            if (cameraId2_ == CameraInfo.CAMERA_FACING_BACK - 1) {
                isOpenHere = false;
            }
            if (isOpenHere) {
                try {
                    postState(CameraState.CameraStatus.CLOSING);
                    setPictureSize(TorchMode.OFF);
                    camera.release();
                    LOG.debug("call HardwareCameraController.releaseInternal");
                } finally {
                    camera = null;
                    previewEnabled = false;
                    postState(CameraState.CameraStatus.NOT_OPENED);
                }
            } else {
                LOG.warn("HardwareCameraController.releaseInternal skip : isOpenHere is not  ");
            }
        } else {
            LOG.warn("HardwareCameraController.releaseInternal skip : camera is  null ");
        }
    }

    @Override
    public int getZoom() {
        // Returns cameraId2_, the id of the selected camera.
        return cameraId2_;
    }

    @Override
    public CameraParameterHolder getStateSubject() {
        // A null result signals that no camera is open; stateSubject itself is never cleared here.
        if (null != camera) {
            return stateSubject;
        }
        return null;
    }

    private int openCamera(int requiredCameraId) throws IOException {
        // On a single-camera device a front request falls back to the back camera, and the
        // returned id reflects that fallback.
        if (!hasMultipleCameras() && requiredCameraId == CameraInfo.CAMERA_FACING_FRONT) {
            LOG.warn("can not switch camera");
            requiredCameraId = CameraInfo.CAMERA_FACING_BACK;
        }
        camera = Camera.open(requiredCameraId);
        // If the owning activity is no longer valid once Camera.open returns, the camera is
        // released at once and an IOException is thrown.
        if (ActivityChecks.isInvalid(owner)) {
            LOG.warn("camera was opened: finished " + owner);
            camera.release();
            camera = null;
            throw new IOException("Camera was opened, but activity is invalid");
        }
        return requiredCameraId;
    }

    private void openCameraThreadSafely(int requiredCameraId) throws IOException {
        if (null != camera) {
            LOG.error("HardwareCameraController.openThreadSafely : camera is not null ");
        } else {
            try {
                // The id actually opened decides facing, which selects the initial parameters.
                // Those are applied and handed to the model before the display orientation, kept
                // in cameraId, is set and the surface is awaited.
                cameraId2_ = openCamera(requiredCameraId);
                final boolean isFrontCamera = CameraUtils.isFrontCamera(cameraId2_);
                final Camera.Parameters parameters = stateSubject.initParameters(owner, model.getGridType(), isFrontCamera);
                stateSubject.setParameters(parameters);
                model.setSession(stateSubject);
                cameraId = CameraOrientation.getCameraDisplayOrientation(owner, cameraId2_);
                camera.setDisplayOrientation(cameraId);
                waitUntilSurfaceReady();
                stateHolder.onCameraOpened();
                postState(CameraState.CameraStatus.OPENED_BUT_PREVIEW_NOT_READY);
            } catch (RuntimeFailureException e) {
                LOG.warn("HardwareCameraController.openThreadSafely : CancelledException");
                LOG.warn(e);
                releaseCamera();
                throw new IOException(e);
            } catch (Exception e) {
                LOG.warn("HardwareCameraController.openThreadSafely : Exception");
                LOG.warn(e);
                releaseCamera();
                throw new IOException(e);
            }
        }
    }

    @Override
    public boolean isCameraOpen() {
        try {
            final CameraInfo info = new CameraInfo();
            Camera.getCameraInfo(cameraId2_, info);
            // True only when cameraId2_ names a front-facing camera; any exception from
            // getCameraInfo gives false.
            return info.facing == CameraInfo.CAMERA_FACING_FRONT;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean supportsCamera(final int whichCamera) {
        try {
            final CameraInfo info = new CameraInfo();
            Camera.getCameraInfo(whichCamera, info);
            return info.facing == CameraInfo.CAMERA_FACING_FRONT;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean setPreviewSize(final TorchMode flashType1) {
        try {
            Camera.Parameters parameters = stateSubject.getParameters();
            if (parameters != null) {
                List<String> functions = parameters.getSupportedFlashModes();
                if (null != functions) {
                    for (String function : functions) {
                        if (function.equalsIgnoreCase(flashType1.value)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    @Override
    public void autoFocus(final Callback2<Boolean> moveCallback, final Callback2<Boolean> focusCallback) {
        // Only stores adapters, which drop the Camera argument and forward the boolean; nothing is
        // registered with the camera here.
        autoFocusMoveCallback_ = (start, camera) -> {
            moveCallback.call(start);
        };

        autoFocusCallback_ = (success, camera) -> {
            focusCallback.call(success);
        };
    }

    @Override
    public void startPreview() {
        runOnCameraThread(() -> {
            if (null != camera) {
                try {
                    // Clears any preview frame callback; it neither starts nor stops the preview.
                    camera.setPreviewCallback(null);
                } catch (Exception e) {
                    LOG.warn(e.getMessage(), e);
                }
            }
        });
    }

    @Override
    public int getMaxZoom() {
        return CameraUtils.getBackCameraId();
    }

    @Override
    public void capture(final Callback2<Void> onDone) {
        runOnCameraThread(() -> {
            // Early returns when preview is already ready or no camera is open skip onDone.
            if (isPreviewReady()) {
                LOG.warn("=== preview is already ready");
                return;
            }

            if (null == camera) {
                return;
            }

            if (DebugFlag.isDebug()) {
                LOG.info("=== startPreview begin");
            }

            try {
                camera.startPreview();
                previewEnabled = true;
                postState(CameraState.CameraStatus.PREVIEW_READY);
            } catch (Exception e) {
                LOG.error(e);
            } finally {
                if (DebugFlag.isDebug()) {
                    LOG.info("=== startPreview end");
                }

                // Sits in finally, so onDone fires after a successful start and also after an
                // exception from startPreview.
                if (null != onDone) {
                    onDone.call(null);
                }
            }
        });
    }

    @Override
    public void cancelAutoFocus() {
        if (DebugFlag.isDebug()) {
            LOG.info("=== cancelAutoFocus");
        }

        runOnCameraThread(() -> {
            try {
                camera.cancelAutoFocus();
            } catch (Exception e) {
                LOG.warn(e);
            }
        });
    }

    @Override
    public void closeCamera() {
        runOnCameraThread(() -> {
            // Continuous focus is enabled only when stateSubject reports continuous picture
            // support; otherwise nothing changes.
            if (!stateSubject.continuousPictureSupported) {
                return;
            }

            model.focusMode = CameraModel.FocusMode.CONTINUOUS;
            // The move callback is read now, so the nested task registers the value current at
            // this point even if autoFocus replaces it later.
            final Camera.AutoFocusMoveCallback callback = autoFocusMoveCallback_;
            runOnCameraThread(() -> {
                try {
                    LOG.debug("call setAutoFocusMoveCallback:" + callback);
                    camera.setAutoFocusMoveCallback(callback);
                    model.focusState = CameraModel.FocusState.FOCUS_SUCCESS;
                    final Camera.Parameters parameters = stateSubject.getParameters();
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                    stateSubject.setParameters(parameters);

                } catch (Exception e) {
                    LOG.warn("setAutoFocusMoveCallback failed", e);
                }
            });
        });
    }

    @Override
    public void startCamera() {
        runOnCameraThread(() -> {
            if (null == camera) {
                return;
            }

            // cameraId here holds the display orientation computed in openCameraThreadSafely, not
            // a camera id.
            final PictureCallback jpegHandler = new PictureCallback(owner, model, cameraOptions, cameraId);
            try {
                if (DebugFlag.isDebug()) {
                    LOG.info("=== take begin ===");
                }
                // Shutter sound is turned off, and takePicture is given only the JPEG callback.
                camera.enableShutterSound(false);
                camera.takePicture(null, null, null, jpegHandler);
                if (DebugFlag.isDebug()) {
                    LOG.info("=== take end ===");
                }
            } catch (Exception e) {
                // On failure the model's sound flag is cleared and the state returns to
                // PREVIEW_READY.
                model.soundEnabled = false;
                postState(CameraState.CameraStatus.PREVIEW_READY);
            }
        });
    }

    @Override
    public void reconnect() {
        runOnCameraThread(() -> {
            if (camera == null) {
                return;
            }

            try {
                final Camera.Parameters parameters = stateSubject.getParameters();
                if (null == parameters) {
                    return;
                }

                final boolean frontCamera = CameraUtils.isFrontCamera(cameraId2_);
                // Recomputes sizes for the model's grid type and camera facing, then posts the
                // parameter write as a separate camera-thread task.
                stateSubject.applySizes(parameters, model.getGridType(), frontCamera);
                runOnCameraThread(() -> stateSubject.setParameters(parameters));
            } catch (Exception e) {
                LOG.warn("updateTakePictureSize", e);
            }
        });
    }

    @Override
    public void setFlash(final boolean onOff) {
        // Fires the stored focus callback with onOff as the success flag without any camera call,
        // so autoFocus must have run first.
        autoFocusCallback_.onAutoFocus(onOff, camera);
    }

    @Override
    public void open(final int requiredCameraId) {
        runOnCameraThread(() -> {
            LOG.error("HardwareCameraController.open : call");
            // An open camera is released first; release() does its camera work through
            // runOnCameraThread.
            if (null != camera) {
                LOG.error("HardwareCameraController.open : camera is not null");
                release();
            }
            try {
                postState(CameraState.CameraStatus.OPENING);
                openCameraThreadSafely(requiredCameraId);
                surfaceReady.onNext(true);
            } catch (IOException e) {
                LOG.error("Opening camera failed.", e);
                surfaceReady.onNext(false);
            }
        });
    }

    @Override
    public void release() {
        runOnCameraThread(() -> {
            try {
                if (null == camera) {
                    return;
                }

                // With the flash in torch mode capture(null) is requested first; then stopPreview,
                // startPreview and releaseCamera run, and any exception is only logged.
                if ("torch".equals(stateSubject.getParameters().getFlashMode())) {
                    capture(null);
                }
                stopPreview();
                startPreview();
                releaseCamera();
            } catch (Exception e) {
                LOG.warn(e);
            }
        });
    }

    @Override
    public void setPreviewTexture(final SurfaceTexture surfaceTexture) {
        runOnCameraThread(() -> {
            if (null != camera) {
                try {
                    camera.setPreviewTexture(surfaceTexture);
                } catch (Exception e) {
                    LOG.warn(e.getMessage(), e);
                }
            }
        });
    }

    @Override
    public void setFocusArea(final Rect focusRect) {
        runOnCameraThread(() -> {
            if (!isPreviewReady()) {
                return;
            }

            if (stateSubject.isFocusAreaSupported()) {
                final Camera.Parameters parameters = stateSubject.getParameters();
                if (DebugFlag.isDebug()) {
                    LOG.debug("HardwareCamera.autoFocus.setFocusAreas " + focusRect);
                }
                if (null != focusRect) {
                    final List<Camera.Area> listFocusAreas = new ArrayList<>();
                    // A non-null rect becomes one focus area with weight 1, and null clears the
                    // areas; either way the focus mode becomes AUTO before the write.
                    listFocusAreas.add(new Camera.Area(focusRect, 1));
                    parameters.setFocusAreas(listFocusAreas);
                } else {
                    parameters.setFocusAreas(null);
                }

                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                stateSubject.setParameters(parameters);
            }
            // Autofocus starts with the stored callback even when focus areas are unsupported.
            camera.autoFocus(autoFocusCallback_);
        });
    }

    @Override
    public void setZoom(int zoomValue) {
        // Does nothing while no camera is open; an unsupported zoom is only logged.
        if (null == camera) {
            LOG.debug("setZoom : camera is not open.  zoomValue:" + zoomValue);
            return;
        }
        try {
            final Camera.Parameters parameters = stateSubject.getParameters();
            if (parameters.isZoomSupported()) {
                LOG.debug("zoomValue:" + zoomValue);
                parameters.setZoom(zoomValue);
                runOnCameraThread(() -> stateSubject.setParameters(parameters));
            } else {
                LOG.debug("current camera is not support zoom");
            }
        } catch (Exception e) {
            LOG.warn("setZoom", e);
        }
    }

    @Override
    public void setPictureSize(final TorchMode flashType1) {
        if (null == camera) {
            LOG.debug("setFlashMode : camera is not open.  flashType:" + flashType1);
            return;
        }
        try {
            final Camera.Parameters parameters = stateSubject.getParameters();
            // TorchMode.value becomes the flash-mode string.
            parameters.setFlashMode(flashType1.value);
            runOnCameraThread(() -> stateSubject.setParameters(parameters));
        } catch (Exception e) {
            LOG.warn("setFlashMode", e);
        }
    }

    @Override
    public void stopPreview() {
        runOnCameraThread(() -> {
            if (null == camera) {
                return;
            }

            boolean isOpenHere = true;
            // Stopping is skipped for the sentinel id or a preview that is not ready; otherwise
            // the state moves to STOPING_PREVIEW and then to OPENED_BUT_PREVIEW_NOT_READY around
            // stopPreview.
            if (cameraId2_ == CameraInfo.CAMERA_FACING_BACK - 1) {
                isOpenHere = false;
            }
            if (isOpenHere) {
                if (!isPreviewReady()) {
                    LOG.debug("preview is not ready");
                    return;
                }

                postState(CameraState.CameraStatus.STOPING_PREVIEW);
                camera.stopPreview();
                previewEnabled = false;
                postState(CameraState.CameraStatus.OPENED_BUT_PREVIEW_NOT_READY);
            } else {
                LOG.warn("=== stopPreview skipped camera is not opened here ===");
            }
        });
    }
}
