/*
 * Collects the settings of one image load in a builder whose setters all go through mutable(),
 * which decides whether to change this object, change a fresh copy or refuse. Unset values are
 * marked by defaults (-1 sizes, multiplier 1, error id 0, null placeholder, Object.class,
 * AUTOMATIC, NORMAL, no transformation), and apply() merges another options object by copying only
 * the values that differ from those defaults. Decoder and GIF settings live in the options map,
 * keyed by LoadOption, and get() falls back to each option's default.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * Options of one image load (size, placeholder and error images, caching, transformation, decoder
 * options). Setters return the options; after lock() they return a changed copy instead, once
 * autoClone() has been called.
 */
public class BaseLoadOptions implements Cloneable {
    /**
     * -1 in a size means no override was set; apply copies both sizes together when either one is
     * not -1.
     */
    private int overrideWidth = -1;
    private int overrideHeight = -1;
    private float sizeMultiplier = 1f;
    private int errorId;
    @Nullable
    private Drawable placeholderDrawable;
    private boolean skipMemoryCache;
    private boolean onlyRetrieveFromCache;
    private Class<?> resourceClass = Object.class;
    @Nullable
    private Key signature;
    private CacheStrategy cacheStrategy = CacheStrategy.AUTOMATIC;
    private LoadPriority priority = LoadPriority.NORMAL;
    private Map<LoadOption, Object> options = new HashMap<>();
    @Nullable
    private ResourceTransformation<?> transformation;
    /**
     * Empty when there is no transformation; "transform" for one given through transform(),
     * otherwise the name of the preset method that set it.
     */
    private String transformName = "";
    private boolean isLocked;
    private boolean isAutoCloneEnabled;

    /**
     * Auto-clone is checked first, so an auto-cloned object, though locked, hands back a copy; the
     * copy is neither locked nor auto-cloning, so later setters on it change it in place. A locked
     * object without auto-clone throws instead.
     */
    private BaseLoadOptions mutable() {
        if (isAutoCloneEnabled) {
            BaseLoadOptions copy = clone();
            return copy;
        }
        if (isLocked) {
            throw new IllegalStateException("You cannot modify locked options, consider clone()");
        }
        return this;
    }

    @NonNull
    public BaseLoadOptions override(int width, int height) {
        BaseLoadOptions o = mutable();
        o.overrideWidth = width;
        o.overrideHeight = height;
        return o;
    }

    @NonNull
    public BaseLoadOptions sizeMultiplier(float sizeMultiplier) {
        // Both ends are allowed: 0 and 1 pass, while 1.5 or -0.1 throw before any copy is made.
        if (sizeMultiplier < 0f || sizeMultiplier > 1f) {
            throw new IllegalArgumentException("sizeMultiplier must be between 0 and 1");
        }
        BaseLoadOptions o = mutable();
        o.sizeMultiplier = sizeMultiplier;
        return o;
    }

    @NonNull
    public BaseLoadOptions centerCrop() {
        return named("centerCrop", new CenterCropTransformation());
    }

    @NonNull
    public BaseLoadOptions circleCrop() {
        return named("circleCrop", new CircleCrop());
    }

    @NonNull
    public BaseLoadOptions optionalCenterCrop() {
        // Same transformation class as centerCrop; only the stored name differs.
        return named("optionalCenterCrop", new CenterCropTransformation());
    }

    @NonNull
    public BaseLoadOptions optionalFitCenter() {
        return named("optionalFitCenter", new FitCenterTransformation());
    }

    @NonNull
    public BaseLoadOptions optionalCenterInside() {
        return named("optionalCenterInside", new CenterInsideTransform());
    }

    private BaseLoadOptions named(String name, ResourceTransformation<?> transformation) {
        BaseLoadOptions o = mutable();
        o.transformName = name;
        o.transformation = transformation;
        return o;
    }

    @NonNull
    public BaseLoadOptions error(@DrawableRes int resourceId) {
        BaseLoadOptions o = mutable();
        o.errorId = resourceId;
        return o;
    }

    @NonNull
    public BaseLoadOptions placeholder(@Nullable Drawable drawable) {
        BaseLoadOptions o = mutable();
        o.placeholderDrawable = drawable;
        return o;
    }

    @NonNull
    public BaseLoadOptions skipMemoryCache(boolean skip) {
        BaseLoadOptions o = mutable();
        o.skipMemoryCache = skip;
        return o;
    }

    @NonNull
    public BaseLoadOptions onlyRetrieveFromCache(boolean flag) {
        BaseLoadOptions o = mutable();
        o.onlyRetrieveFromCache = flag;
        return o;
    }

    @NonNull
    public BaseLoadOptions dontTransform() {
        BaseLoadOptions o = mutable();
        o.transformation = null;
        o.transformName = "";
        return o;
    }

    @NonNull
    public BaseLoadOptions decode(@NonNull Class resourceClass) {
        BaseLoadOptions o = mutable();
        o.resourceClass = MediaUtils.checkNotNull(resourceClass);
        return o;
    }

