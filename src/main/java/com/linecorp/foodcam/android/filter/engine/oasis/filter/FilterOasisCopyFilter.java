package com.linecorp.foodcam.android.filter.engine.oasis.filter;

import android.opengl.GLES20;

import com.linecorp.foodcam.android.filter.engine.gpuimage.GPUImageFilter;
import com.linecorp.foodcam.android.filter.engine.oasis.GroupFrameBuffer;

import java.nio.FloatBuffer;

/**
 * Draws its input into the next framebuffer of its group frame buffer and returns that texture,
 * so the result survives later passes on other buffers. Subclasses change the shaders (camera
 * input, image input) and keep this draw-into-framebuffer behaviour.
 */
public class FilterOasisCopyFilter extends GPUImageFilter {
    protected GroupFrameBuffer groupFrameBuffer = GroupFrameBuffer.getDefaultGroupFrameBuffer();

    public FilterOasisCopyFilter() {
        super();
    }

    public FilterOasisCopyFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    public void setGroupFrameBuffer(GroupFrameBuffer groupFrameBuffer) {
        this.groupFrameBuffer = groupFrameBuffer;
    }

    public GroupFrameBuffer getGroupFrameBuffer() {
        return groupFrameBuffer;
    }

    /** Returns the framebuffer texture, or -1 before init or while the buffer has no size. */
    @Override
    public int onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        if (!isInitialized()) {
            return -1;
        }
        groupFrameBuffer.bind();
        int w = groupFrameBuffer.getFrameBufferWidth();
        int h = groupFrameBuffer.getFrameBufferHeight();
        if (w > 0 && h > 0) {
            GLES20.glViewport(0, 0, w, h);
        }
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        super.onDraw(textureId, cubeBuffer, textureBuffer);
        return groupFrameBuffer.unbind();
    }
}
