/*
 * Wraps a native render chain that is reached through a long handle. buildRenderChain obtains the
 * handle, the setters push makeup, mesh, image-detail, render, LUT, path and outfocus settings to
 * it, render draws through it, and release frees it and resets the handle to 0. Most setters keep
 * a Java-side copy of the last values sent and skip the native call when the new values match that
 * copy. render, release and releaseStyleSticker return early while the handle is 0, so
 * buildRenderChain has to run first for render to return anything but 0. The nested parameter
 * classes carry their own equals and, except ImageDetailParam, a set method, so the cached copies
 * can be compared and overwritten field by field.
 */
package com.linecorp.kuru;

import com.linecorp.kale.android.camera.shooting.sticker.ScriptStickerModel;
import com.linecorp.kale.android.filter.oasis.filter.utils.Vector3;
import com.linecorp.kuru.attribute.Releasable;
import com.linecorp.kuru.impl.FoodieRenderParams;
import com.linecorp.kuru.impl.OutfocusParams;
import com.linecorp.kuru.utils.HandyProfiler;
import com.linecorp.kuru.utils.KuruLogging;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.KuruRenderer;
import unnamed.Strings;

public class KuruRenderChainWrapper implements Releasable {
    /**
     * Native chain handle; 0 means not built yet or already released, which is exactly what
     * isValid() tests.
     */
    private long handle;

    /**
     * These public params hold the values last pushed to native code; the setters copy the
     * caller's fields into them instead of keeping the caller's object, so later edits to that
     * object are not seen until the setter is called again.
     */
    public MakeupParam makeupParam = new MakeupParam();
    public MeshDistortionParam meshParam = new MeshDistortionParam();
    /**
     * detailParam has no guarded setter: callers edit its fields in place and then call
     * setImageDetailParam(), which sends it on every call.
     */
    public ImageDetailParam detailParam = new ImageDetailParam();
    public RenderParam renderParam = new RenderParam();
    /**
     * Compared with == in setLutPath, so only the very same String instance counts as unchanged.
     */
    public String lutPath = "";
    public FoodieRenderParams foodieRenderParams = new FoodieRenderParams();

    /**
     * Last path sent per makeup type by setPathAndBlendMode; entries are only added or replaced
     * here, never removed.
     */
    private Map<MakeupType, String> makeupContentPathMap = new HashMap();

    private Map<MakeupType, Integer> makeupContentMap = new HashMap();

    /**
     * Holds at most one entry, because checkLutPathModified clears it before every insert.
     */
    private Map<MakeupType, String> lutContentPathMap = new HashMap();

    /**
     * kuruValue gives each constant an explicit integer, so it does not depend on declaration
     * order the way ordinal() does.
     */
    public enum EyeBrowType {
        NORMAL(0),
        SLIM_STRAIGHT(1),
        SLIM_ARCH(2);
        
        public final int kuruValue;

        EyeBrowType(int kuruValue) {
            this.kuruValue = kuruValue;
        }
    }

