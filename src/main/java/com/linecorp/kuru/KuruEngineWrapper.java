/*
 * Wraps a native rendering engine reached through JNI: a static block loads three native
 * libraries, and initialize() builds the engine under a class-wide lock, then pushes configuration
 * objects to the native side in a fixed order. A status subject tracks the lifecycle from NOT_INIT
 * through CREATED, PAUSE/RESUME and DESTROYED, and per-frame calls advance elapsed time before
 * rendering. Touch handlers filter input through an activation flag and normalized touch
 * rectangles before forwarding coordinates to native code. Feature types are recorded in a set and
 * dispatched to per-feature enable methods. GL helpers read the bound framebuffer or a texture
 * back into a Bitmap.
 */
package com.linecorp.kuru;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;

import com.linecorp.foodcam.android.FoodApplication;
import com.linecorp.foodcam.android.utils.concurrent.MainThreadHelper;
import com.linecorp.kale.android.camera.shooting.sticker.AspectRatio;
import com.linecorp.kale.android.camera.shooting.sticker.DownloadedSticker;
import com.linecorp.kale.android.config.DeviceConfig;
import com.linecorp.kale.android.filter.oasis.filter.utils.FaceDistortion;
import com.linecorp.kuru.utils.KuruLogging;
import com.linecorp.kuru.utils.SystemLibraryLoadHelper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.EventSubject;
import unnamed.ValueSubject;
import unnamed.ProgressUtils;
import unnamed.Strings;

import static android.opengl.GLES20.*;

public class KuruEngineWrapper {
    /**
     * Sent to the native side as InitParam.maxFace; RenderConfig keeps its own copy of the same
     * value.
     */
    static final int MAX_FACE = 10;
    public static boolean loaded = false;
    private static final float THRESHOLD_Z = 0.8f;
    /**
     * Normalized full-view rectangle, 0 to 1 on both axes; used as the default touch area.
     */
    public static final RectF DEFAULT_RECT = new RectF(0.0f, 0.0f, 1.0f, 1.0f);
    private Listener listener;
    /**
     * Static, so one lock is shared by every wrapper instance; initialize() on one instance blocks
     * lock() on all others until it finishes.
     */
    static Lock lock = new ReentrantLock();

    static {
        // Libraries load in this order, and loaded becomes true only after all three succeed; if
        // one throws an Exception, the later ones are not attempted and the warning is logged.
        try {
            SystemLibraryLoadHelper.loadLibrary("opencv_java4");
            SystemLibraryLoadHelper.loadLibrary("kuru");
            SystemLibraryLoadHelper.loadLibrary("kuru-interface");
            loaded = true;
        } catch (Exception e) {
            KuruLogging.CUR_LOG.warn(e);
        }
    }

    /**
     * Holds KuruEngine.NULL until initialize() replaces it, so calls made before then go to that
     * placeholder.
     */
    public KuruEngine kuruEngine = KuruEngine.NULL;
    /**
     * Starts as NOT_INIT; initialized() reports true for any other value, DESTROYED included.
     */
    public ValueSubject<Status> status = ValueSubject.createDefault(Status.NOT_INIT);

    // manual values.
    public final float[] values = new float[]{0, 0, 0, 1f, 0.f};
    public float lastElapsedTime = 0.f;
    private float[] gyroQuater = new float[4];
    private float[] transformedPos = new float[3];

    public PropertyConfig propertyConfig = new PropertyConfig();
    public KuruConfig kuruConfig = new KuruConfig();
    public RenderConfig renderConfig = new RenderConfig();
    public SceneRenderConfig sceneRenderConfig = new SceneRenderConfig();
    public EngineStatus engineStatus = new EngineStatus();
    /**
     * Overwritten in initialize() with the offscreen flag, so after init it is true only for
     * gallery mode.
     */
    public boolean usePlatformTextureViewTransform = true;

    public boolean isDown = false;
    /**
     * Pointer index captured on touch down; onTouchMove reads this pointer and, for multi-touch,
     * the one after it.
     */
    private int actionIdx = 0;

