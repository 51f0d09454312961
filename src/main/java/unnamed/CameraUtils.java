/*
 * On first request, scans the android.hardware.Camera list and caches the lowest-numbered
 * back-facing and front-facing camera ids. The getters run the scan lazily and return
 * UNSET_CAMERA_ID (-1) for a facing that has no camera.
 */
package unnamed;

import android.hardware.Camera;

public class CameraUtils {
	protected static final Logger LOG;
	private static int backCameraId;
	private static int frontCameraId;
	private static boolean inited;
	public static int UNSET_CAMERA_ID = -1;

	public CameraUtils() {
	}

	public static int getBackCameraId() {
		if(!inited) {
			init();
		}

		return backCameraId;
	}

	public static int getFrontCameraId() {
		if(!inited) {
			init();
		}

		return frontCameraId;
	}

	/**
	 * Queries the device on every call instead of using the cache; facing 1 is
	 * CAMERA_FACING_FRONT.
	 */
	public static boolean isFrontCamera(int cameraId) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		return info.facing == 1;
	}

	private static void init() {
		try {
			int numberOfCameras = Camera.getNumberOfCameras();

			for(int i = 0; i < numberOfCameras; ++i) {
				Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
				Camera.getCameraInfo(i, cameraInfo);
				// The UNSET check keeps the first match: with cameras 0 back, 1 front and 2 front,
				// the front id is 1.
				if(cameraInfo.facing == 1 && frontCameraId == UNSET_CAMERA_ID) {
					frontCameraId = i;
				}

				if(cameraInfo.facing == 0 && backCameraId == UNSET_CAMERA_ID) {
					backCameraId = i;
				}
			}

			inited = true;
		} catch (Exception e) {
			// On failure both ids fall back to 0, and inited is left false.
			backCameraId = 0;
			frontCameraId = 0;
			LOG.warn(e);
		}

	}

	static {
		backCameraId = frontCameraId = UNSET_CAMERA_ID;
		inited = false;
		LOG = TraceCategories.CAMERA;
	}
}
