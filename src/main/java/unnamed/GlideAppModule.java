/*
 * Configures the image loader and exposes lazily computed image size limits. applyOptions sets a
 * memory cache and a bitmap pool, each sized for three screens, a 50 MB disk cache in "glide",
 * ARGB_8888 decoding by default, and debug logging in debug builds. registerComponents sends
 * GlideUrl-to-InputStream loading through OkHttp. The static size getters compute their values on
 * first call and cache them in static fields.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bumptech.glide.load.model.GlideUrl;

import java.io.InputStream;

public class GlideAppModule extends BaseImageModule {

    /**
     * Zero means the value has not been computed yet; the same holds for maxWidth and maxHeight.
     */
    private static int thumbnailSize;

    private static int maxWidth;
    private static int maxHeight;

    public static int getThumbnailSize() {
        if (thumbnailSize == 0) {
            // A third of the display width, for example 1080 gives 360, which is then capped at
            // 160 dp converted to pixels.
            thumbnailSize = ProgressUtils.getDisplayWidth() / 3;

            thumbnailSize = Math.min(thumbnailSize, DensityUtil.dpToPx(160.0F));
        }
        return thumbnailSize;
    }

    public static int getMaxHeight() {
        if (maxHeight == 0) {
            // Four thirds of the maximum width, for example a width of 1080 gives 1440.
            maxHeight = getMaxWidth() * 4 / 3;
        }

        return maxHeight;
    }

    public static int getMaxWidth() {
        if (maxWidth == 0) {
            // Screen width capped at 1440, for example 1080 stays 1080 and 1600 becomes 1440.
            maxWidth = Math.min(LayoutUtil.getScreenWidth(), 1440);
        }
        return maxWidth;
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    public void applyOptions(Context context, ImageLoaderBuilder builder) {
        MemoryBudgetCalculator.Builder calculatorBuilder = new MemoryBudgetCalculator.Builder(context);
        calculatorBuilder.setMemoryCacheScreens(3.0F);
        MemoryBudgetCalculator calculator = calculatorBuilder.build();
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();

        // The memory cache is sized from a calculator set to three screens of memory.
        builder.setMemoryCache(new LruMemoryCache(defaultMemoryCacheSize));

        MemoryBudgetCalculator.Builder arrayPoolBuilder = new MemoryBudgetCalculator.Builder(context);
        arrayPoolBuilder.setBitmapPoolScreens(3F);
        MemoryBudgetCalculator arrayPoolCalculator = arrayPoolBuilder.build();
        final int arrayPoolSize = arrayPoolCalculator.getBitmapPoolSize();
        // The bitmap pool uses a separate calculator, also set to three screens.
        builder.setBitmapPool(new LruBitmapCache(arrayPoolSize));

        // 50 MB disk cache
        builder.setDiskCache(new SizedDiskCache(context, "glide", 52428800L));

        BitmapDecodeFormat decodeFormat = BitmapDecodeFormat.PREFER_ARGB_8888;

        // Requests that set no format of their own decode as ARGB_8888.
        ImageRequestOptions options = new ImageRequestOptions().format(decodeFormat).lock();
        builder.setDefaultRequestOptions(options);

        if (DebugFlag.isDebug()) {
            builder.setLogLevel(Log.DEBUG);
        }
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull GlideApp environment, @NonNull ComponentRegistry registry) {
        // Replaces the existing loader for GlideUrl-to-InputStream with the OkHttp3 integration
        // factory.
        registry.replace(GlideUrl.class, InputStream.class, new com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader.Factory());
    }
}
