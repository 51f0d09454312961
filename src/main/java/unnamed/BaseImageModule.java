package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's image module base: Glide's AppGlideModule, handing the builder, loader and registry
 * on to the app's module under the app's names.
 */
public abstract class BaseImageModule extends AppGlideModule {

    @Override
    public final void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        applyOptions(context, new ImageLoaderBuilder(builder));
    }

    @Override
    public final void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        registerComponents(context, GlideApp.of(glide), new ComponentRegistry(registry));
    }

    public void applyOptions(Context context, ImageLoaderBuilder builder) {
    }

    public void registerComponents(@NonNull Context context, @NonNull GlideApp environment, @NonNull ComponentRegistry registry) {
    }
}
