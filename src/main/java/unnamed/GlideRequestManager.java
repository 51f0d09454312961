/*
 * Request manager that makes every typed request an AppImageRequest and every stored options
 * object an AppImageOptions. asDrawable, loadResource, load and load2 all go through as, which
 * builds an AppImageRequest for the requested resource class from the held glide and context; the
 * three load methods then start from a drawable request. asBitmap comes from the superclass and is
 * cast to the same request type.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

public class GlideRequestManager extends  RequestHandler {
    public GlideRequestManager(@NonNull GlideApp glide, @NonNull ResultListener lifecycle, @NonNull Listener2 requestTracker, @NonNull Context context) {
        super(glide, lifecycle, requestTracker, context);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder loadResource(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (AppImageRequest)this.asDrawable().loadResource(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder asBitmap() {
        return (AppImageRequest)super.asBitmap();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder asDrawable() {
        return (AppImageRequest)this.as(Drawable.class);
    }

    @Override
    @CheckResult
    @NonNull
    public <ResourceType> AppImageRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        return new AppImageRequest<>(this.glide, this, resourceClass, this.context);
    }

    @Override
    protected void setRequestOptions(@NonNull ImageRequestOptions requestOptions) {
        // Options already of the app type are stored as they are; any other options are applied
        // onto a new AppImageOptions first, so this override never passes a plain options object
        // up.
        if (requestOptions instanceof AppImageOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new AppImageOptions().apply(requestOptions));
        }

    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder load(@Nullable String string) {
        return (AppImageRequest)this.asDrawable().load(string);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder load2(@Nullable Uri uri) {
        return (AppImageRequest)this.asDrawable().loadUri(uri);
    }
}
