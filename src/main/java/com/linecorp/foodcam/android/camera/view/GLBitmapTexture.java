package com.linecorp.foodcam.android.camera.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.linecorp.foodcam.android.filter.engine.gpuimage.OpenGlUtils;

/**
 * A bitmap uploaded as a GL texture together with the orientation Matrix it should be shown with.
 * getMappedCorners()/getTransformMatrix() give the 4x4 texture-coordinate transform that maps the
 * oriented picture's coordinates (0..1) back onto the stored bitmap; getOrientedWidth/Height are
 * the picture's size after the Matrix (90/270 degree turns swap them). Needs the GL thread.
 */
public class GLBitmapTexture {
    private int textureId = OpenGlUtils.NO_TEXTURE;
    private int width = 0;
    private int height = 0;
    private int orientedWidth = 0;
    private int orientedHeight = 0;
    private final float[] transform = new float[16];

    public GLBitmapTexture() {
        android.opengl.Matrix.setIdentityM(transform, 0);
    }

    /** Uploads bitmap into a new texture (the previous one is deleted). Null releases. */
    public void setBitmap(Bitmap bitmap, Matrix matrix) {
        release();
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        textureId = OpenGlUtils.loadTexture(bitmap, OpenGlUtils.NO_TEXTURE, false);
        updateGeometry(bitmap.getWidth(), bitmap.getHeight(), matrix);
    }

    public void loadBitmap(Bitmap bitmap, Matrix matrix) {
        setBitmap(bitmap, matrix);
    }

    /** Re-uses the texture when the size is unchanged; otherwise same as setBitmap. */
    public void updateBitmap(Bitmap bitmap, Matrix matrix) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        if (textureId != OpenGlUtils.NO_TEXTURE && bitmap.getWidth() == width && bitmap.getHeight() == height) {
            OpenGlUtils.loadTexture(bitmap, textureId, false);
            updateGeometry(width, height, matrix);
        } else {
            setBitmap(bitmap, matrix);
        }
    }

    private void updateGeometry(int w, int h, Matrix matrix) {
        width = w;
        height = h;
        Matrix m = matrix != null ? matrix : new Matrix();
        RectF oriented = new RectF(0, 0, w, h);
        m.mapRect(oriented);
        orientedWidth = Math.round(Math.abs(oriented.width()));
        orientedHeight = Math.round(Math.abs(oriented.height()));
        if (orientedWidth == 0 || orientedHeight == 0) {
            orientedWidth = w;
            orientedHeight = h;
        }

        // oriented uv -> oriented pixels -> source pixels (inverse matrix) -> source uv
        Matrix t = new Matrix();
        t.setScale(orientedWidth, orientedHeight);
        t.postTranslate(Math.min(oriented.left, oriented.right), Math.min(oriented.top, oriented.bottom));
        Matrix inverse = new Matrix();
        if (m.invert(inverse)) {
            t.postConcat(inverse);
        }
        t.postScale(w > 0 ? 1f / w : 0f, h > 0 ? 1f / h : 0f);

        float[] v = new float[9];
        t.getValues(v);
        android.opengl.Matrix.setIdentityM(transform, 0);
        transform[0] = v[Matrix.MSCALE_X];
        transform[1] = v[Matrix.MSKEW_Y];
        transform[4] = v[Matrix.MSKEW_X];
        transform[5] = v[Matrix.MSCALE_Y];
        transform[12] = v[Matrix.MTRANS_X];
        transform[13] = v[Matrix.MTRANS_Y];
    }

    public float[] getMappedCorners() {
        return transform;
    }

    public float[] getTransformMatrix() {
        return transform;
    }

    public int getTextureId() {
        return textureId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getOrientedWidth() {
        return orientedWidth;
    }

    public int getOrientedHeight() {
        return orientedHeight;
    }

    public boolean isLoaded() {
        return textureId != OpenGlUtils.NO_TEXTURE;
    }

    /** Deletes the texture; the sizes are kept until the next upload. */
    public void release() {
        if (textureId != OpenGlUtils.NO_TEXTURE) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = OpenGlUtils.NO_TEXTURE;
        }
    }
}