    public FrameBufferPool bufferCache = new FrameBufferPool();
    public ValueSubject<Boolean> ableToUseViewTransform = ValueSubject.createDefault(false);

    public ValueSubject<Boolean> resetView = ValueSubject.createDefault(false);
    public long startTimeMillis = 0;
    public HashMap<Long, DownloadedSticker> stickerHashMap = new HashMap();


    public enum DistortionGroup {
        NONE, EYE, NOSE, CHEEK, JAW, EYE_TAIL,
        JAW_LONG;


        public boolean isNone() {
            return this == NONE;
        }

        public boolean isJawLong() {
            return this == JAW_LONG;
        }
    }

    public enum Status {
        NOT_INIT,
        CREATED,
        RESUME,
        PAUSE,
        DESTROYED;

        public boolean isDestroyed() {
            return DESTROYED == this;
        }

        public boolean isPaused() {
            return PAUSE == this;
        }

        public boolean initialized() {
            return NOT_INIT != this;
        }
    }

    public CameraConfig cameraConfig = new CameraConfig();

    private boolean ableToTouch() {
        return engineStatus.touchActivated.getValue();
    }

    public interface Listener {
        void onUpdateGalleryFace();
    }

    public KuruEngineWrapper() {
    }

    /**
     * cameraConfig.mode is set before the lock so that the setCameraConfig() call at the end of
     * the init sequence sends the chosen mode to native code.
     */
    public void initialize(boolean offscreen) {
        cameraConfig.mode = (offscreen ?
                CameraConfig.Mode.GALLERY : CameraConfig.Mode.CAMERA).ordinal();

        // Acquires the shared lock and calls active() on whatever engine is current; on a first
        // call that is still the placeholder.
        lock();
        KuruLogging.PROFILER.tick();

        try {
            KuruEngine.runWithSafeState(() -> {
                // The native side receives the private contents directory path with a trailing
                // slash appended.
                KuruEngine.initialize(FoodApplication.getContext().getDir("contents", Context.MODE_PRIVATE).getAbsolutePath() +
                        "/");
                kuruEngine = new KuruEngine();
                // CREATED is published right after construction, before the extension and configs
                // are sent, so observers can see CREATED while setup is still running.
                status.onNext(Status.CREATED);

                usePlatformTextureViewTransform = offscreen;
                setUsePlatformViewTransform(usePlatformTextureViewTransform);

                // Renders a frame at time 0 before the extension and configs are built.
                firstFrame();
                buildExtension(InitParam.INSTANCE);
                setServiceConfig(ServiceConfig.INSTANCE);

                updateDeviceConfig();

                setCameraConfig();
            });
        } finally {
            // Runs in finally so the lock is released and the profiler span closed even when the
            // setup block throws.
            unlock();
            KuruLogging.PROFILER.tockWithInfo("===== [+] KuruEngine.initialize() " + this);
        }
    }


    /**
     * Every lock() must be paired with unlock(); the lock is reentrant, so nested calls on the
     * same thread still need the same number of unlock() calls.
     */
    public void lock() {
        lock.lock();
        kuruEngine.active();
    }

    public void unlock() {
        lock.unlock();
    }

    /**
     * Does nothing when already paused, so repeated calls pause the engine only once; from
     * NOT_INIT or CREATED it still moves to PAUSE.
     */
    public void pause() {
        if (status.getValue().isPaused()) {
            return;
        }
        status.onNext(Status.PAUSE);
        kuruEngine.pause();
    }

    /**
     * Acts only when the status is PAUSE; from CREATED a resume call leaves the status unchanged
     * and the engine untouched.
     */
    public void resume() {
        if (!status.getValue().isPaused()) {
            return;
        }
        status.onNext(Status.RESUME);
        kuruEngine.resume();
    }

    /**
     * Renders with the caller's elapsed value; the engine's own updateElapsedTime() still runs,
     * but its return value is discarded.
     */
    public void moveFrame(float elapsed, boolean paused) {
        checkResume(paused);

        kuruEngine.updateElapsedTime();
        lastElapsedTime = elapsed;
        kuruEngine.frame(lastElapsedTime);
    }

