/*
 * Turns device motion into pitch and roll for a listener. It prefers the game rotation vector
 * sensor and falls back to the accelerometer only when that sensor is absent. enable() registers
 * whichever sensor was found and disable() unregisters. Each event yields pitch and roll in
 * degrees, which are kept for getTilt(). At most once per 500 ms the listener gets onIdle for a
 * near-level reading, or onSensorChanged2 with the angles in radians.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class OrientationSensor implements SensorEventListener {

  private final OrientationListener listener;
  private final SensorManager sensorManager;
  private Sensor accelerometerSensor;
  private Sensor rotationVectorSensor;
  int accuracy;
  long lastEventTime = 0;
  /**
   * Multiplier from radians to degrees, about 57.3.
   */
  private static float radToDeg = (float) (180d / Math.PI);
  /**
   * Sixteen entries, so the 4×4 branch below is the one filled.
   */
  private float[] rotationMatrix = new float[16];
  private float[] orientationAngles = new float[3];
  private int previousRoll = -1;
  private int previousPitch = -1;

  public interface OrientationListener {
    void onSensorChanged2(float[] values);
    void onIdle();
  }

  /**
   * Folds the stored pitch into 0..90 degrees of tilt.
   */
  public int getTilt() {
    int pitch = previousPitch;
    if (rotationVectorSensor != null) {
      // getOrientation pitch lies within ±90°, so its absolute value is already the tilt.
      return Math.abs(pitch);
    } else {
      // The accelerometer pitch is shifted by 90 and folded: 270 gives 0, 300 gives 30, 200 gives
      // 290 and then 70, and 120 gives 210 and then 30.
      pitch = (pitch + 90) % 360;
      if (pitch > 270) {
        pitch = 360 - pitch;
      } else if (pitch > 180) {
        pitch = pitch - 180;
      } else if (pitch > 90) {
        pitch = 180 - pitch;
      }
      return pitch;
    }
  }

  public OrientationSensor(Activity activity, OrientationListener orientationListener) {

    AssertException.assertNotNull(orientationListener);
    listener = orientationListener;

    sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
    // The accelerometer is looked up only when this is null, so at most one sensor is used. With
    // neither sensor, enable() registers nothing.
    rotationVectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR);
    if (rotationVectorSensor == null) {
      accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }
  }

  public void disable() {
    sensorManager.unregisterListener(this);
  }

  public void enable() {
    if (rotationVectorSensor != null) {
      sensorManager.registerListener(this, rotationVectorSensor,
          SensorManager.SENSOR_DELAY_UI);
    } else if (accelerometerSensor != null) {
      sensorManager.registerListener(this, accelerometerSensor,
          SensorManager.SENSOR_DELAY_UI);
    }
    // Restarts the 500 ms throttle, so the first callback comes at least 500 ms after enabling.
    lastEventTime = System.currentTimeMillis();
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int newAccuracy) {
    if (accuracy != newAccuracy) {
      accuracy = newAccuracy;
    }
  }

  @Override
  public void onSensorChanged(SensorEvent event) {

    if (listener == null) return;
    // accuracy starts at 0, the value of SENSOR_STATUS_UNRELIABLE, so events are dropped until
    // onAccuracyChanged reports another value.
    if (accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE) return;

    if (event.sensor == rotationVectorSensor) {
      float[] rotationVector = event.values;

      // read the rotation vector as a quaternion (x, y, z, w)
      float[] q = rotationVector;

      float w;
      // A three-value vector has no w, so w is rebuilt from the unit norm and clamped at 0 if
      // rounding makes it negative. For example, x = 0.6 with y = z = 0 gives w = 0.8.
      if (q.length >= 4) {
        w = q[3];
      } else {
        w = 1 - q[0] * q[0] - q[1] * q[1] - q[2] * q[2];
        w = w > 0 ? (float) Math.sqrt(w) : 0;
      }

      // calculate the matrix from a quaternion value
      float sqx = 2*q[0]*q[0];
      // Each product is doubled here, so entry 0 becomes 1 − 2(y² + z²), the usual
      // quaternion-to-matrix form.
      float sqy = 2*q[1]*q[1];
      float sqz = 2*q[2]*q[2];
      float xy = 2*q[0]*q[1];
      float zw = 2*q[2]*w;
      float xz = 2*q[0]*q[2];
      float yw = 2*q[1]*w;
      float yz = 2*q[1]*q[2];
      float xw = 2*q[0]*w;

      // handle both 9 and 16 element matrices Use just the rotational part of
      // the 4*4 matrix. The matrix looks like this:
      //
      //    [  0   1  2  3 ]
      //    [  4   5  6  7 ]
      //    [  8   9 10 11 ]
      //    [ 12  13 14 15 ]
      //

      if (rotationMatrix.length == 9) {
        rotationMatrix[0] = 1-sqy-sqz;
        rotationMatrix[1] = xy-zw;
        rotationMatrix[2] = xz+yw;

        rotationMatrix[3] = xy+zw;
        rotationMatrix[4] = 1-sqx-sqz;
        rotationMatrix[5] = yz-xw;

        rotationMatrix[6] = xz-yw;
        rotationMatrix[7] = yz+xw;
        rotationMatrix[8] = 1-sqx-sqy;
      } else if (rotationMatrix.length == 16) {
        rotationMatrix[0] = 1-sqy-sqz;
        rotationMatrix[1] = xy-zw;
        rotationMatrix[2] = xz+yw;
        rotationMatrix[3] = 0;

        rotationMatrix[4] = xy+zw;
        rotationMatrix[5] = 1-sqx-sqz;
        rotationMatrix[6] = yz-xw;
        rotationMatrix[7] = 0;

        rotationMatrix[8] = xz-yw;
        rotationMatrix[9] = yz+xw;
        rotationMatrix[10] = 1-sqx-sqy;
        rotationMatrix[11] = 0;

        rotationMatrix[12] = 0;
        rotationMatrix[13] = 0;
        rotationMatrix[14] = 0;
        rotationMatrix[15] = 1;
      }

      // Writes azimuth, pitch and roll in radians to slots 0, 1 and 2; pitch and roll are then
      // rounded to whole degrees.
      SensorManager.getOrientation(rotationMatrix, orientationAngles);
      float pitch = Math.round(Math.toDegrees(orientationAngles[1]));
      float roll = Math.round(Math.toDegrees(orientationAngles[2]));

      if (roll != previousRoll) {
        previousRoll = (int) roll;
      }
      if (pitch != previousPitch) {
        previousPitch = (int) pitch;
      }

      // Pitch 3 with roll −4 counts as level and triggers onIdle, while pitch 6 triggers
      // onSensorChanged2. Both branches share one timer, so a change of state also waits out the
      // 500 ms.
      if (Math.abs(
          pitch) <= 5 && Math.abs(roll) <= 5) {
        if ((System.currentTimeMillis() - lastEventTime) >= 500) {
          lastEventTime = System.currentTimeMillis();
          ((GroundParallelListener) listener).onIdle();
        }
      } else {
        if ((System.currentTimeMillis() - lastEventTime) >= 500) {
          lastEventTime = System.currentTimeMillis();
          ((GroundParallelListener) listener).onSensorChanged2(orientationAngles);
        }
      }
    } else if (event.sensor == accelerometerSensor) {

      float x = -event.values[0];
      float y = -event.values[1];
      float z = -event.values[2];

      int angle_roll = -1;
      int angle_pitch;
      // Flat means x² + y² < z²/4, so the horizontal part is under half the vertical, about 26.6°
      // from flat. Roll then stays −1.
      boolean lying_flat = ((x * x + y * y) * 4 < z * z);

      if (!lying_flat) {
        angle_roll = Math.round(radToDeg * (float) Math.atan2(-y, x));
        angle_roll = ActivityChecks.getNormalizedOrientation(90 - angle_roll);
      }

      // back/forward orientation
      boolean facing_towards_horizon =
          (angle_roll > 45 && angle_roll < 135) || (angle_roll > 225 && angle_roll < 315);

      // When roll is between 45 and 135 or between 225 and 315, pitch is taken from x against z;
      // otherwise, including the flat case, from y against z.
      angle_pitch = facing_towards_horizon ? (Math.round(radToDeg * (float) Math.atan2(-x, z)))
          : (Math.round(radToDeg * (float) Math.atan2(-y, z)));
      angle_pitch = ActivityChecks.getNormalizedOrientation(90 - angle_pitch);

      if (angle_roll != previousRoll) {
        previousRoll = angle_roll;
      }
      if (angle_pitch != previousPitch) {
        previousPitch = angle_pitch;
      }

      // On this path idle means a normalized pitch within 5 of 270, for example 266 or 274.
      if (Math.abs(previousPitch - 270) <= 5) {
        if ((System.currentTimeMillis() - lastEventTime) >= 500) {
          lastEventTime = System.currentTimeMillis();
          ((GroundParallelListener) listener).onIdle();
        }
      } else {
        if ((System.currentTimeMillis() - lastEventTime) >= 500) {
          lastEventTime = System.currentTimeMillis();
          // The degrees are turned back into radians for slots 1 and 2. Slot 0 is not written on
          // this path.
          orientationAngles[1] = angle_pitch / radToDeg;
          orientationAngles[2] = angle_roll / radToDeg;
          ((GroundParallelListener) listener).onSensorChanged2(orientationAngles);
        }
      }
    }
  }
}
