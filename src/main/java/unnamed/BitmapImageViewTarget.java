/*
 * An image view target for bitmaps that puts each delivered bitmap into the wrapped view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.widget.ImageView;

/** Shows a bitmap in an ImageView. */
public class BitmapImageViewTarget extends ImageViewTarget<Bitmap> {
    public BitmapImageViewTarget(ImageView view) {
        super(view);
    }

    @Override
    protected void setResource(@Nullable Bitmap resource) {
        // A null resource clears the image shown.
        view.setImageBitmap(resource);
    }
}