    /**
     * Because pause() and resume() each ignore a repeated state, calling this every frame triggers
     * the engine only on a real transition.
     */
    public void checkResume(boolean paused) {
        if (paused) {
            pause();
        } else {
            resume();
        }
    }

    public void updateElapsedAndFrame() {
        // Unlike moveFrame, the elapsed time comes from the engine's own measurement and is stored
        // before rendering.
        lastElapsedTime = kuruEngine.updateElapsedTime();
        kuruEngine.frame(lastElapsedTime);
    }

    public void updateFrame(boolean paused) {
        checkResume(paused);
        updateElapsedAndFrame();
    }

    public void updateDeviceConfig() {
        setDeviceConfig(DeviceConfig.INSTANCE);
    }

    public void updateConfig(DownloadedSticker.SceneConfig sceneConfig) {
        setSceneConfig(sceneConfig);
    }

    public void firstFrame() {
        kuruEngine.updateElapsedTime();
        kuruEngine.frame(0);
    }

    public boolean initialized() {
        return status.getValue().initialized();
    }

    public void clearManualTextureCacheToKuru() {
        clearManualTextureCache();
    }

    public void setViewTransform(float centerX, float centerY, float zoom, float rotate) {
        kuruTouchExtensionViewTransform(centerX, centerY, zoom, rotate);
    }

    /**
     * The point must use the same normalized space as the touch rectangles. A rejected down leaves
     * isDown false, so the following moves are ignored.
     */
    public boolean onTouchDown(PointF point, int actionIdx, long time) {
        if (!ableToTouch()) {
            return false;
        }
        if (!engineStatus.canTouch(point)) {
            KuruLogging.CUR_LOG.warn(String.format("v = %s is not touch area", point));
            return false;
        }
        this.actionIdx = actionIdx;
        kuruTouchDown(point.x, point.y, time);
        isDown = true;
        return true;
    }

    /**
     * Moves are dropped unless a down was accepted. Coordinates are normalized to the rect: with
     * left 100 and width 200, an x of 150 becomes (150 - 100) / 200 = 0.25.
     */
    public void onTouchMove(MotionEvent event, Rect rect) {
        if (!ableToTouch() || !isDown) {
            return;
        }
        // coordinates are normalized to the given view rect
        if (event.getPointerCount() > actionIdx + 1) {
            PointF first = new PointF((event.getX(actionIdx) - rect.left) / rect.width(),
                    (event.getY(actionIdx) - rect.top) / rect.height());
            PointF second = new PointF((event.getX(actionIdx + 1) - rect.left) / rect.width(),
                    (event.getY(actionIdx + 1) - rect.top) / rect.height());
            kuruMultiTouchMove(first.x, first.y, second.x, second.y, event.getEventTime());
        } else {
            PointF point = new PointF((event.getX(actionIdx) - rect.left) / rect.width(),
                    (event.getY(actionIdx) - rect.top) / rect.height());
            kuruTouchMove(point.x, point.y, event.getEventTime());
        }
    }

    /**
     * isDown is cleared only while touch is activated; if touch was deactivated after a down, the
     * flag stays true.
     */
    public void onTouchUp() {
        if (!ableToTouch()) {
            return;
        }
        kuruTouchUp();
        isDown = false;
    }

    /**
     * Maps idx to a CountType by ordinal, so idx must lie in 0..26; each constant's ordinal
     * matches its kuruValue in the declared order.
     */
    public void setCountTypeEnabled(int idx, boolean enabled) {
        setCountTypeEnabled(countTypesArray[idx], enabled);
    }

    public void increaseCountType(CountType type, boolean async) {
        // Sends kuruValue, the integer the native side counts by, rather than the enum itself.
        increaseCountTypeEx(type.kuruValue, async);
    }

    public void setDownloadSticker(DownloadedSticker sticker) {
        if (sticker == null)
            return;
        // Keyed by stickerId, so adding a sticker with an existing id replaces the entry; the
        // start time is reset on every set.
        stickerHashMap.put(sticker.stickerId, sticker);
        setCurrentTimeMillis();
    }

