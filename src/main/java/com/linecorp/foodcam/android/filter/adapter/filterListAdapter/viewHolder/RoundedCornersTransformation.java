/*
 * Glide bitmap transformation that copies a bitmap into a same-sized pooled ARGB bitmap through a
 * shader. It draws a rounded rectangle inset by the margin, then paints square patches that
 * resquare the corners the corner type leaves sharp. equals, hashCode and updateDiskCacheKey all
 * use radius, margin and corner type, so Glide treats transforms with equal settings as one for
 * caching.
 */
package com.linecorp.foodcam.android.filter.adapter.filterListAdapter.viewHolder;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Image-loader transformation that rounds the corners of a thumbnail: radius in pixels, margin
 * (inset of the drawn area) in pixels, and which corners (cornerType) are rounded; the other
 * corners stay square.
 */
public class RoundedCornersTransformation extends BitmapTransformation {
    /**
     * Prefix shared by hashCode and the disk cache key.
     */
    private static final String ID = "filter.RoundedCornersTransformation";

    public enum CornerType {
        ALL, TOP, BOTTOM, LEFT, RIGHT
    }

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public RoundedCornersTransformation(int radius, int margin) {
        this(radius, margin, CornerType.ALL);
    }

    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        // A null corner type becomes ALL, so hashCode can always read cornerType.ordinal().
        this.cornerType = cornerType == null ? CornerType.ALL : cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The output takes the source bitmap's size; outWidth and outHeight are not used.
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // This code draws nothing in the margin band or the cut corners, so the result must carry
        // alpha.
        result.setHasAlpha(true);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        float right = width - margin;
        float bottom = height - margin;
        // Example: width 100, height 80, margin 5 and radius 10 give a drawn area of 5..95 by
        // 5..75 and d = 20, a band two radii deep.
        float d = radius * 2f;
        // Rounded rect over the whole area, then square patches over the corners that stay sharp.
        canvas.drawRoundRect(new RectF(margin, margin, right, bottom), radius, radius, paint);
        // Each case paints a band of depth d along the opposite side, squaring those two corners.
        // In the example, TOP covers y 55..75, so only the top corners stay round. ALL leaves the
        // rounded rect as drawn.
        switch (cornerType) {
            case TOP:
                canvas.drawRect(new RectF(margin, bottom - d, right, bottom), paint);
                break;
            case BOTTOM:
                canvas.drawRect(new RectF(margin, margin, right, margin + d), paint);
                break;
            case LEFT:
                canvas.drawRect(new RectF(right - d, margin, right, bottom), paint);
                break;
            case RIGHT:
                canvas.drawRect(new RectF(margin, margin, margin + d, bottom), paint);
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundedCornersTransformation)) {
            return false;
        }
        RoundedCornersTransformation other = (RoundedCornersTransformation) o;
        return radius == other.radius && margin == other.margin && cornerType == other.cornerType;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 10000 + margin * 100 + cornerType.ordinal() * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + "," + margin + "," + cornerType).getBytes(Charset.forName("UTF-8")));
    }
}
