/*
 * Gives load targets a stored request and no-op lifecycle and load callbacks, so a subclass
 * overrides only the events it handles.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

/** A target with nothing to do on lifecycle and load events; keeps its request. */
public abstract class AbstractTarget<Z> implements Target3<Z> {
    /**
     * Holds whatever request was last passed to setRequest, possibly null; getRequest returns it
     * as is.
     */
    private Request2 request;

    @Override
    public void setRequest(@Nullable Request2 request) {
        this.request = request;
    }

    @Nullable
    @Override
    public Request2 getRequest() {
        return request;
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