    public void removeDownloadSticker(DownloadedSticker sticker) {
        if (sticker == null)
            return;
        stickerHashMap.remove(sticker.stickerId);
    }

    public void setCurrentTimeMillis() {
        startTimeMillis = System.currentTimeMillis();
    }


    /**
     * The set ignores duplicates, yet the listener is notified on every call, even when membership
     * did not change. Types with no case, and SEGMENTATION, are only recorded in the set.
     */
    private void setCountTypeEnabled(CountType type, boolean enable) {
        KuruLogging.K_LOG.info(String.format("* setCountTypeEnabled (%s,  %s)", type, enable));
        if (enable) {
            countTypes.add(type);
        } else {
            countTypes.remove(type);
        }

        if (listener != null) {
            listener.onUpdateGalleryFace();
        }

        switch (type) {

            case EXTRA_FACE:
                enableExtraFace(enable);
                break;

            case SEGMENTATION:
                break;

            case EYEBALL:
                enableIrisDetection(enable);
                break;

            case BODY:
                enableBodyDetection(enable);
                break;

            case HAIR_SEGMENTATION:
                enableHairSegmentation(enable);
                break;

            case FACE_ATTRIBUTE:
                enableFaceAttribute(enable);
                break;

            case BLEND_SHAPE:
                enableBlendShape(enable);
                break;

            case MOUTH_AH:
                enableMouthAh(enable);
                break;

            case HEAD_PITCH:
                enableHeadPitch(enable);
                break;

            case EYE_BLINK:
                enableEyeBlink(enable);
                break;

            case HAND:
                enableHandDetection(enable);
                break;

            case BROW_JUMP:
                enableBrowJump(enable);
                break;

            case USE_GYRO:
                enableGyroSensor(enable);
                break;

            case FACE_NORMAL_FITTING:
                enable3DFaceNormalFitting(enable);
                break;

            default:
                break;
        }
    }

    public void setNumberPropertyConfigEx(String name, float value) {
        // Cached before the native call so propertyConfig.getValue() can read the value back;
        // string properties are not cached.
        propertyConfig.numberMap.put(name, value);
        setNumberPropertyConfig(name, value);
        KuruLogging.K_LOG.debug("===== setNumberPropertyConfig");
    }

    public void setStringPropertyConfigEx(String name, String value) {
        setStringPropertyConfig(name, value);
    }

    public void setKuruConfig() {
        // Sends the whole current object, so field edits to kuruConfig have no native effect until
        // this is called.
        setKuruConfig(kuruConfig);
    }

    public void setCameraConfig() {
        setCameraConfig(cameraConfig);
    }

    /**
     * Passed whole to native code. aspectRatio and mode are stored as enum ordinals, matrix holds
     * a 4x4 float matrix, and previewRectExceptMenus defaults to the normalized full view.
     */
    public static class CameraConfig {
        public int previewWidth;
        public int previewHeight;
        boolean isHighResolution = false;
        public boolean isFaceFront = false;
        public int deviceOrientation = 0;
        public int compensatedCameraRotation = 90;
        public PointF cropRatio = new PointF(1.0f, 1.0f);
        public float[] matrix = new float[16];
        public int aspectRatio = AspectRatio.ANY.ordinal();
        public int mode = Mode.CAMERA.ordinal();
        public float deviceRoll = 0.0f;
        public float[] gyroQuaternion = new float[4];
        public float[] previewRectExceptMenus = new float[]{0, 0, 1, 1};
        public float fieldOfView = 65f;

        public enum Mode {
            CAMERA, GALLERY
        }


    }

    /**
     * Per-face draw flags for up to 10 faces; all are true after construction and after reset(),
     * and update() pushes the object to native code.
     */
    public static class RenderConfig {
        static final int MAX_FACE = 10;
        public boolean isBgAbleToDraw = true;
        public boolean[] isFaceAbleToDraw = new boolean[MAX_FACE];


