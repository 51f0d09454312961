package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.linecorp.foodcam.android.FoodApplication;
import com.linecorp.foodcam.android.camera.record.model.WatermarkType;

/**
 * Loads the sprite sheet of an animated watermark (frames five per row). A drawable that is not
 * a bitmap is drawn into a sheet of the type's size.
 */
public final class WatermarkBitmapLoader {

    private WatermarkBitmapLoader() {
    }

    /** The sheet of the type, or null for NONE. */
    public static Bitmap load(WatermarkType type) {
        if (type == null || type == WatermarkType.NONE || type.getDrawableRes() == 0) {
            return null;
        }
        Context context = FoodApplication.getContext();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), type.getDrawableRes(), options);
        if (bitmap != null) {
            return bitmap;
        }
        Drawable drawable = ContextCompat.getDrawable(context, type.getDrawableRes());
        if (drawable == null) {
            return null;
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap sheet = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(sheet);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return sheet;
    }
}
