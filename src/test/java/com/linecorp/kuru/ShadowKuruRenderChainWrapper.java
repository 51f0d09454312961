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

    /** The LUT file the native side was last told to use ("" for none). */
    public static volatile String lastLutPath;
    /** A copy of the image-detail (effect) values the native side last received. */
    public static volatile KuruRenderChainWrapper.ImageDetailParam lastDetail;

    @Implementation
    protected static void setLutPath(long handle, String path) {
        lastLutPath = path;
    }

    @Implementation
    protected static void setImageDetailParam(long handle, KuruRenderChainWrapper.ImageDetailParam param) {
        KuruRenderChainWrapper.ImageDetailParam copy = new KuruRenderChainWrapper.ImageDetailParam();
        copy.brightness = param.brightness;
        copy.contrast = param.contrast;
        copy.saturation = param.saturation;
        copy.temperature = param.temperature;
        copy.vignette = param.vignette;
        copy.fade = param.fade;
        copy.highlights = param.highlights;
        copy.shadows = param.shadows;
        copy.sharpen = param.sharpen;
        copy.grain = param.grain;
        copy.tintHighlightColor = param.tintHighlightColor;
        copy.tintHighlightPower = param.tintHighlightPower;
        copy.tintShadowColor = param.tintShadowColor;
        copy.tintShadowPower = param.tintShadowPower;
        lastDetail = copy;
    }
}
