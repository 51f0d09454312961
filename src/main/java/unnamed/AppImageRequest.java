/*
 * Gives the app's image requests a builder type of their own; it adds no behaviour and passes all
 * four constructor arguments unchanged to ImageRequestBuilder.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/** The request type the app's request manager hands out. */
public class AppImageRequest<TranscodeType> extends ImageRequestBuilder<TranscodeType> {
    public AppImageRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
            @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}
