/*
 * Writes each message to the Android error log under the tag "hh".
 */
package unnamed;

import android.util.Log;

final class ErrorLogger implements Logger2 {

  @Override
  public void logError(String text) {
    Log.e("hh",text.toString());
  }
}
