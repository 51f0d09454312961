package com.linecorp.foodcam.android.filter.engine.gpuimage.util;

import android.opengl.GLES20;

import com.linecorp.foodcam.android.filter.engine.gpuimage.OpenGlUtils;

/**
 * One offscreen framebuffer with a colour texture (and optionally a depth buffer). bind() saves
 * the framebuffer and viewport that were current and unbind() restores them.
 */
public class FrameBufferUtil {
    private int frameBufferId = 0;
    private int textureId = 0;
    private boolean ownTexture = false;
    private int depthBufferId = 0;
    private int width;
    private int height;
    private final int[] previousFrameBuffer = new int[1];
    private final int[] previousViewport = new int[4];

    /**
     * Creates (or re-creates) the framebuffer at the given size. textureId 0 makes a new texture
     * owned by this object; any other id is attached as it is. withDepth adds a 16-bit depth
     * buffer.
     */
    public void createFrameBuffer(int width, int height, int textureId, boolean withDepth) {
        destroyFramebuffer();
        this.width = width;
        this.height = height;

        if (textureId == 0) {
            this.textureId = OpenGlUtils.createTexture(width, height);
            ownTexture = true;
        } else {
            this.textureId = textureId;
            ownTexture = false;
        }

        int[] ids = new int[1];
        GLES20.glGenFramebuffers(1, ids, 0);
        frameBufferId = ids[0];
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, previousFrameBuffer, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferId);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, this.textureId, 0);
        if (withDepth) {
            GLES20.glGenRenderbuffers(1, ids, 0);
            depthBufferId = ids[0];
            GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, depthBufferId);
            GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, width, height);
            GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT,
                    GLES20.GL_RENDERBUFFER, depthBufferId);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, previousFrameBuffer[0]);
    }

    /** Makes this framebuffer the draw target with a viewport of its full size. */
    public void bind() {
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, previousFrameBuffer, 0);
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, previousViewport, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferId);
        GLES20.glViewport(0, 0, width, height);
    }

    /** Restores the framebuffer and viewport saved by bind(). */
    public void unbind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, previousFrameBuffer[0]);
        if (previousViewport[2] > 0 && previousViewport[3] > 0) {
            GLES20.glViewport(previousViewport[0], previousViewport[1], previousViewport[2], previousViewport[3]);
        }
    }

    public int getTextureId() {
        return textureId;
    }

    public int getFrameBufferId() {
        return frameBufferId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Deletes the framebuffer, the depth buffer and the texture if this object made it. */
    public void destroyFramebuffer() {
        if (frameBufferId != 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{frameBufferId}, 0);
            frameBufferId = 0;
        }
        if (depthBufferId != 0) {
            GLES20.glDeleteRenderbuffers(1, new int[]{depthBufferId}, 0);
            depthBufferId = 0;
        }
        if (ownTexture && textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        }
        textureId = 0;
        ownTexture = false;
    }
}
