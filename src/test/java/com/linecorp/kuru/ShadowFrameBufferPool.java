/*
 * Stand-in for the native rendering engine's frame-buffer pool (JNI side of FrameBufferPool) for
 * the Robolectric host: each request gets a real GL texture id (non-zero), released ids are
 * deleted.
 */
package com.linecorp.kuru;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.atomic.AtomicInteger;

@Implements(FrameBufferPool.class)
public class ShadowFrameBufferPool {
    private static final AtomicInteger FALLBACK_ID = new AtomicInteger(1000);

    @Implementation
    protected int bindFrameBufferAndGetTextureId(int w, int h) {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        return ids[0] > 0 ? ids[0] : FALLBACK_ID.getAndIncrement();
    }

    @Implementation
    protected void releaseUsage(int textureId) {
        GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
    }

    @Implementation
    protected void setSceneFrameBuffer(long scenePtr, int textureId) {
    }

    @Implementation
    protected void clear() {
    }
}
