/*
 * Keeps one long under the key "time" in a private preferences file and reads it back, returning
 * -1 when no value has been saved.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Stores the start time in shared preferences.
 */
public class StartTimeStore implements ParamRepository {

    private SharedPreferences preferences;


    public StartTimeStore(Context context) {
        preferences = context.getSharedPreferences("ace-param-repo", Context.MODE_PRIVATE);
    }

    public void saveStartTime(long time) {
        // commit() writes synchronously on the calling thread before returning.
        preferences.edit().putLong("time", time).commit();
        if (Log.isLoggable("aceClient", Log.DEBUG)) {
            String message = "startTime saved in SharedPreferences: " + time;
        }
    }

    public long loadStartTime() {
        return preferences.getLong("time", -1);
    }
}
