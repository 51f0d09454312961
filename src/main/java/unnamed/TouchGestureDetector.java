package unnamed;

import android.content.Context;
import android.view.GestureDetector;

/**
 * Gesture detector of the edit previews and the camera screen (taps, scrolls and flings of the
 * given listener).
 */
public class TouchGestureDetector extends GestureDetector {
    public TouchGestureDetector(Context context, GestureDetector.OnGestureListener listener) {
        super(context, listener);
    }
}
