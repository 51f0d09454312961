/*
 * Extends the image loader's RequestOptions so that every chained setter returns
 * ImageRequestOptions instead of the base type, and app code can keep calling the added methods
 * after any base setter. Each override forwards to the base method and casts the result back. The
 * cast relies on the base method returning this object or a copy of it, and a copy made through
 * clone keeps this runtime class. The added methods are thin renames that route through those
 * overrides, so they follow the same locking and auto-clone rules.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Options of an image request: the loader's RequestOptions whose chained calls keep this type,
 * plus the app's spellings (create, withTransformation, withSignature, cacheStrategy, videoFrame,
 * format with the app's decode format).
 */
public class ImageRequestOptions extends RequestOptions {

    /**
     * Starts from a fresh, unlocked set of options with every setting at the base class default.
     */
    @CheckResult
    @NonNull
    public static ImageRequestOptions create() {
        return new ImageRequestOptions();
    }

    /**
     * Routes through the transform override below, so the result is already the narrowed type and
     * no cast is needed here.
     */
    @CheckResult
    @NonNull
    public ImageRequestOptions withTransformation(@NonNull Transformation<Bitmap> transformation) {
        return transform(transformation);
    }

    /**
     * Goes through the signature override, so the returned object stays ImageRequestOptions; the
     * same holds for cacheStrategy through diskCacheStrategy.
     */
    @CheckResult
    @NonNull
    public ImageRequestOptions withSignature(@NonNull Key signature) {
        return signature(signature);
    }

    @CheckResult
    @NonNull
    public ImageRequestOptions cacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return diskCacheStrategy(strategy);
    }

    /** Decodes a frame from the start of a video (for posters and thumbnails). */
    @CheckResult
    @NonNull
    public ImageRequestOptions videoFrame() {
        // The frame time is in microseconds, so 0L is time zero.
        return frame(0L);
    }

    /**
     * Maps the app's enum onto the loader's DecodeFormat by constant name, so both enums must
     * spell each constant the same way. A name with no DecodeFormat match makes valueOf throw
     * IllegalArgumentException, and a null format fails on name().
     */
    @CheckResult
    @NonNull
    public ImageRequestOptions format(@NonNull BitmapDecodeFormat format) {
        return format(DecodeFormat.valueOf(format.name()));
    }

    /**
     * The cast holds because the base copy is made with Object.clone, which keeps the runtime
     * class, so a copy of an ImageRequestOptions is one too.
     */
    @Override
    @CheckResult
    public ImageRequestOptions clone() {
        return (ImageRequestOptions) super.clone();
    }

    /**
     * Returns this directly rather than the base result, since locking changes the object in
     * place. Once it is locked, the base class refuses further changes on this object unless
     * auto-clone is on.
     */
    @Override
    @NonNull
    public ImageRequestOptions lock() {
        super.lock();
        return this;
    }

    /**
     * The base class accepts multipliers from 0 to 1; 0.5 asks for half the target size in each
     * dimension.
     */
    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (ImageRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions onlyRetrieveFromCache(boolean flag) {
        return (ImageRequestOptions) super.onlyRetrieveFromCache(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (ImageRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions priority(@NonNull Priority priority) {
        return (ImageRequestOptions) super.priority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions placeholder(@Nullable Drawable drawable) {
        return (ImageRequestOptions) super.placeholder(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions placeholder(int resourceId) {
        return (ImageRequestOptions) super.placeholder(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions fallback(@Nullable Drawable drawable) {
        return (ImageRequestOptions) super.fallback(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions fallback(int resourceId) {
        return (ImageRequestOptions) super.fallback(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions error(@Nullable Drawable drawable) {
        return (ImageRequestOptions) super.error(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions error(int resourceId) {
        return (ImageRequestOptions) super.error(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions skipMemoryCache(boolean skip) {
        return (ImageRequestOptions) super.skipMemoryCache(skip);
    }

    /**
     * Width and height are in pixels and replace the size the target would report.
     */
    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions override(int width, int height) {
        return (ImageRequestOptions) super.override(width, height);
    }

    /**
     * One size serves for both sides: override(300) asks for 300 by 300.
     */
    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions override(int size) {
        return (ImageRequestOptions) super.override(size);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions signature(@NonNull Key signature) {
        return (ImageRequestOptions) super.signature(signature);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions decode(@NonNull Class<?> resourceClass) {
        return (ImageRequestOptions) super.decode(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions frame(long frameTimeMicros) {
        return (ImageRequestOptions) super.frame(frameTimeMicros);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions format(@NonNull DecodeFormat format) {
        return (ImageRequestOptions) super.format(format);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions disallowHardwareConfig() {
        return (ImageRequestOptions) super.disallowHardwareConfig();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (ImageRequestOptions) super.downsample(strategy);
    }

    /**
     * The timeout is given in milliseconds.
     */
    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions timeout(int timeoutMs) {
        return (ImageRequestOptions) super.timeout(timeoutMs);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions optionalCenterCrop() {
        return (ImageRequestOptions) super.optionalCenterCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions centerCrop() {
        return (ImageRequestOptions) super.centerCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions optionalFitCenter() {
        return (ImageRequestOptions) super.optionalFitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions fitCenter() {
        return (ImageRequestOptions) super.fitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions optionalCenterInside() {
        return (ImageRequestOptions) super.optionalCenterInside();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions centerInside() {
        return (ImageRequestOptions) super.centerInside();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions optionalCircleCrop() {
        return (ImageRequestOptions) super.optionalCircleCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions circleCrop() {
        return (ImageRequestOptions) super.circleCrop();
    }

    /**
     * The optional variants apply the transformation only to resource types it can handle and skip
     * the rest, while this form requires it for the request.
     */
    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (ImageRequestOptions) super.transform(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        return (ImageRequestOptions) super.optionalTransform(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions dontTransform() {
        return (ImageRequestOptions) super.dontTransform();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions dontAnimate() {
        return (ImageRequestOptions) super.dontAnimate();
    }

    /**
     * Copies into this object only the settings that other has set, and leaves the rest of this
     * object as it was.
     */
    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions apply(@NonNull RequestOptions other) {
        return (ImageRequestOptions) super.apply(other);
    }

    /**
     * Locks the options and makes later changes act on a copy, so a shared, locked instance can
     * still start new chains.
     */
    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions autoClone() {
        return (ImageRequestOptions) super.autoClone();
    }
}
