/*
 * Decoder that claims every model and wraps it as a drawable resource, ignoring the requested
 * width, height and options.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.IOException;

public class DrawableModelLoader implements ByteBufferCodec {

    public DrawableModelLoader() {
    }

    @Override
    public boolean handles(@NonNull Object model, @NonNull Options options) throws IOException {
        // Returns true for any model, so each model reaches decode.
        return true;
    }

    @Nullable
    @Override
    public Resource decode(@NonNull Object model, int width, int height,
                           @NonNull Options options) throws IOException {
        // The cast throws ClassCastException when the model is not a Drawable.
        return DrawableResources.wrap((Drawable) model);
    }

}
