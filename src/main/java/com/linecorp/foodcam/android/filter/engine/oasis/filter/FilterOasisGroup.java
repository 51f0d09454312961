package com.linecorp.foodcam.android.filter.engine.oasis.filter;

import android.opengl.GLES20;

import com.linecorp.foodcam.android.filter.engine.gpuimage.GPUImageFilter;
import com.linecorp.foodcam.android.filter.engine.gpuimage.util.TextureRotationUtil;
import com.linecorp.foodcam.android.filter.engine.oasis.GroupFrameBuffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs its filters one after another, each into the next framebuffer of the group frame buffer,
 * and returns the texture the last one wrote. The first filter reads the caller's texture
 * coordinates; later passes read the intermediate textures straight (TextureRotationUtil.TEXTURE).
 */
public class FilterOasisGroup extends GPUImageFilter {
    protected List<GPUImageFilter> mFilters;
    protected GroupFrameBuffer groupFrameBuffer = GroupFrameBuffer.getDefaultGroupFrameBuffer();
    private final FloatBuffer passTextureBuffer;

    public FilterOasisGroup() {
        this(null);
    }

    public FilterOasisGroup(List<GPUImageFilter> filters) {
        mFilters = filters != null ? filters : new ArrayList<GPUImageFilter>();
        passTextureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        passTextureBuffer.put(TextureRotationUtil.TEXTURE).position(0);
    }

    public void addFilter(GPUImageFilter filter) {
        if (filter != null) {
            mFilters.add(filter);
        }
    }

    public List<GPUImageFilter> getFilters() {
        return mFilters;
    }

    public void setGroupFrameBuffer(GroupFrameBuffer groupFrameBuffer) {
        this.groupFrameBuffer = groupFrameBuffer;
    }

    public GroupFrameBuffer getGroupFrameBuffer() {
        return groupFrameBuffer;
    }

    @Override
    public void onInit() {
        super.onInit();
        for (GPUImageFilter filter : mFilters) {
            filter.init();
        }
    }

    @Override
    public void onDestroy() {
        for (GPUImageFilter filter : mFilters) {
            filter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        for (GPUImageFilter filter : mFilters) {
            filter.onOutputSizeChanged(width, height);
        }
    }

    /**
     * Returns the texture holding the result, or -1 when the group is not initialised or the
     * frame buffer has no size yet. An empty group returns the input texture.
     */
    @Override
    public int onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        runPendingOnDrawTasks();
        if (!isInitialized()) {
            return -1;
        }
        int current = textureId;
        for (int i = 0; i < mFilters.size(); i++) {
            GPUImageFilter filter = mFilters.get(i);
            if (!filter.needToDraw()) {
                continue;
            }
            groupFrameBuffer.bind();
            int w = groupFrameBuffer.getFrameBufferWidth();
            int h = groupFrameBuffer.getFrameBufferHeight();
            if (w > 0 && h > 0) {
                GLES20.glViewport(0, 0, w, h);
            }
            GLES20.glClearColor(0f, 0f, 0f, 0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            filter.onDraw(current, cubeBuffer, current == textureId ? textureBuffer : passTextureBuffer);
            current = groupFrameBuffer.unbind();
            if (current == -1) {
                return -1;
            }
        }
        return current;
    }
}
