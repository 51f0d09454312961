package unnamed;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

/** A transition from what a view shows to a new image; returns false to let the target set it. */
public interface Transition<R> {
    boolean a(R current, ViewAdapter adapter);

    /** A view whose drawable a transition can read and replace. */
    interface ViewAdapter {
        @Nullable
        Drawable Ci();

        void setDrawable(@Nullable Drawable drawable);
    }
}
