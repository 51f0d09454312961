package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * The app's entry to the image loader: Glide under the app's own names. with(...) hands out the
 * app's request manager (GlideRequestManager, made by the app module's factory), get(...) the
 * loader itself with its pools and registry.
 */
public final class GlideApp {
    private static volatile GlideApp instance;

    private final Glide glide;

    private GlideApp(Glide glide) {
        this.glide = glide;
    }

    /** Wraps a Glide instance (the one Glide itself hands to modules). */
    public static GlideApp of(@NonNull Glide glide) {
        GlideApp current = instance;
        if (current == null || current.glide != glide) {
            current = new GlideApp(glide);
            instance = current;
        }
        return current;
    }

    @NonNull
    public static GlideApp get(@NonNull Context context) {
        return of(Glide.get(context));
    }

    @NonNull
    public Glide glide() {
        return glide;
    }

    @NonNull
    public ArrayPool getArrayPool() {
        return glide.getArrayPool();
    }

    @NonNull
    public BitmapPool getBitmapPool() {
        return glide.getBitmapPool();
    }

    @NonNull
    public Registry getRegistry() {
        return glide.getRegistry();
    }

    public void clearMemory() {
        glide.clearMemory();
    }

    @NonNull
    public static GlideRequestManager with(@NonNull Context context) {
        return (GlideRequestManager) Glide.with(context);
    }

    @NonNull
    public static GlideRequestManager with(@NonNull View view) {
        return (GlideRequestManager) Glide.with(view);
    }

    @NonNull
    public static GlideRequestManager withContext(@NonNull Context context) {
        return with(context);
    }

    @NonNull
    public static GlideRequestManager withView(@NonNull View view) {
        return with(view);
    }

    @NonNull
    public static GlideRequestManager withActivity(@NonNull Activity activity) {
        return (GlideRequestManager) Glide.with(activity);
    }
}
