/*
 * Subclass of Glide's RequestBuilder that overrides apply, listener and each load overload to cast
 * the result back to this type, so chained calls stay typed as ImageRequestBuilder. The extra
 * names applyOptions, loadResource, loadUri and intoView delegate to those overrides or to into.
 * The listener overload that takes an ImageLoadListener adapts it to a RequestListener, converting
 * the exception, target and data source into the app's types on each callback.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

import java.io.File;

/**
 * One image request under the app's names: the loader's RequestBuilder, whose chained calls keep
 * this type, plus the app's spellings (loadResource, loadUri, applyOptions, intoView) and the
 * app's listeners.
 */
public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    public ImageRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
            @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> apply(@NonNull com.bumptech.glide.request.RequestOptions requestOptions) {
        // The cast relies on the superclass returning the builder it was called on.
        return (ImageRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> applyOptions(@NonNull com.bumptech.glide.request.RequestOptions requestOptions) {
        // Goes through the overriding apply, so the result keeps this type.
        return apply(requestOptions);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        return (ImageRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    /** Hands the outcome to an app listener. */
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> listener(@Nullable final ImageLoadListener listener) {
        if (listener == null) {
            // A null app listener clears the listener by passing a null RequestListener; the cast
            // selects Glide's overload instead of recursing into this one.
            return listener((RequestListener<TranscodeType>) null);
        }
        return listener(new RequestListener<TranscodeType>() {
            @SuppressWarnings("unchecked")
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<TranscodeType> target,
                    boolean isFirstResource) {
                // The GlideException becomes a LoadException and the target is wrapped in a
                // TargetBridge. The app listener's boolean is returned unchanged, so returning
                // true still keeps the target from being updated.
                return listener.onLoadFailed(LoadException.from(e), model, new TargetBridge<>(target), isFirstResource);
            }

            @SuppressWarnings("unchecked")
            @Override
            public boolean onResourceReady(TranscodeType resource, Object model, Target<TranscodeType> target,
                    com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                // Glide's DataSource is mapped to the app's DataSource, and a new TargetBridge is
                // made on every callback.
                return listener.onResourceReady(resource, model, new TargetBridge<>(target), DataSource.from(dataSource),
                        isFirstResource);
            }
        });
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> load(@Nullable Object model) {
        // Each load override only narrows the return type; the superclass stores the model.
        return (ImageRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> load(@Nullable String string) {
        return (ImageRequestBuilder<TranscodeType>) super.load(string);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> load(@Nullable Uri uri) {
        return (ImageRequestBuilder<TranscodeType>) super.load(uri);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> load(@Nullable File file) {
        return (ImageRequestBuilder<TranscodeType>) super.load(file);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> load(@Nullable Integer resourceId) {
        return (ImageRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> load(@Nullable Bitmap bitmap) {
        return (ImageRequestBuilder<TranscodeType>) super.load(bitmap);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> load(@Nullable Drawable drawable) {
        return (ImageRequestBuilder<TranscodeType>) super.load(drawable);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> loadResource(@Nullable Integer resourceId) {
        // Delegates to load(Integer), so a null resource id behaves exactly as it does there.
        return load(resourceId);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> loadUri(@Nullable Uri uri) {
        return load(uri);
    }

    @NonNull
    public ViewTarget<ImageView, TranscodeType> intoView(@NonNull ImageView view) {
        // Returns Glide's ViewTarget rather than this builder, so nothing chains after it; into is
        // the call that starts the request.
        return into(view);
    }
}
