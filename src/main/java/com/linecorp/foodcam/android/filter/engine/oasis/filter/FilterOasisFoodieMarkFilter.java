/*
 * Builds a white text bitmap from the application label, uploads it as a texture once per init,
 * and blends it into a corner of the display rect. The corner is chosen from the stored
 * orientation. The image being filtered passes through unchanged: onDraw only draws the mark over
 * whatever target is bound and returns the same texture id.
 */
package com.linecorp.foodcam.android.filter.engine.oasis.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.opengl.GLES20;

import com.linecorp.foodcam.android.FoodApplication;
import com.linecorp.foodcam.android.filter.engine.gpuimage.GPUImageFilter;
import com.linecorp.foodcam.android.filter.engine.gpuimage.OpenGlUtils;

import java.nio.FloatBuffer;

/**
 * The watermark: the app's label drawn as white text with a soft shadow, blended into the bottom
 * right corner of the display rect (a quarter of its width, with a margin of 3% of the width).
 */
public class FilterOasisFoodieMarkFilter extends GPUImageFilter {
    private static final float MARK_WIDTH_RATIO = 0.25f;
    private static final float MARGIN_RATIO = 0.03f;

    /**
     * Stays empty until setScreenDisplayRect is called, and needToDraw is false while it is empty.
     */
    private final Rect displayRect = new Rect(0, 0, 0, 0);
    private int orientation = 0;
    private int markTextureId = OpenGlUtils.NO_TEXTURE;
    private int markWidth = 0;
    private int markHeight = 0;

    public FilterOasisFoodieMarkFilter() {
        super();
    }

    /**
     * rect is the whole picture; orientation (0, 90, 180, 270) is the device orientation, and
     * picks the corner that is bottom right for the viewer.
     */
    public void setScreenDisplayRect(Rect rect, int orientation) {
        // A null rect keeps the previous rect. The orientation is still updated.
        if (rect != null) {
            displayRect.set(rect);
        }
        // Wraps any angle into 0 to 359, so -90 becomes 270.
        this.orientation = ((orientation % 360) + 360) % 360;
    }

    @Override
    public void onInit() {
        super.onInit();
        // The size is read before loadTexture, because loadTexture recycles the bitmap when
        // recycle is true. A null bitmap leaves the texture at NO_TEXTURE, so nothing is drawn.
        Bitmap mark = createMarkBitmap();
        if (mark != null) {
            markWidth = mark.getWidth();
            markHeight = mark.getHeight();
            markTextureId = OpenGlUtils.loadTexture(mark, OpenGlUtils.NO_TEXTURE, true);
        }
    }

    /**
     * An empty label returns null. Otherwise the bitmap is the measured text width plus 16 pixels
     * wide and 96 pixels tall, with the text drawn from x 8 on baseline 72.
     */
    static Bitmap createMarkBitmap() {
        String label = "";
        Context context = FoodApplication.getContext();
        if (context != null) {
            CharSequence appLabel = context.getApplicationInfo().loadLabel(context.getPackageManager());
            label = appLabel != null ? appLabel.toString() : "";
        }
        if (label.length() == 0) {
            return null;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(64f);
        paint.setShadowLayer(4f, 0f, 2f, 0x80000000);
        int width = Math.max(1, (int) Math.ceil(paint.measureText(label)) + 16);
        int height = 96;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(label, 8f, 72f, paint);
        return bitmap;
    }

    @Override
    public boolean needToDraw() {
        return markTextureId != OpenGlUtils.NO_TEXTURE && displayRect.width() > 0 && displayRect.height() > 0;
    }

    /** Blends the mark into the bound framebuffer and returns the input texture id. */
    @Override
    public int onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // Example: display width 1080 and mark 400x96 give w = 270 and h = 270*96/400 = 64 after
        // truncation, and margin 32. At orientation 0 this gives x = right - 302 and y = top + 32.
        // At 90 and 270 the w and h values are swapped before x and y are placed.
        if (!needToDraw() || markWidth <= 0 || markHeight <= 0) {
            return textureId;
        }
        boolean sideways = orientation == 90 || orientation == 270;
        int w = (int) (displayRect.width() * MARK_WIDTH_RATIO);
        int h = w * markHeight / markWidth;
        if (sideways) {
            int t = w;
            w = h;
            h = t;
        }
        int margin = (int) (displayRect.width() * MARGIN_RATIO);
        int x = orientation == 180 || orientation == 270 ? displayRect.left + margin : displayRect.right - margin - w;
        int y = orientation == 90 || orientation == 180 ? displayRect.bottom - margin - h : displayRect.top + margin;
        GLES20.glViewport(x, y, w, h);
        // Alpha blending keeps the bitmap's transparent pixels from covering the picture.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        super.onDraw(markTextureId, cubeBuffer, textureBuffer);
        // Blending is switched off and the viewport is set back to the whole display rect, so
        // later draws are not clipped to the mark's area.
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glViewport(displayRect.left, displayRect.top, displayRect.width(), displayRect.height());
        return textureId;
    }

    @Override
    public void onDestroy() {
        // The id is reset so that needToDraw is false after destroy, until onInit uploads a new
        // texture.
        if (markTextureId != OpenGlUtils.NO_TEXTURE) {
            GLES20.glDeleteTextures(1, new int[]{markTextureId}, 0);
            markTextureId = OpenGlUtils.NO_TEXTURE;
        }
        super.onDestroy();
    }
}
