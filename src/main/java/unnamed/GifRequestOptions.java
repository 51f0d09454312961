/*
 * Load options subclass whose fluent setters cast the result of the base implementation to
 * GifRequestOptions. Most of them delegate straight to super, while downsample, format,
 * disallowHardwareConfig and dontAnimate are written as set calls with fixed option keys. Each
 * cast holds only while the base methods return this object or an object of this class; any other
 * type fails with ClassCastException. Return types stay declared as BaseLoadOptions, apart from
 * apply.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Load options whose builder methods return this type.
 */
public final class GifRequestOptions extends BaseLoadOptions implements Cloneable {


  @NonNull
  @CheckResult
  @Override
  public BaseLoadOptions override(int width, int height) {
    return (GifRequestOptions) super.override(width, height);
  }

  @NonNull
  @CheckResult
  @Override
  public BaseLoadOptions sizeMultiplier(@FloatRange(from = 0f, to = 1f) float sizeMultiplier) {
    return (GifRequestOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @NonNull
  @CheckResult
  @Override
  public BaseLoadOptions centerCrop() {
    return (GifRequestOptions) super.centerCrop();
  }

  @NonNull
  @CheckResult
  @Override
  public BaseLoadOptions error(@DrawableRes int resourceId) {
    return (GifRequestOptions) super.error(resourceId);
  }

  @NonNull
  @CheckResult
  @Override
  public BaseLoadOptions circleCrop() {
    return (GifRequestOptions) super.circleCrop();
  }

  @NonNull
  @CheckResult
  @Override
  public BaseLoadOptions placeholder(@Nullable Drawable drawable) {
    return (GifRequestOptions) super.placeholder(drawable);
  }

  @NonNull
  @CheckResult
  @Override
  public BaseLoadOptions optionalCenterCrop() {
    return (GifRequestOptions) super.optionalCenterCrop();
  }

  @NonNull
  @Override
  public BaseLoadOptions autoClone() {
    return (GifRequestOptions) super.autoClone();
  }

  @NonNull
  @CheckResult
  @Override
  public BaseLoadOptions optionalFitCenter() {
    return (GifRequestOptions) super.optionalFitCenter();
  }

  @NonNull
  @CheckResult
  @Override
  public BaseLoadOptions optionalCenterInside() {
    return (GifRequestOptions) super.optionalCenterInside();
  }

  @NonNull
  @CheckResult
  @Override
  public BaseLoadOptions skipMemoryCache(boolean skip) {
    return (GifRequestOptions) super.skipMemoryCache(skip);
  }

  @NonNull
  @CheckResult
  @Override
  public BaseLoadOptions dontTransform() {
    return (GifRequestOptions) super.dontTransform();
  }

  @NonNull
  @CheckResult
  @Override
  public BaseLoadOptions onlyRetrieveFromCache(boolean skip) {
    return (GifRequestOptions) super.onlyRetrieveFromCache(skip);
  }

  @NonNull
  @CheckResult
  @Override
  public BaseLoadOptions decode(@NonNull Class clazz) {
    return (GifRequestOptions) super.decode(clazz);
  }

  @NonNull
  @CheckResult
  @Override
  public BaseLoadOptions signature(@NonNull Key signature) {
    return (GifRequestOptions) super.signature(signature);
  }

  /**
   * Only this override declares GifRequestOptions as its return type and is final, so callers of
   * apply get the narrower type without a cast.
   */
  @NonNull
  @CheckResult
  @Override
  public final GifRequestOptions apply(@NonNull BaseLoadOptions other) {
    return (GifRequestOptions) super.apply(other);
  }

  @NonNull
  @CheckResult
  @Override
  public BaseLoadOptions cacheStrategy(@NonNull CacheStrategy strategy) {
    return (GifRequestOptions) super.cacheStrategy(strategy);
  }

  @NonNull
  @CheckResult
  @Override
  public BaseLoadOptions priority(@NonNull LoadPriority priority) {
    return (GifRequestOptions) super.priority(priority);
  }

  @NonNull
  @CheckResult
  @Override
  public BaseLoadOptions set(@NonNull LoadOption option, @NonNull Object value) {
    return (GifRequestOptions) super.set(option, value);
  }

  @NonNull
  @CheckResult
  @Override
  public BaseLoadOptions transform(@NonNull ResourceTransformation transformation) {
    return (GifRequestOptions) super.transform(transformation);
  }

  @NonNull
  @CheckResult
  @Override
  public BaseLoadOptions downsample(@NonNull DownsampleStrategy strategy) {
    // The option key is read first; the null check then rejects a null strategy before set stores
    // it under that key.
    LoadOption option = DownsampleStrategy.option;
    ArgumentChecks.checkNotNull(strategy, "Argument must not be null");
    return (GifRequestOptions) set(option, strategy);
  }


  @NonNull
  @CheckResult
  @Override
  public BaseLoadOptions format(@NonNull BitmapDecodeFormat decodeFormat) {
    ArgumentChecks.checkNotNull(decodeFormat, "Argument must not be null");
    // The same format is stored under two keys, DecoderOptions.decodeFormat and
    // GifOptions.decodeFormat; the second set runs on the object the first one returned.
    return (GifRequestOptions) set(DecoderOptions.decodeFormat, decodeFormat).set(GifOptions.decodeFormat, decodeFormat);
  }


  @NonNull
  @CheckResult
  @Override
  public BaseLoadOptions disallowHardwareConfig() {
    // Written as an explicit false value rather than by removing the option.
    return (GifRequestOptions) set(DecoderOptions.allowHardwareConfig, Boolean.valueOf(false));
  }


  @NonNull
  @CheckResult
  @Override
  public BaseLoadOptions dontAnimate() {
    // Only the GIF option key is written here; the decoder options are not touched.
    return (GifRequestOptions) set(GifOptions.disableAnimation, Boolean.valueOf(true));
  }

  @CheckResult
  @Override
  public BaseLoadOptions clone() {
    // Unlike the other overrides it carries no @NonNull, and it casts whatever super.clone
    // returns.
    return (GifRequestOptions) super.clone();
  }

  @NonNull
  @Override
  public BaseLoadOptions lock() {
    // Returns this directly instead of the base result, so no cast is needed.
    super.lock();
    return this;
  }
}
