/*
 * Stand-in for the native rendering engine's JNI side of KuruRenderChainWrapper, for the
 * Robolectric host (no engine library there): build() hands out non-zero chain handles, render()
 * passes the input texture through unchanged, and out-focus parameters set on a chain are what
 * passOutfocusParamsToJava reads back. Register with @Config(shadows = ...).
 */
package com.linecorp.kuru;

import com.linecorp.kuru.impl.OutfocusParams;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

@Implements(KuruRenderChainWrapper.class)
public class ShadowKuruRenderChainWrapper {
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1L);
    private static final Map<Long, OutfocusParams> OUTFOCUS = new HashMap<>();

    @Implementation
    protected static long build() {
        return NEXT_HANDLE.getAndIncrement();
    }

    @Implementation
    protected static void release(long handle) {
        synchronized (OUTFOCUS) {
            OUTFOCUS.remove(handle);
        }
    }

    @Implementation
    protected static int render(long handle, float elapsed, int textureId, int width, int height, boolean full) {
        return textureId;
    }

    @Implementation
    protected static void setOutfocusParams(long handle, OutfocusParams params) {
        synchronized (OUTFOCUS) {
            OUTFOCUS.put(handle, params == null ? new OutfocusParams() : new OutfocusParams(params));
        }
    }

    @Implementation
    protected static void passOutfocusParamsToJava(long handle, OutfocusParams target) {
        OutfocusParams stored;
        synchronized (OUTFOCUS) {
            stored = OUTFOCUS.get(handle);
        }
        if (stored != null && target != null) {
            target.set(stored);
        }
    }
}
