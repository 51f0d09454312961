/*
 * Computes the rotation, in degrees, to apply to a camera preview so it looks upright. It combines
 * the camera's mounting orientation with the activity's current display rotation, and logs the
 * result when debug mode is on.
 */
package unnamed;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Build;
import android.view.Surface;

public class CameraOrientation {
	protected static final Logger LOG = TraceCategories.CAMERA;
	
	/**
	 * Returns the display orientation for the given camera, adjusted for the current display rotation.
	 */
	public static int getCameraDisplayOrientation(Activity activity, int cameraId) {
		// Starting value that is only overwritten once the camera info and the display rotation
		// are read, so the finally block logs 90 if either read throws.
		int result = 90;
		
		try {
			int number = Build.VERSION.SDK_INT;
	
			android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
			
			android.hardware.Camera.getCameraInfo(cameraId, info);
	        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
	        int degrees = 0;
	        switch (rotation) {
	            case Surface.ROTATION_0: degrees = 0; break;
	            case Surface.ROTATION_90: degrees = 90; break;
	            case Surface.ROTATION_180: degrees = 180; break;
	            case Surface.ROTATION_270: degrees = 270; break;
	        }
	
	        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
	            // Front cameras are mirrored, so the summed angle is negated mod 360: orientation
	            // 270 with the display at 0 gives 270, then (360 - 270) % 360 = 90.
	            result = (info.orientation + degrees) % 360;
	            result = (360 - result) % 360;  // compensate the mirror
	        } else {  // back-facing
	            // Adding 360 before the modulo keeps the result non-negative: orientation 90 with
	            // the display at 270 gives (90 - 270 + 360) % 360 = 180.
	            result = (info.orientation - degrees + 360) % 360;
	        }
	        boolean canDisableShutterSound = info.canDisableShutterSound;
		} finally {
			if (DebugFlag.isDebug()) {
				LOG.info("=== getCameraDisplayOrientation : " + result);
			}
		}
        return result;
    }
}
