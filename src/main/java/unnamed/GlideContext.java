/*
 * Wraps the application context, or the given context when it has no application context. It also
 * carries the image registry and array pool, so code that holds only this context can reach them.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

/** The loader's context: the app context plus its registry and array pool. */
public class GlideContext extends ContextWrapper {
    private final ImageRegistry registry;
    private final ArrayPool arrayPool;

    public GlideContext(@NonNull Context context, @NonNull ImageRegistry registry, @NonNull ArrayPool arrayPool) {
        // Using the application context keeps the wrapper from holding an Activity; the fallback
        // covers a context whose getApplicationContext returns null.
        super(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        this.registry = registry;
        this.arrayPool = arrayPool;
    }

    @NonNull
    public ImageRegistry getRegistry() {
        return registry;
    }

    @NonNull
    public ArrayPool getArrayPool() {
        return arrayPool;
    }
}
