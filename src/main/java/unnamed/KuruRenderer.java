/*
 * Drives the Kuru engine's per-frame render on the GL thread. init builds the engine wrapper,
 * render chain, group framebuffer, passthrough filter and sticker wiring, and most later calls
 * rely on those fields being set. Each renderFrame variant checks readiness, drains queued filter
 * and parameter tasks, advances the engine frame, and draws the source texture through the render
 * chain into the group framebuffer, returning that framebuffer's texture. Setters either change
 * the shared RenderParam and push it to the chain at once, or queue a lambda that does so before
 * the next frame. onPause and onResume toggle a flag that makes readiness checks fail.
 */
package unnamed;

import android.app.Activity;
import android.opengl.GLES20;
import android.os.SystemClock;

import com.linecorp.foodcam.android.filter.engine.gpuimage.util.TextureRotationUtil;
import com.linecorp.foodcam.android.filter.model.FoodFilterModel;
import com.linecorp.foodcam.android.filter.model.FoodFilterModelManager;
import com.linecorp.foodcam.android.filter.model.LutFilterModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryBlurEffectModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryBlurEffectType;
import com.linecorp.kuru.KuruEngineWrapper;
import com.linecorp.kuru.KuruRenderChainWrapper;
import com.linecorp.kuru.impl.CameraDisplayOrientationHelper;
import com.linecorp.kuru.impl.FoodieRenderParams;
import com.linecorp.kuru.impl.GPUImageFilter;
import com.linecorp.kuru.impl.GroupFrameBuffer;
import com.linecorp.kuru.impl.OutfocusParams;
import com.linecorp.kuru.impl.Size;
import com.linecorp.kuru.utils.KuruLogging;
import com.linecorp.kuru.utils.SingleQueue;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public class KuruRenderer
{

    static {
        new Logger("KuruRenderer");
    }
    /**
     * Size last handed to the group framebuffer; setOutputSize compares against it so the
     * framebuffer is only resized when the frame size really changes.
     */
    private Size lastOutputSize = new Size(0, 0);
    private Size frameSize = new Size(0, 0);
    private Size viewportSize = new Size(0, 0);
    /**
     * Holds the preview size with width and height swapped, as set in configureCamera.
     */
    private Size rotatedPreviewSize = new Size(0, 0);
    private FloatBuffer cubeVertexBuffer;
    private FloatBuffer textureCoordBuffer;

    public KuruEngineWrapper kuruEngineWrapper;
    private Activity activity;
    private KuruRenderChainWrapper renderChain;
    private GroupFrameBuffer groupFrameBuffer;
    private GPUImageFilter gpuImageFilter;
    /**
     * One instance, passed to the chain in init and passed again after every blur change.
     */
    private final FoodieRenderParams foodieRenderParams = new FoodieRenderParams();
    private FoodFilterModel currentFilterModel = FoodFilterModelManager.INSTANCE.getNoFilter();
    /**
     * Reused holder that setImageDetailParams refills and assigns to the chain.
     */
    private final KuruRenderChainWrapper.ImageDetailParam detailParam = new KuruRenderChainWrapper.ImageDetailParam();
    private KuruRenderChainWrapper.RenderParam renderParam;
    private KuruEngineWrapper.SceneRenderConfig sceneRenderConfig;
    private final StickerRenderer stickerRenderer = new StickerRenderer();
    /**
     * Stays 0 until startOutfocusAnimation stores the elapsedRealtime at which the animation
     * began.
     */
    public long outfocusStartTime = 0;
    private boolean skipSharpen = false;


    /**
     * Drained before paramTasks in runPendingTasks, so a filter queued in the same frame is
     * applied before a blend or intensity change.
     */
    private SingleQueue<Runnable> filterTasks = new SingleQueue<>();
    private SingleQueue<Runnable> paramTasks = new SingleQueue<>();

    private boolean paused = false;

    public KuruRenderer(){
    }

    /**
     * Unlike renderFrame, returns the untouched source texture when the renderer is not ready, so
     * the caller still has something to draw; isFull is always false here.
     */
    public int renderFrameBasic(final int srcTexture, final int targetWidth, final int targetHeight)
    {
        if (kuruEngineWrapper == null) {
            return srcTexture;
        }

        if (!isReady()) {
            return srcTexture;
        }

        runPendingTasks();
        kuruEngineWrapper.updateFrame(paused);

        return renderToTarget(srcTexture, targetWidth, targetHeight,false);
    }

    /**
     * Returns inTextureId when init has not created the engine, but -1 when the engine exists and
     * isReady fails (paused, or chain missing or invalid).
     */
    public int renderFrame(final int inTextureId, final int width, final int height, final boolean isFull)
    {
        if (kuruEngineWrapper == null) {
            return inTextureId;
        }

        if (!isReady()) {
            return -1;
        }

        runPendingTasks();
        kuruEngineWrapper.updateFrame(paused);

        return renderToTarget(inTextureId, width, height, isFull);
    }

    /**
     * Ready only when not paused and the render chain exists and reports itself valid.
     */
    private boolean isReady()
    {
        if (paused) {
            return false;
        }

        if (renderChain == null) {
            return false;
        }

        if (!renderChain.isValid()) {
            return false;
        }

        return true;
    }

    private void runPendingTasks()
    {
        SingleQueue.run(filterTasks);
        SingleQueue.run(paramTasks);
    }

    /**
     * Resizes the output if needed, binds the group framebuffer, registers its texture as scene
     * framebuffer 0, renders the chain into it and returns the texture from unbinding.
     */
    private int renderToTarget(int srcTexture, int width, int height, boolean isFull)
    {
        frameSize.set(width, height);
        setOutputSize(frameSize);

        // If the chain is not valid, the source is drawn straight to the default framebuffer at
        // viewportSize and returned unchanged.
        if (!renderChain.isValid()) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glViewport(0, 0, viewportSize.width, viewportSize.height);
            gpuImageFilter.onDraw(srcTexture, cubeVertexBuffer, textureCoordBuffer);
            return srcTexture;
        }

        // Clears any vertex and index buffer bindings left by other GL code, since bound buffers
        // would change how the chain's vertex data is read.
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        groupFrameBuffer.bind();

        kuruEngineWrapper.bufferCache.setSceneFrameBuffer(0L, groupFrameBuffer.getTextureId());

        renderChain.render(kuruEngineWrapper.lastElapsedTime, srcTexture, width, height, isFull);

        return groupFrameBuffer.unbindAndGetTexture();
    }

    /**
     * Recomputes sharpness for the current filter with the given camera facing, then pushes the
     * whole RenderParam.
     */
    public void updateRenderParams(boolean isFaceFront)
    {
        applySharpness(currentFilterModel, isFaceFront);
        renderChain.setRenderParam(renderParam);
    }

    public void setScenePreviewSize(int width, int height)
    {
        sceneRenderConfig.scenePreviewCaptureWidth = width;
        sceneRenderConfig.scenePreviewCaptureHeight = height;
        sceneRenderConfig.update();
    }

    public void setViewportSize(int width, int height)
    {
        viewportSize.width = width;
        viewportSize.height = height;
    }

    /**
     * Does nothing when init has not run yet.
     */
    public void unlockEngine()
    {
        if (kuruEngineWrapper == null) {
            return;
        }
        kuruEngineWrapper.unlock();
    }

    private volatile boolean faceTrackingEnabled;

    /** Auto beauty: whether the engine follows faces; kept for the render chain. */
    public void setFaceTrackingEnabled(boolean enabled) {
        faceTrackingEnabled = enabled;
    }

    public boolean isFaceTrackingEnabled() {
        return faceTrackingEnabled;
    }

    /**
     * Has no effect before init; each call also resets percent and sharpness to the static
     * defaults (0.7 and 0.6).
     */
    public void setSkinSmooth(boolean skinSmooth) {
        if(renderChain != null){
            renderParam.skinSmoothOn = skinSmooth;
            renderParam.skinSmoothPercent = KuruRenderer.defaultSkinSmoothPercent;
            renderParam.skinSmoothSharpness = KuruRenderer.defaultSkinSmoothSharpness;
            renderChain.setRenderParam(renderParam);
        }
    }

    /**
     * Same flow as renderFrame but under the engine lock; the finally releases the lock even if
     * rendering throws. The flip argument is passed on as the chain's isFull flag.
     */
    public int renderFrameLocked(int inTextureId, int width, int height, boolean flip)
    {
        if (kuruEngineWrapper == null) {
            return inTextureId;
        }

        if (!isReady()) {
            return -1;
        }

        try {
            if (kuruEngineWrapper != null)
                kuruEngineWrapper.lock();
            runPendingTasks();
            kuruEngineWrapper.updateFrame(paused);
            return renderToTarget(inTextureId, width, height, flip);
        }
        finally {
            unlockEngine();
        }
    }

    /**
     * The engine null check happens when the wrapper runs, not when it is created. Exceptions from
     * the task are logged and swallowed, and the lock is always released.
     */
    public Runnable wrapWithEngineLock(Runnable runnable)
    {
        return () -> {
            if (kuruEngineWrapper == null) {
                return;
            }

            kuruEngineWrapper.lock();

            try {
                runnable.run();
            } catch (Exception e) {
                KuruLogging.K_LOG.warn(e);
            } finally {
                kuruEngineWrapper.unlock();
            }
        };
    }

    public FoodFilterModel getCurrentLutFilterModel()
    {
        return currentFilterModel;
    }

    public OutfocusParams getOutfocusParams()
    {
        return renderChain.getOutfocusParams();
    }

    /**
     * Must run before any method that touches renderChain, renderParam, sceneRenderConfig or
     * groupFrameBuffer. Each GL float takes 4 bytes, so the 8-float CUBE needs a 32-byte direct
     * buffer; position(0) rewinds after put so readers start at the first vertex.
     */
    public void init(boolean isTemporal)
    {
        final int bytesGLFloat = 4;

        cubeVertexBuffer = Strings.toFloatBuffer(ByteBuffer.allocateDirect(CUBE.length * bytesGLFloat));
        cubeVertexBuffer.put(CUBE).position(0);

        textureCoordBuffer = Strings.toFloatBuffer(ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE.length * bytesGLFloat));
        textureCoordBuffer.put(TextureRotationUtil.TEXTURE).position(0);

        kuruEngineWrapper = new KuruEngineWrapper();
        kuruEngineWrapper.initialize(isTemporal);

        groupFrameBuffer = new GroupFrameBuffer();
        groupFrameBuffer.setEngine(kuruEngineWrapper);

        gpuImageFilter = new GPUImageFilter();
        gpuImageFilter.init();

        renderChain = new KuruRenderChainWrapper();
        renderChain.buildRenderChain();

        renderParam = new KuruRenderChainWrapper.RenderParam();
        sceneRenderConfig = kuruEngineWrapper.sceneRenderConfig;

        KuruRenderChainWrapper.EyeBrowType type = KuruRenderChainWrapper.EyeBrowType.NORMAL;

        renderChain.setFoodieRenderParams(foodieRenderParams);

        stickerRenderer.setKuruRenderChainWrapper(renderChain);
        stickerRenderer.setKuruEngineWrapper(kuruEngineWrapper);

        sceneRenderConfig.update();
    }

    /**
     * Needs setActivity first, because the activity is used to look up the camera's orientation;
     * the facing from that result becomes cameraConfig.isFaceFront.
     */
    public void configureCamera(int previewWidth, int previewHeight, int cameraId)
    {
        rotatedPreviewSize.set(previewHeight, previewWidth);
        sceneRenderConfig.scenePreviewCaptureWidth = previewWidth;
        sceneRenderConfig.scenePreviewCaptureHeight = previewHeight;
        sceneRenderConfig.update();

        kuruEngineWrapper.cameraConfig.previewWidth = previewWidth;
        kuruEngineWrapper.cameraConfig.previewHeight = previewHeight;

        CameraDisplayOrientationHelper.Result result;
        result = CameraDisplayOrientationHelper.getOrientation(activity, cameraId);
        kuruEngineWrapper.cameraConfig.isFaceFront = result.facing;

        kuruEngineWrapper.setCameraConfig();
    }

    public void onPause()
    {
        paused = true;
    }

    /**
     * Besides clearing the pause flag, re-reads the face-smooth preference into the render params.
     */
    public void onResume()
    {
        paused = false;
        renderParam.skinSmoothOn = SettingPreferences.getInstance().isFaceSmooth();
        renderChain.setRenderParam(renderParam);
    }

    /**
     * Stickers and the render chain are released before the buffer cache is cleared and the engine
     * itself released last.
     */
    public void release()
    {
        stickerRenderer.release();
        renderChain.release();
        KuruLogging.K_LOG.warn("=stickerRelease=");
        kuruEngineWrapper.bufferCache.clearEx();

        gpuImageFilter.destroy();
        kuruEngineWrapper.release();
    }

    /**
     * When not ready, the value is dropped rather than queued; otherwise it reaches the chain on
     * the next rendered frame.
     */
    public void setBlendPercent(float blendPercent)
    {
        if (!isReady()) {
            return;
        }

        paramTasks.add(() -> {
            renderParam.blendPercent = blendPercent;
            renderChain.setRenderParam(renderParam);
        });
    }

    public void setActivity(Activity activity)
    {
        this.activity = activity;
    }

    /**
     * Animation starts only when the new type is not OFF, its ordinal differs from the blur type
     * stored before this call, and withoutAnimation is false. Example: moving from ordinal 1 to 2
     * animates; choosing ordinal 2 again does not.
     */
    public void setBlurModel(GalleryBlurEffectModel galleryBlurEffectModel, boolean withoutAnimation)
    {
        if (galleryBlurEffectModel.type != GalleryBlurEffectType.OFF) {
            if (galleryBlurEffectModel.type.ordinal() != foodieRenderParams.getBlurType()) {
                if(!withoutAnimation) {
                    startOutfocusAnimation();
                }
            }
        }

        foodieRenderParams.setBlurModel(galleryBlurEffectModel);

        if (galleryBlurEffectModel.outfocusParams != null) {
            renderChain.setOutfocusParams(galleryBlurEffectModel.outfocusParams);
        }

        if (renderChain != null) {
            renderChain.setFoodieRenderParams(foodieRenderParams);
        }
    }

    /**
     * The value is stored even when not ready, so any later setter that pushes renderParam carries
     * it.
     */
    public void setExposure(float exposure)
    {
        if (renderParam != null) {
            renderParam.exposure = exposure;
        }

        if (!isReady()) {
            return;
        }

        renderChain.setRenderParam(renderParam);
    }

    /**
     * currentFilterModel changes at once, but the chain work waits for the next frame. The old
     * sticker is always released. A LUT filter with no LUT model leaves the params untouched; a
     * SCRIPT filter clears the LUT path and loads its asset sticker.
     */
    public void setFilter(FoodFilterModel filterModel, boolean isFrontCamera)
    {
        if (!isReady()) {
            return;
        }

        currentFilterModel = filterModel;

        filterTasks.add(() -> {
            stickerRenderer.release();
            FoodFilterModel.FilterContentType contentType = filterModel.contentType;
            if (contentType == FoodFilterModel.FilterContentType.LUT) {
                LutFilterModel model = filterModel.getLutFilterModel();
                if (model != null) {
                    renderParam.lutType = KuruRenderChainWrapper.RenderParam.LutType.PRE_LUT;
                    applySharpness(filterModel, isFrontCamera);
                    renderChain.setRenderParam(renderParam);
                    renderChain.setLutPath(model.getLutPath(isFrontCamera));
                }
            } else if (contentType == FoodFilterModel.FilterContentType.SCRIPT) {
                renderParam.lutType = KuruRenderChainWrapper.RenderParam.LutType.NO_LUT;
                applySharpness(filterModel, isFrontCamera);
                renderChain.setRenderParam(renderParam);
                renderChain.setLutPath("");
                stickerRenderer.setSticker(filterModel.getAssetStickerModel());
                stickerRenderer.applyConfig();
            }
        });
    }

    /**
     * A null effect is ignored. Values are copied into detailParam even when the chain is missing,
     * but only reach the chain once it exists.
     */
    public void setImageDetailParams(final EffectParams effect)
    {
        if (effect == null) {
            return;
        }

        detailParam.brightness = effect.getBrightness();
        detailParam.contrast = effect.getContrast();
        detailParam.saturation = effect.getSaturation();
        detailParam.grain = effect.getGrain();
        detailParam.fade = effect.getFade();
        detailParam.highlights = effect.getHighlight();
        detailParam.shadows = effect.getShadows();
        detailParam.sharpen = effect.getSharpen();
        detailParam.temperature = effect.getWarmth();
        detailParam.vignette = effect.getVignette();
        detailParam.tintHighlightColor = effect.getHighlightColor();
        detailParam.tintShadowColor = effect.getShadowColor();
        detailParam.tintHighlightPower = effect.getHighlightColorPower();
        detailParam.tintShadowPower = effect.getShadowColorPower();

        if (renderChain == null) {
            return;
        }
        renderChain.detailParam = detailParam;
        renderChain.setImageDetailParam();
    }

    /**
     * Requires init, since the camera facing is read from the engine's camera config.
     */
    public void setSkipSharpen(boolean skipSharpen)
    {
        this.skipSharpen = skipSharpen;
        applySharpness(currentFilterModel, kuruEngineWrapper.cameraConfig.isFaceFront);
        renderChain.setRenderParam(renderParam);
    }

    public void startOutfocusAnimation()
    {
        renderChain.startOutfocusAnimation();
        outfocusStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * Zeroes blendPercent and passes the intensity to the engine as a named number property, on
     * the next frame.
     */
    public void setSpecialFilterIntensity(float specialFilterIntensity)
    {
        if (!isReady()) {
            return;
        }

        paramTasks.add(() -> {
            renderParam.blendPercent = 0.0f;
            renderChain.setRenderParam(renderParam);
            kuruEngineWrapper.setNumberPropertyConfigEx("specialFilterIntensity", specialFilterIntensity);
        });
    }

    /**
     * Static, so a change affects every renderer instance.
     */
    public static float sharpenScale = 0.4f;

    public static float defaultSkinSmoothPercent = 0.7f;
    public static float defaultSkinSmoothSharpness = 0.6f;

    private void applySharpness(FoodFilterModel filterModel, boolean isFrontCamera)
    {
        if (renderChain == null) {
            return;
        }

        // devices below LEVEL_A render the sharpen pass only
        CameraConfig.DeviceLevel deviceLevel = DeviceInfoPrefs.getInstance().getDeviceLevelType();
        renderParam.renderOnlySharp = !(deviceLevel.level >= CameraConfig.DeviceLevel.LEVEL_A.level);

        // The front camera or skipSharpen turns sharpening off entirely, before the filter model
        // is consulted.
        if (isFrontCamera || skipSharpen) {
            renderParam.sharpness = 0.0f;
            renderParam.sharpenBlendPercent = 0.0f;
            return;
        }

        // Example: unsharpenValue 1.0 gives 1.0 × 0.4 = 0.4; with filter power 0.5, sharpness
        // becomes 0.2 and sharpenBlendPercent 0.5.
        float sharpness = filterModel.unsharpenValue * sharpenScale;
        float sharpenPower = filterModel.getFilterPower(false);

        renderParam.sharpness = sharpness * sharpenPower;
        renderParam.sharpenBlendPercent = sharpenPower;
    }

    /**
     * Four x,y pairs at the corners of clip space, used with textureCoordBuffer by the passthrough
     * filter.
     */
    public static final float[] CUBE = {
            -1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f,
    };

    public void setOutputSize(Size size)
    {
        if (lastOutputSize.equals(size)) {
            return;
        }
        lastOutputSize.set(size);
        groupFrameBuffer.onOutputSizeChanged(size.width, size.height);
    }

    public void setOutfocusParams(OutfocusParams params) {
        renderChain.setOutfocusParams(params);
    }

}