    @NonNull
    public BaseLoadOptions signature(@NonNull Key signature) {
        BaseLoadOptions o = mutable();
        o.signature = MediaUtils.checkNotNull(signature);
        return o;
    }

    @NonNull
    public BaseLoadOptions cacheStrategy(@NonNull CacheStrategy strategy) {
        BaseLoadOptions o = mutable();
        o.cacheStrategy = MediaUtils.checkNotNull(strategy);
        return o;
    }

    @NonNull
    public BaseLoadOptions priority(@NonNull LoadPriority priority) {
        BaseLoadOptions o = mutable();
        o.priority = MediaUtils.checkNotNull(priority);
        return o;
    }

    @NonNull
    public BaseLoadOptions set(@NonNull LoadOption option, @NonNull Object value) {
        BaseLoadOptions o = mutable();
        // A later set with the same option replaces the earlier value in the map.
        o.options.put(MediaUtils.checkNotNull(option), MediaUtils.checkNotNull(value));
        return o;
    }

    @Nullable
    public Object get(@NonNull LoadOption option) {
        // containsKey rather than a null test decides between the stored value and the option's
        // default.
        return options.containsKey(option) ? options.get(option) : option.getDefaultValue();
    }

    @NonNull
    public BaseLoadOptions transform(@NonNull ResourceTransformation transformation) {
        BaseLoadOptions o = mutable();
        o.transformation = MediaUtils.checkNotNull(transformation);
        o.transformName = "transform";
        return o;
    }

    @NonNull
    public BaseLoadOptions downsample(@NonNull DownsampleStrategy strategy) {
        return set(DownsampleStrategy.option, MediaUtils.checkNotNull(strategy));
    }

    @NonNull
    public BaseLoadOptions format(@NonNull BitmapDecodeFormat decodeFormat) {
        MediaUtils.checkNotNull(decodeFormat);
        // One format goes under both the decoder and the GIF option; on an auto-cloned object the
        // first set returns a copy and the second set changes that same copy, so a single copy
        // carries both.
        return set(DecoderOptions.decodeFormat, decodeFormat).set(GifOptions.decodeFormat, decodeFormat);
    }

    @NonNull
    public BaseLoadOptions disallowHardwareConfig() {
        return set(DecoderOptions.allowHardwareConfig, Boolean.FALSE);
    }

    @NonNull
    public BaseLoadOptions dontAnimate() {
        return set(GifOptions.disableAnimation, Boolean.TRUE);
    }

    /** Copies every option set on other into these options. */
    @NonNull
    public BaseLoadOptions apply(@NonNull BaseLoadOptions other) {
        BaseLoadOptions o = mutable();
        // Example: other.override(100, -1) copies width 100 and height -1 over both of our sizes.
        if (other.overrideWidth != -1 || other.overrideHeight != -1) {
            o.overrideWidth = other.overrideWidth;
            o.overrideHeight = other.overrideHeight;
        }
        if (other.sizeMultiplier != 1f) {
            o.sizeMultiplier = other.sizeMultiplier;
        }
        if (other.errorId != 0) {
            o.errorId = other.errorId;
        }
        if (other.placeholderDrawable != null) {
            o.placeholderDrawable = other.placeholderDrawable;
        }
        // The two cache flags are OR-ed, so apply can turn them on but never off.
        o.skipMemoryCache |= other.skipMemoryCache;
        o.onlyRetrieveFromCache |= other.onlyRetrieveFromCache;
        if (other.resourceClass != Object.class) {
            o.resourceClass = other.resourceClass;
        }
        if (other.signature != null) {
            o.signature = other.signature;
        }
        if (other.cacheStrategy != CacheStrategy.AUTOMATIC) {
            o.cacheStrategy = other.cacheStrategy;
        }
        if (other.priority != LoadPriority.NORMAL) {
            o.priority = other.priority;
        }
        if (other.transformation != null) {
            o.transformation = other.transformation;
            o.transformName = other.transformName;
        }
        // Entries of other replace ours under the same key and leave our other keys in place.
        o.options.putAll(other.options);
        return o;
    }

    @Override
    public BaseLoadOptions clone() {
        try {
            // Object.clone copies fields shallowly, so the placeholder, signature and
            // transformation stay shared; only the options map gets its own copy, so set() on the
            // clone leaves the original's map alone.
            BaseLoadOptions result = (BaseLoadOptions) super.clone();
            result.options = new HashMap<>(options);
            result.isLocked = false;
            result.isAutoCloneEnabled = false;
            return result;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    @NonNull
    public BaseLoadOptions lock() {
        isLocked = true;
        return this;
    }

    @NonNull
    public BaseLoadOptions autoClone() {
        // A locked object that is not already auto-cloning cannot become one; calling autoClone
        // twice is allowed because the second call finds the flag already set.
        if (isLocked && !isAutoCloneEnabled) {
            throw new IllegalStateException("You cannot auto lock an already locked options object, try clone() first");
        }
        isAutoCloneEnabled = true;
        return lock();
    }
}