        public RenderConfig() {
            Arrays.fill(isFaceAbleToDraw, true);
        }

        public void reset() {
            isBgAbleToDraw = true;
            Arrays.fill(isFaceAbleToDraw, true);
        }

        public void update() {
            setRenderConfig(this);
        }
    }

    public static class SceneRenderConfig {
        /**
         * Stored as a RenderMode ordinal so it can be sent to the native side as an int.
         */
        public int renderMode = RenderMode.PREVIEW.ordinal();

        public boolean isSnapshotMode() {
            return renderMode == RenderMode.SNAPSHOT.ordinal();
        }

        public boolean isHighResCapture = false;
        public Map<String, Float> meshContourWeights = new HashMap<>();
        public Map<String, Float> uniDetailWeightsCache = new HashMap<>();

        public int collageSequence = 1;
        public int collageId = 2;

        public int scenePreviewCaptureWidth = 0;
        public int scenePreviewCaptureHeight = 0;



        public enum MeshContourType {
            FACE, SMALLER
        }

        /**
         * One strength slot for each FaceDistortion.Group constant, in ordinal order.
         */
        public float[] groupDistortionStrength = new float[FaceDistortion.Group.values().length];

        public void setMeshContourWeight(String type, float weight) {
            // Forwards only a changed weight; the first call for a given type always goes through
            // because the cache has no entry yet.
            if (checkMeshContourModified(type, weight)) {
                KuruEngineWrapper.setMeshContourWeight(type, weight);
                KuruLogging.K_LOG.debug("===== setMeshContourWeight");
            }
        }

        public void setUniDistortionPath(String path) {
            KuruEngineWrapper.setUniDistortionPath(path);
        }

        /** 이미 동일한 weight values 가 들어오면 호출하지 않는다. */
        private boolean checkMeshContourModified(String type, float weight) {
            if (meshContourWeights.containsKey(type)) {
                // The cached Float unboxes, so this compares values: with 0.5 cached, 0.5 returns
                // false and 0.6 is stored and returns true. A NaN weight never compares equal, so
                // it is always treated as changed.
                if (meshContourWeights.get(type) == weight) {
                    return false;
                }
            }
            meshContourWeights.put(type, weight);
            return true;
        }

        public void setRenderMode(boolean snapshot, boolean video) {
            // Snapshot takes precedence over video; when both flags are false the mode is PREVIEW.
            if (snapshot) {
                renderMode = RenderMode.SNAPSHOT.ordinal();
            } else if (video) {
                renderMode = RenderMode.VIDEO.ordinal();
            } else {
                renderMode = RenderMode.PREVIEW.ordinal();
            }
        }

        /** 이미 동일한 weight values 가 들어오면 호출하지 않는다. */
        private boolean checkUniDetailModified(String type, float weight) {
            // Same value check as checkMeshContourModified, applied to the uni-detail cache.
            if (uniDetailWeightsCache.containsKey(type)) {
                if (uniDetailWeightsCache.get(type) == weight) {
                    return false;
                }
            }
            uniDetailWeightsCache.put(type, weight);
            return true;
        }

        public void setUniDetailWeight(String type, float weight) {
            // Forwards every call straight to native code.
            KuruEngineWrapper.setUniDetailWeight(type, weight);
            KuruLogging.K_LOG.debug("===== setUniDetailWeight");
        }

        public void update() {
            setSceneRenderConfig(this);
        }
    }

    public enum RenderMode {
        PREVIEW, SNAPSHOT, VIDEO
    }

    public static class KuruConfig {
        public String encryptionSuffix = "ENCRYPTION_SUFFIX_PLACEHOLDER";
        public boolean renameImageExtension;
        public boolean mute = false;
        public long stickerId = -1;
        public boolean countScene = true;
        public boolean effectCacheEnabled = false;

        public KuruConfig() {
            // The effect cache is turned on only for API level 19 (KITKAT) and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                effectCacheEnabled = true;
            }
        }

