package com.linecorp.foodcam.android.filter.engine.oasis;

import android.opengl.GLES20;

/**
 * A ring of same-size framebuffers. Each bind() targets the next one, so a pass can read the
 * texture the previous pass wrote while writing another; unbind() returns to the default
 * framebuffer and hands back the texture just written. The buffers are (re)made when the size
 * changes and, lazily, on the first bind after destroyFrameBuffers.
 */
public class GroupFrameBuffer {
    private static final int DEFAULT_COUNT = 2;
    private static GroupFrameBuffer defaultGroupFrameBuffer;

    private final int count;
    private int[] frameBuffers;
    private int[] textures;
    private int width = 0;
    private int height = 0;
    private int current = -1;

    public GroupFrameBuffer() {
        this(DEFAULT_COUNT);
    }

    public GroupFrameBuffer(int count) {
        this.count = Math.max(1, count);
    }

    /** Shared two-buffer group used by filters that were not given their own. */
    public static synchronized GroupFrameBuffer getDefaultGroupFrameBuffer() {
        if (defaultGroupFrameBuffer == null) {
            defaultGroupFrameBuffer = new GroupFrameBuffer(DEFAULT_COUNT);
        }
        return defaultGroupFrameBuffer;
    }

    public int getFrameBufferWidth() {
        return width;
    }

    public int getFrameBufferHeight() {
        return height;
    }

    public int getCount() {
        return count;
    }

    /** Re-creates the buffers when the size differs from the current one. */
    public void onOutputSizeChanged(int width, int height) {
        if (frameBuffers != null && this.width == width && this.height == height) {
            return;
        }
        destroyFrameBuffers();
        this.width = width;
        this.height = height;
        if (width > 0 && height > 0) {
            createFrameBuffers();
        }
    }

    private void createFrameBuffers() {
        frameBuffers = new int[count];
        textures = new int[count];
        GLES20.glGenFramebuffers(count, frameBuffers, 0);
        GLES20.glGenTextures(count, textures, 0);
        for (int i = 0; i < count; i++) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[i]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, textures[i], 0);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        current = -1;
    }

    /** Binds the next framebuffer of the ring. The viewport is left to the caller. */
    public void bind() {
        if (frameBuffers == null && width > 0 && height > 0) {
            createFrameBuffers();
        }
        if (frameBuffers == null) {
            return;
        }
        current = (current + 1) % count;
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[current]);
    }

    /**
     * Binds the default framebuffer and returns the texture of the framebuffer bound last, or -1
     * when nothing was bound (no size yet).
     */
    public int unbind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return getTextureId();
    }

    /** Texture of the framebuffer bound last, or -1. */
    public int getTextureId() {
        if (textures == null || current < 0) {
            return -1;
        }
        return textures[current];
    }

    public void destroyFrameBuffers() {
        if (textures != null) {
            GLES20.glDeleteTextures(textures.length, textures, 0);
            textures = null;
        }
        if (frameBuffers != null) {
            GLES20.glDeleteFramebuffers(frameBuffers.length, frameBuffers, 0);
            frameBuffers = null;
        }
        current = -1;
    }
}
