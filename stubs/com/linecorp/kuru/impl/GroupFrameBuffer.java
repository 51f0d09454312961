/*
 * Stand-in for the rendering engine's com.linecorp.kuru.impl.GroupFrameBuffer: the render target
 * of the engine's render chain. bind() asks the engine's frame-buffer pool for a texture; when the
 * pool has none (no engine library), it binds the one framebuffer of the app's own
 * GroupFrameBuffer it extends, so a texture of its own is handed on. lastTextureIds holds the
 * newest texture first.
 */
package com.linecorp.kuru.impl;

import com.linecorp.kuru.KuruEngineWrapper;

import java.util.ArrayDeque;
import java.util.Deque;

public class GroupFrameBuffer extends com.linecorp.foodcam.android.filter.engine.oasis.GroupFrameBuffer {
    public final Deque<Integer> lastTextureIds = new ArrayDeque<Integer>();

    private KuruEngineWrapper engine;

    public GroupFrameBuffer() {
        super(1);
    }

    public void setEngine(KuruEngineWrapper engine) {
        this.engine = engine;
    }

    @Override
    public void bind() {
        if (engine != null) {
            int before = lastTextureIds.size();
            try {
                engine.bufferCache.bindFrameBufferAndGetTextureId(this, getFrameBufferWidth(), getFrameBufferHeight());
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
        super.bind();
        if (super.getTextureId() > 0) {
            lastTextureIds.addFirst(super.getTextureId());
        }
    }

    /** Texture of the last bind, or 0 when nothing was bound. */
    @Override
    public int getTextureId() {
        Integer id = lastTextureIds.peekFirst();
        return id == null ? 0 : id;
    }

    public int unbindAndGetTexture() {
        return unbind();
    }

    @Override
    public void destroyFrameBuffers() {
        lastTextureIds.remove(super.getTextureId());
        super.destroyFrameBuffers();
    }
}
