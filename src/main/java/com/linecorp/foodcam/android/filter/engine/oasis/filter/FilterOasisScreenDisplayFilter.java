package com.linecorp.foodcam.android.filter.engine.oasis.filter;

import android.graphics.Rect;
import android.opengl.GLES20;

import com.linecorp.foodcam.android.filter.engine.gpuimage.GPUImageFilter;

import java.nio.FloatBuffer;

/**
 * Last stage: draws a texture into whatever framebuffer (or window surface) is bound, inside the
 * display rect set by setScreenDisplayRect. The rect may run past the target to crop.
 */
public class FilterOasisScreenDisplayFilter extends GPUImageFilter {
    private final Rect displayRect = new Rect(0, 0, 0, 0);

    public FilterOasisScreenDisplayFilter() {
        super();
    }

    public void setScreenDisplayRect(Rect rect) {
        if (rect != null) {
            displayRect.set(rect);
        }
    }

    public Rect getScreenDisplayRect() {
        return displayRect;
    }

    /** Nothing to draw while the display rect is empty. */
    @Override
    public boolean needToDraw() {
        return displayRect.width() > 0 && displayRect.height() > 0;
    }

    /** Draws into the display rect; with an empty rect the current viewport is kept. */
    @Override
    public int onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        if (needToDraw()) {
            GLES20.glViewport(displayRect.left, displayRect.top, displayRect.width(), displayRect.height());
        }
        return super.onDraw(textureId, cubeBuffer, textureBuffer);
    }

    /** Draws over the whole width x height target, ignoring the display rect. */
    public int onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        return super.onDraw(textureId, cubeBuffer, textureBuffer);
    }
}