        /**
         * Copies all six fields, so the copy can be changed without touching the source.
         */
        public KuruConfig(KuruConfig kuruConfig) {
            renameImageExtension = kuruConfig.renameImageExtension;
            encryptionSuffix = kuruConfig.encryptionSuffix;
            mute = kuruConfig.mute;
            stickerId = kuruConfig.stickerId;
            countScene = kuruConfig.countScene;
            effectCacheEnabled = kuruConfig.effectCacheEnabled;
        }
    }

    /** KuruEngine 및 Wrapper 상단에서 하지 않아도 되는 가변 설정 값들을 관리하는 용도 */
    public static class EngineStatus {
        /**
         * Ten touch rectangles. Only slot 0 is set, to the full view; the rest stay empty, and an
         * empty RectF never reports a contained point.
         */
        static final int MAX_RECT = 10;
        public static String SEG_ONLY_SNAPSHOT = "useSegmentationOnlySnapshot";
        public static final String KEY_BANNER_CONTROL = "bannerControl";
        public static final String KEY_BANNER_ON = "bannerOn";
        public static String USE_BUILTIN_DIST_IN_SCRIPT = "useBuiltInDistortionInScript";

        public final EventSubject<VoidType> changed = EventSubject.create();
        private Map<String, Float> numberMap = new HashMap<>();
        public final ValueSubject<Boolean> touchActivated = ValueSubject.createDefault(false);

        RectF[] touchRects = new RectF[MAX_RECT];

        EngineStatus() {
            for (int i = 0; i < MAX_RECT; ++i) {
                try {
                    touchRects[i] = RectF.class.newInstance();
                } catch (Exception e) {
                    KuruLogging.K_LOG.warn(e);
                }
            }
            // 기본 값은 전체 화면
            touchRects[0].set(DEFAULT_RECT);
        }

        public void updateTouchRect(int idx, float x, float y, float w, float h) {
            // The write is posted to the main thread, so a canTouch() call made right after this
            // may still see the old rectangle. idx must be in 0..9.
            MainThreadHelper.post(()-> {
                RectF dst = touchRects[idx];
                // Width and height become right and bottom: (0.1, 0.2, 0.5, 0.3) gives right 0.6
                // and bottom 0.5.
                dst.set(x, y, x + w, y + h);
                KuruLogging.K_LOG.debug(String.format("===== EngineStatus.updateTouchRect(%d, %s)", idx, dst.toShortString()));
            });
        }

        public boolean canTouch(PointF pointF) {
            for (RectF rf : touchRects) {
                // Returns on the first matching rectangle. RectF.contains includes the left and
                // top edges but excludes the right and bottom ones.
                if (rf.contains(pointF.x, pointF.y)) {
                    return true;
                }
            }
            return false;
        }

        public void setTouchActivated(boolean act) {
            touchActivated.onNext(act);
            KuruLogging.K_LOG.warn(String.format("===== EngineStatus.setTouchActivated(%s)", touchActivated.getValue()));
        }

        public float getNumber(String key, float def) {
            Float value = numberMap.get(key);
            if (value == null) {
                return def;
            } else {
                return value.floatValue();
            }
        }

        public boolean getBoolean(String key, boolean def) {
            Float value = numberMap.get(key);
            if (value == null) {
                return def;
            } else {
                // Only an exact 1.0 counts as true, so stored values such as 0.5 or 2 read as
                // false.
                return value.floatValue() == 1.0f;
            }
        }

        public void setNumber(String key, float value) {
            numberMap.put(key, value);
            // Emits changed on every call, even when the stored value is the same.
            changed.onNext(VoidType.I);
            KuruLogging.K_LOG.debug(String.format("===== EngineStatus.setNumber(%s, %.2f)", key, value));
        }

        public boolean getUseBuiltInDistortionInScript() {
            return getBoolean(USE_BUILTIN_DIST_IN_SCRIPT, false);
        }

        public void clearValues() {
            // After clearing, every getter returns its caller-supplied default until new values
            // are set.
            numberMap.clear();
            changed.onNext(VoidType.I);
            KuruLogging.K_LOG.debug("===== EngineStatus.clearValues");
        }

        public String apply(String unified, String str) {
            return Strings.join(unified, " + ", str);
        }
    }

    public enum CountType {
        BLEND_SHAPE(0),
        SEGMENTATION(1),
        EYEBALL(2),
        EXTRA_FACE(3),

        AR_3D(4),
        BOKEH_BLUR(5),

        BODY(6),
        HAND(7),
        ACCURATE_FACE_POSE(8),
        USE_GYRO(9),
        HAIR_SEGMENTATION(10),
        FACE_ATTRIBUTE(11),
        MOUTH_AH(12),
        HEAD_PITCH(13),
        BROW_JUMP(14),
        EYE_BLINK(15),

        ENABLE_VIEW_TRANSFORM(16),
        MAKE_UP(17),
        DISABLE_BEAUTY_OPTIMIZE(18),

        TOUCH(19),
        PHYSICS(20),
        FACE_FITTING(21),
        FACE_NORMAL_FITTING(22),
        LIP_240(23),
        HAND_SKELETON_2D(24),
        CAT_FACE(25),
        DOMINANT_COLOR(26);

        public final int kuruValue;

        CountType(int count) {
            this.kuruValue = count;
        }

    }

    /**
     * Cached because values() builds a new array on each call; setCountTypeEnabled(int, boolean)
     * indexes into it.
     */
    static CountType[] countTypesArray = CountType.values();

    public static class PropertyConfig {
        public Map<String, Float> numberMap = new HashMap<>();

        public float getValue(String name, float def) {
            Float value = numberMap.get(name);
            return value == null ? def : value;
        }
    }

    public static class ServiceConfig {
        int serviceCode = 7;
        public static ServiceConfig INSTANCE = new ServiceConfig();
    }

    public static class InitParam {
        public int maxFace = KuruEngineWrapper.MAX_FACE;
        public String appVersion = ProgressUtils.getAppVersion(FoodApplication.getContext(), null);
        /**
         * Built when the class initializes, so the app version is read from the application
         * context at that moment.
         */
        static InitParam INSTANCE = new InitParam();
    }


    /**
     * Changed only through setCountTypeEnabled; enabled() reads it.
     */
    public Set<CountType> countTypes = new HashSet<>();

    public boolean enabled(CountType countType) {
        return countTypes.contains(countType);
    }

    /**
     * Reads from whatever framebuffer is currently bound on the calling GL thread. A non-positive
     * width or height returns a 1x1 bitmap without reading anything.
     */
    public Bitmap buildBitmapFromGL(int x, int y, int width, int height) {

        if (width <= 0 || height <= 0)
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

        int framePixels = width * height;
        // Four bytes per RGBA pixel: a 2x3 read is 6 pixels, so 24 bytes.
        ByteBuffer framePixelBuffer = ByteBuffer.wrap(new byte[framePixels * 4]);
        framePixelBuffer.order(ByteOrder.LITTLE_ENDIAN);
        glReadPixels(x, y, width, height, GL_RGBA, GL_UNSIGNED_BYTE, framePixelBuffer);
        Bitmap ret = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Rows are copied in the order glReadPixels returns them, which starts at the bottom row
        // of the read area.
        ret.copyPixelsFromBuffer(framePixelBuffer);
        return ret;
    }


    /**
     * One framebuffer object, created lazily by init() and reused by every texture readback.
     */
    private int[] bufferId = null;

    /**
     * Creates the framebuffer only on the first call; it needs a current GL context on the calling
     * thread.
     */
    public void init() {
        if (bufferId != null)
            return;
        bufferId = new int[1];
        glGenFramebuffers(1, bufferId, 0);
    }

    public Bitmap buildBitmapFromGL(int textureId, int width, int height) {
        init();

        int[] lastFBO = new int[1];
        // The current binding is saved so it can be restored after the readback.
        glGetIntegerv(GL_FRAMEBUFFER_BINDING, lastFBO, 0);

        glViewport(0, 0, width, height);
        glBindFramebuffer(GL_FRAMEBUFFER, bufferId[0]);

        // Attaching the texture as color attachment 0 lets the pixel-read overload read the
        // texture's contents through this framebuffer.
        glFramebufferTexture2D(GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0, GL_TEXTURE_2D, textureId, 0);

        Bitmap result = buildBitmapFromGL(0, 0, width, height);

        glBindFramebuffer(GL_FRAMEBUFFER, 0);

        glBindTexture(GL_TEXTURE_2D, 0);

        // Restores the binding saved earlier. The texture binding is left at 0, and the viewport
        // keeps the size set above.
        glBindFramebuffer(GL_FRAMEBUFFER, lastFBO[0]);

        return result;
    }

    public long getFrame(int width, int height) {
        return -1;
    }

    public void setFrame(int direction, boolean useFrontFace, int width, int height) {

    }

    /**
     * Receives the shared InitParam, which carries the face limit and the app version.
     */
    protected native void buildExtension(InitParam initParam);

    public static native void increaseCountTypeEx(int count, boolean async);

    public static native void setNumberPropertyConfig(String key, float value);

    public static native void setStringPropertyConfig(String key, String value);

    public static native void setKuruConfig(KuruConfig KuruConfig);

    protected static native void setSceneRenderConfig(SceneRenderConfig sceneRenderConfig);

    public static native void setMeshContourWeight(String type, float weight);

    public static native void setUniDetailWeight(String type, float weight);

    public static native void setUniDistortionPath(String path);

    public static native void setCameraConfig(CameraConfig config);

    public static native void setRenderConfig(RenderConfig config);

    public static native void setServiceConfig(ServiceConfig config);

    public static native void setDeviceConfig(DeviceConfig config);

    public static native void setSceneConfig(DownloadedSticker.SceneConfig sceneConfig);

    public static native long getActiveStickerId();

    public static native void kuruTouchExtensionViewTransform(float cx, float cy, float zoom, float roatation);

    private static native void reset();

    public static native void clearManualTextureCache();

    private static native void setUsePlatformViewTransform(boolean usePlatformViewTransform);

    private void enable3DFaceFitting(boolean enable) {

    }

    public void enable3DFaceNormalFitting(boolean enable) {

    }

    protected static native void kuruTouchDown(float x, float y, long time);

    protected static native void kuruTouchMove(float x, float y, long time);

    protected static native void kuruMultiTouchMove(float x1, float y1, float x2, float y2, long time);

    protected static native void kuruTouchUp();

    protected static native void postSimpleEventToKuru(String methodName, String value);

    /**
     * Forwards a method name and one string argument to the native event handler.
     */
    public void postEventToKuru(String methodName, String param) {
        postSimpleEventToKuru(methodName, param);
    }

    /**
     * This listener is notified by every setCountTypeEnabled call.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void enableBlendShape(boolean enable) {

    }

    public String getLutAssetPathById(int id) {

        return "asset://lut/bell.dat";
    }


    public void update3DFaceFittingTextureCoordsAndIndices(boolean useFacePoint, boolean useSemanticPoint) {

    }


    public void enableExtraFace(boolean enable) {

    }


    public void enableGyroSensor(boolean enable) {

    }

    public void enableFaceAttribute(boolean enable) {

    }

    public void enableMouthAh(boolean enable) {

    }

    public void enableHeadPitch(boolean enable) {

    }

    public void enableEyeBlink(boolean enable) {

    }

    public void enableBrowJump(boolean enables) {

    }

    public void enableHandDetection(boolean enables) {

    }

    public void enableBodyDetection(boolean enables) {

    }

    public void enableIrisDetection(boolean enables) {

    }

    public void enableHairSegmentation(boolean enable) {

    }

    public boolean isAlways(int count) {
        return true;
    }

    /**
     * Clears the buffer pool, then releases the engine, and publishes DESTROYED last, so observers
     * see it only after native release.
     */
    public void release() {
        bufferCache.clearEx();
        kuruEngine.release();
        status.onNext(Status.DESTROYED);
    }

}
