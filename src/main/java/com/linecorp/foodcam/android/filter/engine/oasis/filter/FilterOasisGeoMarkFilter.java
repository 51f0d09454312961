package com.linecorp.foodcam.android.filter.engine.oasis.filter;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;

import com.linecorp.foodcam.android.filter.engine.gpuimage.GPUImageFilter;
import com.linecorp.foodcam.android.filter.engine.gpuimage.OpenGlUtils;

import java.nio.FloatBuffer;

/**
 * Draws the geo-mark image (a transparent overlay loaded with loadBitmap) over what is already in
 * the bound framebuffer, alpha-blended, inside the display rect. The texture id passed to onDraw
 * is the frame below and is not sampled; the texture coordinates given to onDraw orient the mark
 * (the caller turns them against deviceOrientation).
 */
public class FilterOasisGeoMarkFilter extends GPUImageFilter {
    /** Device orientation (0, 90, 180, 270) the mark was made for. */
    public int deviceOrientation = 0;
    private final Rect displayRect = new Rect(0, 0, 0, 0);
    private int markTextureId = OpenGlUtils.NO_TEXTURE;
    private Bitmap pendingBitmap;

    public FilterOasisGeoMarkFilter() {
        super();
    }

    /**
     * Uploads the mark. Called on the GL thread after init; before init the bitmap is kept and
     * uploaded by init. A null bitmap removes the mark.
     */
    public void loadBitmap(Bitmap bitmap) {
        if (!isInitialized()) {
            pendingBitmap = bitmap;
            return;
        }
        deleteMark();
        if (bitmap != null && !bitmap.isRecycled()) {
            markTextureId = OpenGlUtils.loadTexture(bitmap, OpenGlUtils.NO_TEXTURE, false);
        }
    }

    public boolean hasMark() {
        return markTextureId != OpenGlUtils.NO_TEXTURE;
    }

    public void setScreenDisplayRect(Rect rect) {
        if (rect != null) {
            displayRect.set(rect);
        }
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        if (pendingBitmap != null) {
            Bitmap bitmap = pendingBitmap;
            pendingBitmap = null;
            loadBitmap(bitmap);
        }
    }

    @Override
    public boolean needToDraw() {
        return hasMark();
    }

    /** Returns the input texture id; the mark is blended into the bound framebuffer. */
    @Override
    public int onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        if (!hasMark()) {
            return textureId;
        }
        if (displayRect.width() > 0 && displayRect.height() > 0) {
            GLES20.glViewport(displayRect.left, displayRect.top, displayRect.width(), displayRect.height());
        }
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        super.onDraw(markTextureId, cubeBuffer, textureBuffer);
        GLES20.glDisable(GLES20.GL_BLEND);
        return textureId;
    }

    @Override
    public void onDestroy() {
        deleteMark();
        pendingBitmap = null;
        super.onDestroy();
    }

    private void deleteMark() {
        if (markTextureId != OpenGlUtils.NO_TEXTURE) {
            GLES20.glDeleteTextures(1, new int[]{markTextureId}, 0);
            markTextureId = OpenGlUtils.NO_TEXTURE;
        }
    }
}
