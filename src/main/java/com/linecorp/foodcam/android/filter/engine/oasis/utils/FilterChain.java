/*
 * Runs a list of filters in order as if they were one filter, drawing only those that report work
 * to do. When built with bindFrameBuffer, each drawing filter renders into the group frame buffer,
 * and the texture returned on unbind becomes the next filter's input, so output flows from stage
 * to stage. Without it, every filter receives the original texture and the chain returns that
 * texture unchanged. Init, destroy and output size changes are passed on to every filter in list
 * order.
 */
package com.linecorp.foodcam.android.filter.engine.oasis.utils;

import android.opengl.GLES20;

import com.linecorp.foodcam.android.filter.engine.gpuimage.attribute.AbleToFilter;
import com.linecorp.foodcam.android.filter.engine.oasis.GroupFrameBuffer;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilterChain extends AbleToFilter.SafeFilter {

    public int outputWidth;
    public int outputHeight;
    protected GroupFrameBuffer groupFrameBuffer = GroupFrameBuffer.getDefaultGroupFrameBuffer();
    public List<AbleToFilter> filters = new ArrayList<>();
    /**
     * Holds the texture the next filter reads. It is reset to the input at the start of each draw
     * and returned as the chain's result.
     */
    public int lastTextureId = 0;
    private final boolean bindFrameBuffer;

    public FilterChain(AbleToFilter... filters) {
        this(false, filters);
    }

    public FilterChain(boolean bindFrameBuffer, AbleToFilter... filters) {
        this.bindFrameBuffer = bindFrameBuffer;
        this.filters.addAll(Arrays.asList(filters));
    }

    public void bind() {
        // Without bindFrameBuffer, filters draw into whatever target is already bound, and the
        // viewport is left as it is.
        if (bindFrameBuffer) {
            groupFrameBuffer.bind();
            GLES20.glViewport(0, 0, groupFrameBuffer.getFrameBufferWidth(), groupFrameBuffer.getFrameBufferHeight());
        }
    }

    @Override
    public boolean needToDraw() {
        // Returns true as soon as one filter needs drawing, so an empty list yields false.
        for (AbleToFilter filter : filters) {
            if (filter.needToDraw()) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected void onDestroy() {
        for (AbleToFilter filter : filters) {
            filter.destroy();
        }
    }

    @Override
    public int onDraw(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        lastTextureId = textureId;
        for (AbleToFilter filter : filters) {
            if(!filter.needToDraw()) continue;

            // Each filter is wrapped in its own bind and unbind, so unbind can swap lastTextureId
            // to this stage's output before the next filter runs.
            bind();
            filter.onDraw(lastTextureId, vertexBuffer, textureBuffer);
            unbind();
        }

        return lastTextureId;
    }

    @Override
    protected void onInit() {
        for (AbleToFilter filter : filters) {
            filter.init();
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        for (AbleToFilter filter : filters) {
            filter.onOutputSizeChanged(width, height);
        }
        // The size is stored only after every child has been resized.
        this.outputWidth = width;
        this.outputHeight = height;
    }

    public void setGroupFrameBuffer(GroupFrameBuffer groupFrameBuffer) {
        this.groupFrameBuffer = groupFrameBuffer;
    }

    public void unbind() {
        if (bindFrameBuffer) {
            lastTextureId = groupFrameBuffer.unbind();
        }
    }
}
