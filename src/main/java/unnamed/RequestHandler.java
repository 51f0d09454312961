/*
 * A request manager whose builders are all ImageRequestBuilder. as() creates them with this
 * manager's loader and context, asDrawable goes through as(), and every load overload starts from
 * asDrawable and sets its model there. Options handed to the manager are converted to
 * ImageRequestOptions before they are stored.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's request manager base: the loader's RequestManager whose requests are the app's
 * request builders and whose options are always the app's options.
 */
public class RequestHandler extends ImageRequests {
    public RequestHandler(@NonNull GlideApp glide, @NonNull ResultListener lifecycle, @NonNull Listener2 requestTracker,
            @NonNull Context context) {
        // The loader is taken from glide.glide(), and the lifecycle is passed through
        // LifecycleBridge before the base class receives them.
        super(glide.glide(), LifecycleBridge.toLifecycle(lifecycle), requestTracker, context);
    }

    @Override
    @CheckResult
    @NonNull
    public <ResourceType> ImageRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        return new ImageRequestBuilder<>(this.glide, this, resourceClass, this.context);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder asDrawable() {
        // Drawable requests are built by the overridden as(), so they share its builder type.
        return (ImageRequestBuilder) as(Drawable.class);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder asBitmap() {
        return (ImageRequestBuilder) super.asBitmap();
    }

    /** A new drawable request (model set with load). */
    @CheckResult
    @NonNull
    public ImageRequestBuilder newRequest() {
        return asDrawable();
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder loadResource(@Nullable Integer resourceId) {
        return (ImageRequestBuilder) asDrawable().load(resourceId);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder load2(@Nullable Uri uri) {
        return (ImageRequestBuilder) asDrawable().load(uri);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder loadUri(@Nullable Uri uri) {
        return load2(uri);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder load(@Nullable String string) {
        return (ImageRequestBuilder) asDrawable().load(string);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder load(@Nullable Uri uri) {
        // The Uri and Integer overloads forward to load2 and loadResource, so each model kind is
        // built in one place.
        return load2(uri);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder load(@Nullable Integer resourceId) {
        return loadResource(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder load(@Nullable Object model) {
        return (ImageRequestBuilder) asDrawable().load(model);
    }

    /** Options set on the manager; everything ends up here as the app's options. */
    protected void setRequestOptions(@NonNull ImageRequestOptions requestOptions) {
        // The super call is not virtual, so this does not loop back into the override below.
        super.setRequestOptions(requestOptions);
    }

    @Override
    protected void setRequestOptions(@NonNull RequestOptions toSet) {
        if (toSet instanceof ImageRequestOptions) {
            setRequestOptions((ImageRequestOptions) toSet);
        } else {
            setRequestOptions(new ImageRequestOptions().apply(toSet));
        }
    }
}