    /**
     * Face-shape strengths, all starting at 0; equals and set each cover all nine fields, so a new
     * field must go into both or setMeshDistortionParam's change check will miss it.
     */
    public static class MeshDistortionParam {
        public float eyeSpan = 0.0f;
        public float eyeCorner = 0.0f;
        public float eyeSize = 0.0f;
        public float mouthSize = 0.0f;
        public float lipsPlump = 0.0f;
        public float noseNarrow = 0.0f;
        public float noseAlar = 0.0f;
        public float noseLength = 0.0f;
        public float brow = 0.0f;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || MeshDistortionParam.class != o.getClass()) {
                return false;
            }
            MeshDistortionParam param = (MeshDistortionParam) o;
            return this.eyeSpan == param.eyeSpan && this.eyeCorner == param.eyeCorner && this.eyeSize == param.eyeSize && this.mouthSize == param.mouthSize && this.lipsPlump == param.lipsPlump && this.noseNarrow == param.noseNarrow && this.noseAlar == param.noseAlar && this.noseLength == param.noseLength && this.brow == param.brow;
        }

        public void set(MeshDistortionParam param) {
            this.eyeSpan = param.eyeSpan;
            this.eyeCorner = param.eyeCorner;
            this.eyeSize = param.eyeSize;
            this.mouthSize = param.mouthSize;
            this.lipsPlump = param.lipsPlump;
            this.noseNarrow = param.noseNarrow;
            this.noseAlar = param.noseAlar;
            this.noseLength = param.noseLength;
            this.brow = param.brow;
        }
    }

    // Only the most recent LUT path is tracked, so the map is reset on every change.
    private boolean checkLutPathModified(MakeupType type, String str) {
        // Example: sending BLUSH "a" and then LIP_COLOR "b" leaves only LIP_COLOR in the map, so
        // BLUSH with the same "a" returns true and is re-sent, while LIP_COLOR with the same "b"
        // instance returns false.
        if (this.lutContentPathMap.containsKey(type) && this.lutContentPathMap.get(type) == str) {
            return false;
        }
        this.lutContentPathMap.clear();
        this.lutContentPathMap.put(type, str);
        return true;
    }

    /**
     * Unlike the LUT variant, entries for other types survive: BLUSH "a", then LIP_COLOR "b", then
     * BLUSH with the same "a" instance returns false the third time. A stored null path matches a
     * later null, since == treats two nulls as equal.
     */
    private boolean checkPathModified(MakeupType type, String str) {
        if (this.makeupContentPathMap.containsKey(type) && this.makeupContentPathMap.get(type) == str) {
            return false;
        }
        this.makeupContentPathMap.put(type, str);
        return true;
    }

    public void buildRenderChain() {
        // The new handle replaces whatever was in the field; release() only ever acts on the
        // handle currently stored.
        KuruEngine.runWithSafeState(() -> {
            HandyProfiler profiler = new HandyProfiler(KuruLogging.CUR_LOG);
            this.handle = build();
            // The profiler's tock message includes the new handle value, so a logged 0 means
            // isValid() will be false.
            profiler.tockWithInfo(Strings.builder("===[+] Chain.build ").append(this.handle).toString());
        });
    }

    public long getHandle() {
        return this.handle;
    }

    /**
     * Builds a new OutfocusParams on each call and hands it, with the current handle, to the
     * native side; nothing is cached here, unlike the setters.
     */
    public OutfocusParams getOutfocusParams() {
        OutfocusParams outfocusParams = new OutfocusParams();
        passOutfocusParamsToJava(this.handle, outfocusParams);
        return outfocusParams;
    }

    public boolean isValid() {
        return this.handle != 0;
    }

    @Override
    public void release() {
        if (!isValid()) {
            return;
        }
        // The finally block zeroes the handle even if the native release throws, so isValid()
        // turns false and a second release() returns at the guard instead of passing the same
        // handle again.
        try {
            KuruEngine.runWithSafeState(() -> release(this.handle));
        } finally {
            this.handle = 0L;
        }
    }

    public void releaseStyleSticker() {
        if (!isValid()) {
            return;
        }
        // Only the script-filter native release runs; the handle is left unchanged, so isValid()
        // stays true afterwards.
        KuruEngine.runWithSafeState(() -> releaseScriptFilter(this.handle));
    }

    public int render(float f, int i, int i2, int i3, boolean z) {
        // Returns 0 without touching native code when no chain is built; otherwise the float,
        // three ints and flag go to the native render unchanged.
        if (!isValid()) {
            return 0;
        }
        // A one-element array lets the lambda hand back the native result, since a lambda cannot
        // assign a captured local; it stays 0 if the lambda does not run.
        final int[] iArr = {0};
        KuruEngine.runWithSafeState(() -> iArr[0] = render(getHandle(), f, i, i2, i3, z));
        return iArr[0];
    }

    public void setFoodieRenderParams(FoodieRenderParams foodieRenderParams) {
        // Skips the native call when equal to the cached copy; otherwise copies into
        // foodieRenderParams and sends that cached object, not the caller's.
        if (this.foodieRenderParams.equals(foodieRenderParams)) {
            return;
        }
        this.foodieRenderParams.set(foodieRenderParams);
        setFoodieRenderParams(this.handle, this.foodieRenderParams);
    }

    public void setImageDetailParam() {
        setImageDetailParam(this.handle, this.detailParam);
    }

    public void setLutPath(String str) {
        // Uses ==, so the same text in a different String instance is still sent again; null is
        // forwarded as given.
        if (this.lutPath == str) {
            return;
        }
        this.lutPath = str;
        setLutPath(this.handle, str);
    }

    public void setMakeupParam(MakeupParam param, boolean z) {
        // With z true the equality check is bypassed and the cached copy is sent even when nothing
        // changed; with z false an equal param returns early.
        if (!z && this.makeupParam.equals(param)) {
            return;
        }
        this.makeupParam.set(param);
        setMakeupParam(this.handle, this.makeupParam);
    }

    public void setMeshDistortionParam(MeshDistortionParam param, boolean z) {
        // Same forced-push rule as setMakeupParam: z true always copies and sends.
        if (!z && this.meshParam.equals(param)) {
            return;
        }
        this.meshParam.set(param);
        setMeshDistortionParam(this.handle, this.meshParam);
    }

    public void setOutfocusParams(OutfocusParams outfocusParams) {
        // Sent on every call, with no cached copy and no change check.
        setOutfocusParams(this.handle, outfocusParams);
    }

    public void setPathAndBlendMode(MakeupType type, String str) {
        // The type's ordinal is the id passed to native code, and the last argument is always 0.
        if (checkPathModified(type, str)) {
            setPathAndBlendMode(this.handle, type.ordinal(), str, 0);
        }
    }

    public void setPathAndLutBlendMode(MakeupType type, String str) {
        // Same native call as setPathAndBlendMode, but gated by the single-entry LUT map, so
        // switching to another type always re-sends.
        if (checkLutPathModified(type, str)) {
            setPathAndBlendMode(this.handle, type.ordinal(), str, 0);
        }
    }

    public void setRenderParam(RenderParam param) {
        // No force flag here: an equal param always returns early.
        if (this.renderParam.equals(param)) {
            return;
        }
        this.renderParam.set(param);
        setRenderParam(this.handle, this.renderParam);
    }

    public void setScriptFilterItem(final List<ScriptStickerModel> list, final long j) {
        // The list is copied into an array inside the lambda and j is passed through unchanged;
        // there is no change check.
        KuruEngine.runWithSafeState(() -> setScriptFilterItem(this.handle, list.toArray(new ScriptStickerModel[0]), j));
    }

    public void startOutfocusAnimation() {
        // Sent on every call; no state is kept on the Java side.
        startOutfocusAnimation(this.handle);
    }

    /**
     * Native entry points: build returns a new handle, and every other method takes the chain
     * handle as its first argument.
     */
    protected static native long build();

    protected static native void passOutfocusParamsToJava(long j, OutfocusParams outfocusParams);

    protected static native void release(long j);

    protected static native void releaseScriptFilter(long j);

    protected static native int render(long j, float f, int i, int i2, int i3, boolean z);

    protected static native void setFoodieRenderParams(long j, FoodieRenderParams foodieRenderParams);

    protected static native void setImageDetailParam(long j, ImageDetailParam imageDetailParam);

    protected static native void setLutPath(long j, String str);

    protected static native void setMakeupParam(long j, MakeupParam makeupParam);

    protected static native void setMeshDistortionParam(long j, MeshDistortionParam meshDistortionParam);

    protected static native void setOutfocusParams(long j, OutfocusParams outfocusParams);

    protected static native void setPathAndBlendModeById(long j, int i, int i2, int i3);

    protected static native void setPathAndBlendMode(long j, int i, String str, int i2);

    protected static native void setRenderParam(long j, RenderParam renderParam);

    protected static native void setScriptFilterItem(long j, ScriptStickerModel[] scriptStickerModelArr, long j2);

    protected static native void startOutfocusAnimation(long j);

    public enum RenderPosition {
        PRE,
        POST_STICKER,
        LAST
    }

    /**
     * Order matters: setPathAndBlendMode sends type.ordinal(), so BLUSH is 0 and EYESHADOW_LAYER2
     * is 9; inserting or reordering constants changes the ids every type sends.
     */
    public enum MakeupType {
        BLUSH,
        LIP_COLOR,
        CONTOUR,
        EYE_COLOR,
        EYEBROWS,
        EYE_LINER,
        EYELASHES,
        EYESHADOW_LAYER0,
        EYESHADOW_LAYER1,
        EYESHADOW_LAYER2
    }

    /**
     * Defaults: blendPercent 1.0, UNI distortion, NO_LUT, makeup and blemish removal on, bokeh
     * touch point at (0.5, 0.5); the two skin-smooth defaults come from KuruRenderer.
     */
    public static class RenderParam {
        public float blendPercent = 1.0f;
        public float exposure = 0.0f;
        public float skinSmoothPercent = KuruRenderer.defaultSkinSmoothPercent;
        public float skinSmoothSharpness = KuruRenderer.defaultSkinSmoothSharpness;
        public boolean skinSmoothOn = false;
        public boolean whiteModeOn = false;
        public boolean renderOnlySharp = false;
        public float sharpness = 0.0f;
        public float sharpenIntensity = 1.1f;
        public float sharpenBlendPercent = 0.0f;
        public boolean makeupOn = true;
        public boolean makeupEyeShadowMultiStrength = true;
        public DistortionMode distortionMode = DistortionMode.UNI;
        public LutType lutType = LutType.NO_LUT;
        public boolean removeBlemishOn = true;
        public float toneUp = 0.0f;
        public float structureIntensity = 0.0f;
        public boolean imageSegOn = false;
        public boolean bokehOn = false;
        public boolean bokehRequestSave = false;
        public float bokehIntensity = 0.5f;
        public float bokehTouchX = 0.5f;
        public float bokehTouchY = 0.5f;
        /**
         * Compared with == in equals, so a new String instance with the same text makes
         * setRenderParam re-send.
         */
        public String bokehKernelPath = "";

        public enum DistortionMode {
            /**
             * kuruValue happens to equal the ordinal here but is set explicitly for each constant.
             */
            OFF(0),
            LEGACY(1),
            UNI(2);
            
            public final int kuruValue;

            DistortionMode(int kuruValue) {
                this.kuruValue = kuruValue;
            }

            public boolean isLegacy() {
                return this == LEGACY;
            }

            public boolean isOff() {
                return this == OFF;
            }

            public boolean isUni() {
                return this == UNI;
            }
        }

        public enum LutType {
            NO_LUT(0),
            PRE_LUT(1),
            POST_LUT(2);
            
            public final int kuruValue;

            LutType(int kuruValue) {
                this.kuruValue = kuruValue;
            }

            public boolean isNoLut() {
                return this == NO_LUT;
            }

            public boolean isPostLut() {
                return this == POST_LUT;
            }
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || RenderParam.class != o.getClass()) {
                return false;
            }
            RenderParam param = (RenderParam) o;
            return this.blendPercent == param.blendPercent && this.exposure == param.exposure && this.whiteModeOn == param.whiteModeOn && this.skinSmoothOn == param.skinSmoothOn && this.skinSmoothPercent == param.skinSmoothPercent && this.skinSmoothSharpness == param.skinSmoothSharpness && this.renderOnlySharp == param.renderOnlySharp && this.sharpness == param.sharpness && this.sharpenIntensity == param.sharpenIntensity && this.sharpenBlendPercent == param.sharpenBlendPercent && this.distortionMode == param.distortionMode && this.makeupOn == param.makeupOn && this.makeupEyeShadowMultiStrength == param.makeupEyeShadowMultiStrength && this.lutType == param.lutType && this.removeBlemishOn == param.removeBlemishOn && this.toneUp == param.toneUp && this.structureIntensity == param.structureIntensity && this.imageSegOn == param.imageSegOn && this.bokehOn == param.bokehOn && this.bokehRequestSave == param.bokehRequestSave && this.bokehIntensity == param.bokehIntensity && this.bokehTouchX == param.bokehTouchX && this.bokehTouchY == param.bokehTouchY && this.bokehKernelPath == param.bokehKernelPath;
        }

        public void set(RenderParam param) {
            this.blendPercent = param.blendPercent;
            this.exposure = param.exposure;
            this.whiteModeOn = param.whiteModeOn;
            this.skinSmoothOn = param.skinSmoothOn;
            this.skinSmoothPercent = param.skinSmoothPercent;
            this.skinSmoothSharpness = param.skinSmoothSharpness;
            this.renderOnlySharp = param.renderOnlySharp;
            this.sharpness = param.sharpness;
            this.sharpenIntensity = param.sharpenIntensity;
            this.sharpenBlendPercent = param.sharpenBlendPercent;
            this.distortionMode = param.distortionMode;
            this.makeupOn = param.makeupOn;
            this.makeupEyeShadowMultiStrength = param.makeupEyeShadowMultiStrength;
            this.lutType = param.lutType;
            this.removeBlemishOn = param.removeBlemishOn;
            this.toneUp = param.toneUp;
            this.structureIntensity = param.structureIntensity;
            this.imageSegOn = param.imageSegOn;
            this.bokehOn = param.bokehOn;
            this.bokehRequestSave = param.bokehRequestSave;
            this.bokehIntensity = param.bokehIntensity;
            this.bokehTouchX = param.bokehTouchX;
            this.bokehTouchY = param.bokehTouchY;
            this.bokehKernelPath = param.bokehKernelPath;
        }

        public void setDistortionEnabled(boolean z) {
            // true selects UNI, never LEGACY; false selects OFF.
            if (z) {
                this.distortionMode = DistortionMode.UNI;
            } else {
                this.distortionMode = DistortionMode.OFF;
            }
        }
    }

    /**
     * All strengths start at 0 with NORMAL brows; equals and set both cover every field,
     * eyeBrowType included.
     */
    public static class MakeupParam {
        public float lip = 0.0f;
        public float eyeShadow = 0.0f;
        public float eyeShadowLayer0 = 0.0f;
        public float eyeShadowLayer1 = 0.0f;
        public float eyeShadowLayer2 = 0.0f;
        public float eyeLut = 0.0f;
        public float eyeBrow = 0.0f;
        public float cheek = 0.0f;
        public float whiteTeeth = 0.0f;
        public float faceContour = 0.0f;
        public float laughLine = 0.0f;
        public float darkCircle = 0.0f;
        public float eyePlim = 0.0f;
        public float colorLens = 0.0f;
        public float eyeLiner = 0.0f;
        public float eyeLashes = 0.0f;
        public EyeBrowType eyeBrowType = EyeBrowType.NORMAL;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || MakeupParam.class != o.getClass()) {
                return false;
            }
            MakeupParam param = (MakeupParam) o;
            return this.eyeLut == param.eyeLut && this.darkCircle == param.darkCircle && this.laughLine == param.laughLine && this.eyePlim == param.eyePlim && this.whiteTeeth == param.whiteTeeth && this.cheek == param.cheek && this.lip == param.lip && this.faceContour == param.faceContour && this.colorLens == param.colorLens && this.eyeBrow == param.eyeBrow && this.eyeShadow == param.eyeShadow && this.eyeShadowLayer0 == param.eyeShadowLayer0 && this.eyeShadowLayer1 == param.eyeShadowLayer1 && this.eyeShadowLayer2 == param.eyeShadowLayer2 && this.eyeLiner == param.eyeLiner && this.eyeLashes == param.eyeLashes && this.eyeBrowType == param.eyeBrowType;
        }

        public void set(MakeupParam param) {
            this.eyeLut = param.eyeLut;
            this.darkCircle = param.darkCircle;
            this.laughLine = param.laughLine;
            this.eyePlim = param.eyePlim;
            this.whiteTeeth = param.whiteTeeth;
            this.cheek = param.cheek;
            this.lip = param.lip;
            this.faceContour = param.faceContour;
            this.colorLens = param.colorLens;
            this.eyeBrow = param.eyeBrow;
            this.eyeShadow = param.eyeShadow;
            this.eyeShadowLayer0 = param.eyeShadowLayer0;
            this.eyeShadowLayer1 = param.eyeShadowLayer1;
            this.eyeShadowLayer2 = param.eyeShadowLayer2;
            this.eyeLiner = param.eyeLiner;
            this.eyeLashes = param.eyeLashes;
            this.eyeBrowType = param.eyeBrowType;
        }
    }

    /**
     * All adjustments start at 0, and both tint colours start as (0, 0, 0).
     */
    public static class ImageDetailParam {
        public float brightness = 0.0f;
        public float contrast = 0.0f;
        public float saturation = 0.0f;
        public float temperature = 0.0f;
        public float vignette = 0.0f;
        public float fade = 0.0f;
        public float highlights = 0.0f;
        public float shadows = 0.0f;
        public float sharpen = 0.0f;
        public float grain = 0.0f;
        public float tint = 0.0f;
        public Vector3 tintHighlightColor = new Vector3(0.0f, 0.0f, 0.0f);
        public float tintHighlightPower = 0.0f;
        public Vector3 tintShadowColor = new Vector3(0.0f, 0.0f, 0.0f);
        public float tintShadowPower = 0.0f;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || ImageDetailParam.class != o.getClass()) {
                return false;
            }
            ImageDetailParam param = (ImageDetailParam) o;
            // The Vector3 colours are compared by their x, y and z components, so two distinct
            // Vector3 objects with equal components count as equal.
            return this.brightness == param.brightness && this.contrast == param.contrast && this.saturation == param.saturation && this.temperature == param.temperature && this.vignette == param.vignette && this.fade == param.fade && this.highlights == param.highlights && this.shadows == param.shadows && this.sharpen == param.sharpen && this.grain == param.grain && this.tint == param.tint && this.tintHighlightColor.getX() == param.tintHighlightColor.getX() && this.tintHighlightColor.getY() == param.tintHighlightColor.getY() && this.tintHighlightColor.getZ() == param.tintHighlightColor.getZ() && this.tintHighlightPower == param.tintHighlightPower && this.tintShadowColor.getX() == param.tintShadowColor.getX() && this.tintShadowColor.getY() == param.tintShadowColor.getY() && this.tintShadowColor.getZ() == param.tintShadowColor.getZ() && this.tintShadowPower == param.tintShadowPower;
        }
    }
}
