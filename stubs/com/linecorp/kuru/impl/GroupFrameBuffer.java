/*
 * Stand-in for the rendering engine's com.linecorp.kuru.impl.GroupFrameBuffer: the render target
 * of the engine's render chain. bind() asks the engine's frame-buffer pool for a texture; when the
 * pool has none (no engine library), it binds a framebuffer of its own so a real, non-zero
 * texture id is handed on. lastTextureIds holds the newest texture first.
 */
package com.linecorp.kuru.impl;

import android.opengl.GLES20;

import com.linecorp.kuru.KuruEngineWrapper;

import java.util.ArrayDeque;
import java.util.Deque;

public class GroupFrameBuffer {
    public final Deque<Integer> lastTextureIds = new ArrayDeque<Integer>();

    private KuruEngineWrapper engine;
    private int width = 0;
    private int height = 0;
    private int frameBufferId = 0;
    private int textureId = 0;

    public void setEngine(KuruEngineWrapper engine) {
        this.engine = engine;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void onOutputSizeChanged(int width, int height) {
        if (this.width == width && this.height == height) {
            return;
        }
        this.width = width;
        this.height = height;
        destroyOwnBuffer();
    }

    public void bind() {
        if (engine != null) {
            int before = lastTextureIds.size();
            try {
                engine.bufferCache.bindFrameBufferAndGetTextureId(this, width, height);
            } catch (UnsatisfiedLinkError e) {
                // no engine pool on this host: fall through to our own buffer
            }
            if (lastTextureIds.size() > before && lastTextureIds.peekFirst() > 0) {
                return;
            }
            if (lastTextureIds.size() > before) {
                lastTextureIds.pollFirst();
            }
        }
        bindOwnBuffer();
    }

    private void bindOwnBuffer() {
        if (frameBufferId == 0 && width > 0 && height > 0) {
            int[] ids = new int[1];
            GLES20.glGenTextures(1, ids, 0);
            textureId = ids[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glGenFramebuffers(1, ids, 0);
            frameBufferId = ids[0];
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferId);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, textureId, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferId);
        if (textureId > 0) {
            lastTextureIds.addFirst(textureId);
        }
    }

    /** Texture of the last bind, or 0 when nothing was bound. */
    public int getTextureId() {
        Integer id = lastTextureIds.peekFirst();
        return id == null ? 0 : id;
    }

    public int unbindAndGetTexture() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return getTextureId();
    }

    private void destroyOwnBuffer() {
        if (frameBufferId != 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{frameBufferId}, 0);
            frameBufferId = 0;
        }
        if (textureId != 0) {
            lastTextureIds.remove(textureId);
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }
    }

    public void release() {
        destroyOwnBuffer();
        lastTextureIds.clear();
    }
}
