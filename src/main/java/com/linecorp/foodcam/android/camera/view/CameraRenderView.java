/*
 * Draws the live camera preview through a chain of GL filters and the Kuru engine onto the view's
 * surface, and turns preview frames or captured bitmaps into finished photos. Each new camera
 * frame requests a render; onDrawFrame checks the surface, the camera input size and the pause
 * state, binds frame buffers on first use, then drawFrame runs the camera input filter, Kuru, the
 * optional geo mark and the screen display filter, and hands the result to the video recorder.
 * onCameraOpenSucceed must follow surface binding: it waits on surfaceReadyLatch and sets
 * cameraInputSizeUpdated, which gates drawing and setFilter. renderCapture resizes every filter to
 * the bitmap, renders it, and restores the preview sizes in a finally block.
 */
package com.linecorp.foodcam.android.camera.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Surface;

import com.linecorp.b612.android.utils.DeviceInfo;
import com.linecorp.foodcam.android.FoodApplication;
import com.linecorp.foodcam.android.camera.CameraActivity;
import com.linecorp.foodcam.android.camera.utils.OrientationMatrix;
import com.linecorp.foodcam.android.filter.engine.gpuimage.util.FrameBufferUtil;
import com.linecorp.foodcam.android.filter.engine.gpuimage.util.TextureRotationUtil;
import com.linecorp.foodcam.android.filter.engine.oasis.GroupFrameBuffer;
import com.linecorp.foodcam.android.filter.engine.oasis.filter.FilterOasisCameraInputFilter;
import com.linecorp.foodcam.android.filter.engine.oasis.filter.FilterOasisFoodieMarkFilter;
import com.linecorp.foodcam.android.filter.engine.oasis.filter.FilterOasisGeoMarkFilter;
import com.linecorp.foodcam.android.filter.engine.oasis.filter.FilterOasisImageInputFilter;
import com.linecorp.foodcam.android.filter.engine.oasis.filter.FilterOasisScreenDisplayFilter;
import com.linecorp.foodcam.android.filter.model.FoodFilterModel;
import com.linecorp.foodcam.android.infra.model.Size;
import com.linecorp.foodcam.android.renderer.BaseRenderView;
import com.linecorp.foodcam.android.renderer.KuruRenderView;
import com.linecorp.kuru.KuruEngineWrapper;
import com.linecorp.kuru.utils.ProcessingTime;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.SettingPreferences;
import unnamed.AspectRatio2;
import unnamed.CameraConfig;
import unnamed.CameraParameterHolder;
import unnamed.CameraPresenter;
import unnamed.DeviceInfoPrefs;
import unnamed.EditLogger;
import unnamed.PixelConsumer;
import unnamed.Strings;
import unnamed.VideoController;

public class CameraRenderView extends KuruRenderView implements SurfaceTexture.OnFrameAvailableListener, ViewListener {
    /**
     * Stopped at the top of every drawFrame and started again only once a new camera image has
     * been latched, so each measurement runs from one latched frame to the next drawFrame;
     * setPaused clears it on resume.
     */
    public final ProcessingTime processingTime = new ProcessingTime(true);
    GLCameraTextureHolder cameraInput;
    /**
     * capture image를 render하는데 사용
     */
    GLBitmapTexture imageInput;
    /**
     * Stays -1 until onCameraOpenSucceed reads the preview size, with width and height swapped;
     * updateOutputSize derives the viewport from these values and the recorder receives them every
     * frame.
     */
    int cameraInputWidth = -1;
    int cameraInputHeight = -1;
    /**
     * Set only when the camera reports a non-zero preview size; while it is false, onDrawFrame
     * draws nothing and setFilter drops its request.
     */
    boolean cameraInputSizeUpdated = false;
    VideoRecordRenderer renderHelper;
    CameraPresenter controller;
    FilterOasisGeoMarkFilter geoMarkFilter;
    boolean frontCamera;
    private FilterOasisCameraInputFilter cameraInputFilter;

    /**
     * bindSurface and bindSurfaceDirect count this down; onCameraOpenSucceed waits on it for up to
     * three seconds before it sets up the camera texture.
     */
    private CountDownLatch surfaceReadyLatch = new CountDownLatch(1);
    private FilterOasisImageInputFilter imageInputFilter;
    private FilterOasisScreenDisplayFilter screenDisplayFilter;
    private FilterOasisFoodieMarkFilter foodieMarkFilter;
    private FrameBufferUtil offscreenBuffer = new FrameBufferUtil();
    /**
     * Separate from the base class's paused state: drawFrame still stops the timer, then returns
     * before latching a camera image, so no frame is drawn or recorded.
     */
    private boolean paused2 = false;
    @Nullable
    private FirstFrameListener listener;
    /**
     * Guards the FirstFrameListener so it is called only once, on the first frame drawn after the
     * skip count runs out.
     */
    boolean firstFrameNotified = false;
    private int skipDrawCount = 0; // 카메라 초기화부터 처음 3장은 안그리도록

    /**
     * inputRect covers the whole viewport and squareRect is the centred square inside it;
     * updateInputRects refreshes both before every geo-mark draw.
     */
    private Rect inputRect = new Rect(0, 0, 0, 0);
    private Rect squareRect = new Rect(0, 0, 0, 0);

    /**
     * Viewport size scaled by the device level's textureScale; preview frames are passed to Kuru
     * at this size, whereas capture frames use the full viewport.
     */
    private int textureWidth = 0;
    private int textureHeight = 0;

    /**
     * Not the model's captureMode: this flag switches on the geo mark in rotateTexture and
     * suppresses the watermark in captureBitmap and renderToFilter; releaseFrameBuffer, and
     * setPreviewImage given a null bitmap, clear it.
     */
    boolean captureMode = false;

    /**
     * Holds the preview or capture texture with the geo mark drawn on it; the id returned by
     * unbind replaces the input texture.
     */
    private GroupFrameBuffer rotateFrameBuffer;
    /**
     * Target for renderToFilter's flipped and cropped image before kuruParams captures it.
     */
    private GroupFrameBuffer flipFrameBuffer;

    public CameraRenderView(Context context) {
        super(context);
        init();
    }

    public CameraRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Needs a current GL context, since it queries GL_MAX_TEXTURE_SIZE. When the value differs
     * from the stored one, the device level is detected again and logged. The new value is stored
     * every time, so an unchanged device logs only once. Focus is unlocked on the controller when
     * it is set.
     */
    private void updateMaxTextureSize() {
        DeviceInfoPrefs deviceInfo = DeviceInfoPrefs.getInstance();
        boolean prevUnKnown;

        int[] values = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, values, 0);

        prevUnKnown = values[0] != deviceInfo.getMaxTextureSize();

        // apply() commits the edit asynchronously, so storing the size does not wait on disk I/O.
        SharedPreferences pref = FoodApplication.getContext().getSharedPreferences("deviceInfo_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("maxTexuterSize", values[0]);
        editor.apply();

        if (prevUnKnown) {
            // The level is detected again only when the texture limit has changed, and is then
            // reported once as a launch event.
            deviceInfo.setDeviceLevel(CameraConfig.detectDeviceLevel());

            // The level is read back from DeviceInfo after being set through DeviceInfoPrefs;
            // level B, for example, sends the label "lv:B", and any level other than S, A, B or C
            // sends "UnKnown".
            DeviceInfo.Level l = DeviceInfo.getLevel();
            String v;
            switch (l) {
                case S:
                    v = "S";
                    break;
                case A:
                    v = "A";
                    break;
                case B:
                    v = "B";
                    break;
                case C:
                    v = "C";
                    break;
                default:
                    v = "UnKnown";
                    break;
            }
            EditLogger.sendEvent("App", "launch", "start", "lv:" + v);
        }

        if (controller != null) {
            controller.unlockFocus();
        }
    }

    /**
     * Frees only the GL filters and frame buffers; the surface itself is released by the base
     * class.
     */
    final void release() {
        releaseFrameBuffer();

        BaseRenderView.LOG.debug("== stickerRelease ==");
    }

    private static final unnamed.Logger FILTER_LOG = new unnamed.Logger("CameraFilter");
    private static final unnamed.Logger OOM_LOG = new unnamed.Logger("CameraOOM");
    private static final unnamed.Logger ERROR_LOG = new unnamed.Logger("CameraError");
    private static final unnamed.Logger SURFACE_LOG = new unnamed.Logger("CameraSurface");

    static unnamed.Logger getFilterLogger() {
        return FILTER_LOG;
    }

    static unnamed.Logger getOomLogger() {
        return OOM_LOG;
    }

    static unnamed.Logger getErrorLogger() {
        return ERROR_LOG;
    }

    static unnamed.Logger getSurfaceLogger() {
        return SURFACE_LOG;
    }

    public void setAutoBeauty(boolean enableFaceTracking) {
        getKuruCameraRenderer().setFaceTrackingEnabled(enableFaceTracking);
    }

    /**
     * The renderer release runs later, when the queued task is taken off the queue, not during
     * this call.
     */
    public void stopCapture() {
        queueRunnable(new ReleaseRendererTask(this));
    }

    /**
     * Only sets paused2; drawFrame reads it on the next frame, so one frame that is already
     * running may still be drawn.
     */
    public void pausePreview() {
        BaseRenderView.LOG.debug("=== pausePreview");
        paused2 = true;
    }

    public void resumePreview() {
        BaseRenderView.LOG.debug("=== resumePreview");
        paused2 = false;
    }

    @Override
    protected void init() {
        super.init();
        cameraInput = new GLCameraTextureHolder();
        new GLBitmapTexture();
        imageInput = new GLBitmapTexture();
        renderHelper = new VideoRecordRenderer();
    }

    @Override
    protected void bindFrameBuffer() {
        // onDrawFrame calls this before every frame, so this check makes it create the filters
        // only once per bind/release cycle.
        if (isFrameBufferBound()) {
            // already bound
            return;
        }

        super.bindFrameBuffer();

        // Every filter and buffer created here is destroyed in releaseFrameBuffer; a filter added
        // here must also be destroyed there, or it is leaked when the surface goes away.
        cameraInputFilter = new FilterOasisCameraInputFilter();
        cameraInputFilter.setGroupFrameBuffer(groupFrameBuffer);
        screenDisplayFilter = new FilterOasisScreenDisplayFilter();
        imageInputFilter = new FilterOasisImageInputFilter();
        imageInputFilter.init();
        imageInputFilter.setGroupFrameBuffer(groupFrameBuffer);
        geoMarkFilter = new FilterOasisGeoMarkFilter();
        geoMarkFilter.init();

        rotateFrameBuffer = new GroupFrameBuffer(2);
        flipFrameBuffer = new GroupFrameBuffer(2);

        foodieMarkFilter = new FilterOasisFoodieMarkFilter();
        foodieMarkFilter.init();

        cameraInputFilter.init();
        screenDisplayFilter.init();
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // A single render request per camera frame; drawFrame latches the image with
        // updateTexImage and skips drawing if no new image is there.
        requestRender();
    }

    @Override
    public void onPause() {
        BaseRenderView.LOG.error("=== onPause");
        // While CameraActivity reports that it is not resumed, the base class pause is skipped
        // entirely.
        if (!CameraActivity.sResumed)
            return;

        super.onPause();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        super.onSurfaceTextureDestroyed(surfaceTexture);
        BaseRenderView.LOG.error("=== GLSurfaceRenderer surfaceDestroyed");

        queueRunnable(new SurfaceDestroyTask(this));
        // Returning true lets the TextureView release the SurfaceTexture. The render-thread work
        // is queued as SurfaceDestroyTask.
        return true;
    }

    @Override
    protected void clearSurface() {
        // Clears to opaque black.
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    public void setCameraRenderViewListener(FirstFrameListener listener) {
        this.listener = listener;
    }

    public void setController(CameraPresenter controller) {
        this.controller = controller;

        // controller must not be null here, because its model is handed straight to the recorder.
        renderHelper.setModel(controller.getModel());
    }

    @Override
    public void setFilter(FoodFilterModel model, boolean cleanOld) {
        // Requests made before the camera size is known are dropped, not kept for later, so the
        // caller must set the filter again once the camera has opened.
        if (!cameraInputSizeUpdated) {
            return;
        }

        super.setFilter(model, cleanOld);
    }

    public void setFrontCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
        renderHelper.setFrontCamera(frontCamera);

        // Skin smoothing needs both the front camera and the face-smooth setting;
        // setSkinSmoothParams applies the same rule when only the setting changes.
        boolean on = SettingPreferences.getInstance().isFaceSmooth() && frontCamera;

        getKuruCameraRenderer().setSkinSmooth(on);
    }

    @Override
    protected void setPaused(boolean value) {
        // Clearing on resume keeps the paused interval out of the timing figures.
        if (!value)
            processingTime.clear();

        super.setPaused(value);
    }

    public void setSkinSmoothParams() {
        boolean on = SettingPreferences.getInstance().isFaceSmooth() && frontCamera;
        getKuruCameraRenderer().setSkinSmooth(on);
    }

    public void setVideoCtrl(VideoController videoCtrl) {
        renderHelper.setVideoCtrl(videoCtrl);
    }

    @Override
    protected void onDrawFrame() {
        if (!isSurfaceReady()) {
            BaseRenderView.LOG.debug("onDrawFrame: surfaceReady is false");
            return;
        }
        if (!cameraInputSizeUpdated) {
            return;
        }
        if (isPaused()) {
            return;
        }

        bindFrameBuffer();

        // Any Throwable from one frame is logged and not rethrown, so a bad frame does not end the
        // render callback with an exception.
        try {
            drawFrame();
        } catch (Throwable th) {
            BaseRenderView.LOG.error(th);
        }
    }

    private void drawFrame() {
        if (!isSurfaceReady()) {
            return;
        }

        // The display surface has to be current before filters draw; a capture path may have left
        // another context current.
        if (eglSurface != null && !eglSurface.isCurrent()) {
            BaseRenderView.LOG.debug("create displaySurface current");
            eglSurface.makeCurrent();
        }

        // Stopped before the paused2 check, so the timer does not keep running while the preview
        // is paused.
        processingTime.stop();
        if (paused2) {
            return;
        }

        if (!cameraInputSizeUpdated) {
            BaseRenderView.LOG.debug("onDrawFrame: cameraInputSizeUpdated is false");
            return;
        }

        // No new camera image means nothing is drawn this time, the first-frame callback included.
        if (!cameraInput.updateTexImage()) {
            return;
        }

        processingTime.start();

        // With null, the viewport follows the camera input size, scaled down to the surface width.
        updateOutputSize(null);

        cameraInputFilter.setTextureTransformMatrix(cameraInput.getTransformMatrix());
        // The camera texture, transformed with the SurfaceTexture's matrix, becomes a texture that
        // the later stages read.
        int textureId = cameraInputFilter.onDraw(cameraInput.getTextureId(), mGLCubeBuffer, textureCoordBuffer);
        Bitmap originalBitmap = null;

        // A pending photo request is served from this preview frame: an optional copy from before
        // Kuru, then a Kuru pass at viewport size, the geo mark, and a rotation to the capture
        // orientation. The flag is cleared afterwards, so each request takes exactly one frame.
        if (controller.getModel().captureMode) {
            boolean saveOriginal = SettingPreferences.getInstance().isOriginalSave();
            if (saveOriginal) {
                //before rendering kuru
                originalBitmap = captureBitmap(textureId, viewportX, viewportY, 0, SettingPreferences.getInstance().isMirrorMode(), true);
            }
            int captureTextureId = getKuruCameraRenderer().renderFrameBasic(textureId, viewportX, viewportY);

            captureTextureId = rotateTexture(captureTextureId, geoMarkFilter.deviceOrientation);

            Bitmap bitmap = captureBitmap(captureTextureId, viewportX, viewportY, controller.getModel().getCaptureOrientation(), SettingPreferences.getInstance().isMirrorMode(), false);

            controller.postCaptureResult(bitmap, originalBitmap);
            controller.getModel().captureMode = false;
        }

        // The preview goes through Kuru at the scaled texture size, which may be smaller than the
        // viewport on lower device levels.
        textureId = getKuruCameraRenderer().renderFrameBasic(textureId, textureWidth, textureHeight);

        updateInputRects(viewportX, viewportY);
        textureId = rotateTexture(textureId, geoMarkFilter.deviceOrientation);

        // Post-decrement: with skipDrawCount at 3, the first three latched frames see 3, 2 and 1
        // and are skipped, the fourth sees 0 and is drawn; after that the counter keeps going
        // negative.
        boolean isDrawFilter = (skipDrawCount--) <= 0;
        if (!isDrawFilter) {
            BaseRenderView.LOG.debug("skipDrawForFaceDetection:" + skipDrawCount);
        } else {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            screenDisplayFilter.setScreenDisplayRect(clipRect);
            screenDisplayFilter.onDraw(textureId, mGLCubeBuffer, textureCoordBuffer);
            if (eglSurface != null) {
                eglSurface.swapBuffers();
            }
        }

        FilterOasisScreenDisplayFilter filter = screenDisplayFilter;
        // When kuruParams reports capture as disabled, the same texture is drawn again under
        // kuruParams' setup; the display surface is then made current again for later GL calls.
        if (kuruParams.isCaptureDisabled()) {
            kuruParams.configure(eglCore, viewportX, viewportY);
            filter.setScreenDisplayRect(clipRect);
            filter.onDraw(textureId, mGLCubeBuffer, mGLTextureBuffer);
            kuruParams.release();
            eglSurface.makeCurrent();
        }

        // Runs on every latched frame, skipped or not, so recording gets frames even while the
        // screen has not been drawn yet.
        renderHelper.handleRecordState(textureId, cameraInputWidth, cameraInputHeight, eglSurface, filter);

        checkFirstRender();

        // skipDrawCount has already been decremented, so the listener fires on the first frame
        // actually drawn to the screen.
        if (!firstFrameNotified && skipDrawCount <= 0) {
            firstFrameNotified = true;

            if (listener != null) {
                listener.onFirstFrameDrawn();
            }
        }
    }

    // Draws the geo mark over the texture in capture mode, rotated to the device orientation.
    private int rotateTexture(int textureId, int deviceOrientation) {
        // When either flag is off, the input texture id is returned unchanged and no extra pass is
        // made.
        if (captureMode && controller.shutterController.isGeoMarkEnabled()) {
            rotateFrameBuffer.bind();

            screenDisplayFilter.setScreenDisplayRect(inputRect);
            screenDisplayFilter.onDraw(textureId, mGLCubeBuffer, textureCoordBuffer);

            // With a 1:1 aspect, the mark is placed inside the centred square, so it stays within
            // the part that is kept after cropping.
            if (controller.getModel().getAspectRatio() == AspectRatio2.ONE_TO_ONE) {
                geoMarkFilter.setScreenDisplayRect(squareRect);
            } else {
                geoMarkFilter.setScreenDisplayRect(inputRect);
            }
            // Device orientation 90 uses the 270 coordinates and 270 uses the 90 coordinates; any
            // other value draws the mark upright.
            float[] orientedTextureBuffer = TextureRotationUtil.TEXTURE_NO_ROTATION.clone();
            if (deviceOrientation == 90) {
                orientedTextureBuffer = TextureRotationUtil.TEXTURE_ROTATED_270;
            } else if (deviceOrientation == 270) {
                orientedTextureBuffer = TextureRotationUtil.TEXTURE_ROTATED_90;
            }
            // A direct buffer, 4 bytes per float, is needed because GL reads vertex data from
            // native memory.
            FloatBuffer pFloatBufferRotated = Strings.asFloatBuffer(
                    ByteBuffer.allocateDirect(orientedTextureBuffer.length * 4));
            pFloatBufferRotated.put(orientedTextureBuffer).position(0);
            geoMarkFilter.onDraw(textureId, mGLCubeBuffer, pFloatBufferRotated);

            textureId = rotateFrameBuffer.unbind();
        }

        return textureId;
    }

    /**
     * For 1080x1920: y = 420, x is negative and becomes 0, min = 1080, so squareRect is (0, 420,
     * 1080, 1500); for a square input both offsets are 0.
     */
    private void updateInputRects(int width, int height) {
        inputRect.set(0, 0, width, height);
        int y = (height - width) / 2;
        int x = (width - height) / 2;
        if (y < 0) {
            y = 0;
        }
        if (x < 0) {
            x = 0;
        }
        int min = Math.min(width, height);
        squareRect.set(x, y, x + min, y + min);
    }

    public interface FirstFrameListener {
        void onFirstFrameDrawn();
    }

    Bitmap renderCapture(
            PixelConsumer consumer,
            final Bitmap inputBitmap,
            OrientationMatrix om, boolean globalSmile) throws Exception, Error {
        // A null input still calls the consumer, with two nulls, so the caller always gets a
        // callback.
        if (inputBitmap == null) {
            consumer.consumeBitmaps(null, null);
            return null;
        }
        // While paused, the input bitmap is recycled and the consumer gets nulls; nothing is
        // rendered.
        if (isPaused()) {
            inputBitmap.recycle();
            consumer.consumeBitmaps(null, null);

            return null;
        }

        // A separate input filter is made for each call and destroyed in finally, so the preview's
        // imageInputFilter is not touched.
        FilterOasisImageInputFilter inputFilter = new FilterOasisImageInputFilter();
        inputFilter.setGroupFrameBuffer(groupFrameBuffer);
        inputFilter.init();
        inputFilter.setTextureTransformMatrix(imageInput.getMappedCorners());

        // The size comes from imageInput, not from inputBitmap, so imageInput must already hold
        // the image before this runs.
        final int inputBitmapWidth = imageInput.getOrientedWidth();
        int inputBitmapHeight = imageInput.getOrientedHeight();

        Rect inputRect = new Rect(0, 0, inputBitmapWidth, inputBitmapHeight);

        // The preview sizes are saved so that the finally block can put every filter and buffer
        // back after the capture has been rendered at full bitmap size.
        int preWidth = groupFrameBuffer.getFrameBufferWidth();
        int preHeight = groupFrameBuffer.getFrameBufferHeight();

        groupFrameBuffer.onOutputSizeChanged(inputBitmapWidth, inputBitmapHeight);
        inputFilter.onOutputSizeChanged(inputBitmapWidth, inputBitmapHeight);
        screenDisplayFilter.onOutputSizeChanged(inputBitmapWidth, inputBitmapHeight);

        rotateFrameBuffer.onOutputSizeChanged(inputBitmapWidth, inputBitmapHeight);
        geoMarkFilter.onOutputSizeChanged(inputBitmapWidth, inputBitmapHeight);
        boolean useImageReader = DeviceInfoPrefs.getInstance().isUseImageReader();
        boolean isMirror = SettingPreferences.getInstance().isMirrorMode();

        try {
            int textureID = inputFilter.onDraw(imageInput.getTextureId(), mGLCubeBuffer, textureCoordBuffer);
            Bitmap originalBitmap = null;
            if (SettingPreferences.getInstance().isOriginalSave()) {
                originalBitmap = captureBitmap(textureID, inputBitmapWidth, inputBitmapHeight, 0, isMirror, true);
            }
            // Kuru's buffer cache is cleared and the preview size set to the bitmap before
            // renderFrame, so no preview-sized data is reused for the capture.
            getKuruCameraRenderer().kuruEngineWrapper.bufferCache.clearEx();
            getKuruCameraRenderer().setScenePreviewSize(inputBitmapWidth, inputBitmapHeight);
            textureID = getKuruCameraRenderer().renderFrame(textureID, inputBitmapWidth, inputBitmapHeight, globalSmile);
            // A texture id of -1 means Kuru failed; the consumer gets nulls and the finally block
            // still restores the sizes.
            if (textureID == -1) {
                consumer.consumeBitmaps(null, null);
                return null;
            }

            updateInputRects(inputBitmapWidth, inputBitmapHeight);

            textureID = rotateTexture(textureID, (int) om.getDeviceOrientation());

            // Below API 26 with the ImageReader preference, the result is delivered through
            // kuruParams.captureImage; otherwise the pixels are read back here. On these paths the
            // method returns null and the bitmaps reach the consumer.
            if (Build.VERSION.SDK_INT < 26 && useImageReader) {
                renderToFilter(textureID, screenDisplayFilter, inputBitmapWidth, inputBitmapHeight, isMirror, consumer, originalBitmap);
            } else {
                Bitmap rst = captureBitmap(textureID, inputBitmapWidth, inputBitmapHeight, 0, isMirror, false);
                consumer.consumeBitmaps(rst, originalBitmap);
            }
            return null;
        } finally {
            groupFrameBuffer.onOutputSizeChanged(preWidth, preHeight);
            inputFilter.onOutputSizeChanged(preWidth, preHeight);
            screenDisplayFilter.onOutputSizeChanged(preWidth, preHeight);

            rotateFrameBuffer.onOutputSizeChanged(preWidth, preHeight);
            geoMarkFilter.onOutputSizeChanged(preWidth, preHeight);
            inputFilter.destroy();

            // Kuru is set back to the camera input size and the saved output size, so the next
            // preview frame renders as before the capture.
            getKuruCameraRenderer().configureCamera(cameraInputWidth, cameraInputHeight, controller.getCameraIndex());
            getKuruCameraRenderer().setOutputSize(new com.linecorp.kuru.impl.Size(preWidth, preHeight));
            imageInput.release();
        }
    }

    private Bitmap captureBitmap(int inputTextureId, int inputTextureWidth, int inputTextureHeight, int rotation, boolean isMirror, boolean originalBitmap) {
        int surfaceW = inputTextureWidth;
        int surfaceH = inputTextureHeight;
        float[] orientedTextureBuffer = TextureRotationUtil.TEXTURE_NO_ROTATION.clone();
        // For 90 and 270 the output width and height are swapped; a front camera without mirror
        // mode takes the opposite rotation table. Rotation 180 and any other value keep the input
        // size.
        switch (rotation) {
            case 90:
                orientedTextureBuffer = frontCamera && !SettingPreferences.getInstance().isMirrorMode() ? TextureRotationUtil.TEXTURE_ROTATED_90 : TextureRotationUtil.TEXTURE_ROTATED_270;
                surfaceW = inputTextureHeight;
                surfaceH = inputTextureWidth;
                break;
            case 180:
                orientedTextureBuffer = TextureRotationUtil.TEXTURE_ROTATED_180;
                break;
            case 270:
                orientedTextureBuffer = frontCamera && !SettingPreferences.getInstance().isMirrorMode() ? TextureRotationUtil.TEXTURE_ROTATED_270 : TextureRotationUtil.TEXTURE_ROTATED_90;
                surfaceW = inputTextureHeight;
                surfaceH = inputTextureWidth;
                break;
            case 0:
            case 360:
            default:
                break;
        }

        // A front camera without mirror mode is flipped horizontally, after the rotation has been
        // chosen.
        if (frontCamera && !isMirror) {
            orientedTextureBuffer = TextureRotationUtil.getHorizontalTextureFlip(orientedTextureBuffer);
        }
        FloatBuffer pFloatBufferRotated = Strings.asFloatBuffer(ByteBuffer.allocateDirect(orientedTextureBuffer.length * 4));
        pFloatBufferRotated.put(orientedTextureBuffer).position(0);

        int x = 0;
        int y = 0;
        // Square crop example: 1080x1920 gives y = 420 and surfaceH = min(1500, 1080) = 1080, so
        // the result is 1080x1080; outputRect (0, -420, 1080, 1500) then draws the whole frame
        // shifted so that its centre square fills the buffer.
        if (controller.getModel().getAspectRatio() == AspectRatio2.ONE_TO_ONE) {
            if (surfaceH > surfaceW) {
                y = Math.abs((surfaceH - surfaceW) / 2);
                surfaceH = Math.min(surfaceH - y, Math.min(surfaceH, surfaceW));
                surfaceW = surfaceH;
            } else {
                x = Math.abs((surfaceW - surfaceH) / 2);
                surfaceW = Math.min(surfaceW - x, Math.min(surfaceH, surfaceW));
                surfaceH = surfaceW;
            }
        }

        // The offscreen buffer is created at the output size on every call and destroyed before
        // returning.
        offscreenBuffer.createFrameBuffer(surfaceW, surfaceH, 0, false);
        offscreenBuffer.bind();

        Rect outputRect = new Rect(-x, -y, surfaceW + x, surfaceH + y);
        screenDisplayFilter.setScreenDisplayRect(outputRect);
        screenDisplayFilter.onDraw(inputTextureId, mGLCubeBuffer, pFloatBufferRotated);

        // The watermark is drawn only on the processed image, never on the copy taken before Kuru,
        // and only while captureMode is off.
        if (SettingPreferences.getInstance().isWaterMark() && !captureMode && !originalBitmap) {
            foodieMarkFilter.setScreenDisplayRect(new Rect(0, 0, surfaceW, surfaceH), 0);
            foodieMarkFilter.onDraw(inputTextureId, mGLCubeBuffer, mGLTextureFlipBuffer);
        }

        Bitmap bitap = null;
        try {
            // If reading pixels throws, the error is logged and null is returned; the buffer is
            // still unbound and destroyed below.
            bitap = kuruParams.readPixels(surfaceW, surfaceH, false);
        } catch (Exception e) {
            BaseRenderView.LOG.error(e);
        }

        offscreenBuffer.unbind();
        offscreenBuffer.destroyFramebuffer();
        return bitap;
    }

    protected void renderToFilter(
            int textureId,
            FilterOasisScreenDisplayFilter screenFilter,
            int inputTextureWidth, int inputTextureHeight,
            boolean isMirrorMode,
            PixelConsumer consumer,
            Bitmap originalBitmap) {

        // No rotation is applied here, only the front-camera flip; rotateTexture has already
        // oriented the image.
        float[] orientedTextureBuffer = TextureRotationUtil.TEXTURE_NO_ROTATION.clone();

        if (frontCamera && !isMirrorMode)
            orientedTextureBuffer = TextureRotationUtil.getHorizontalTextureFlip(orientedTextureBuffer);

        FloatBuffer pFloatBufferRotated = Strings.asFloatBuffer(
                ByteBuffer.allocateDirect(orientedTextureBuffer.length * 4));
        pFloatBufferRotated.put(orientedTextureBuffer).position(0);

        int surfaceW = inputTextureWidth;
        int surfaceH = inputTextureHeight;
        int x = 0;
        int y = 0;
        // Same centred square crop as in captureBitmap, e.g. 1920x1080 gives x = 420 and a
        // 1080x1080 output.
        if (controller.getModel().getAspectRatio() == AspectRatio2.ONE_TO_ONE) {
            if (surfaceH > surfaceW) {
                y = Math.abs((surfaceH - surfaceW) / 2);
                surfaceH = Math.min(surfaceH - y, Math.min(surfaceH, surfaceW));
                surfaceW = surfaceH;
            } else {
                x = Math.abs((surfaceW - surfaceH) / 2);
                surfaceW = Math.min(surfaceW - x, Math.min(surfaceH, surfaceW));
                surfaceH = surfaceW;
            }
        }

        // flipFrameBuffer is resized to the cropped size, and the texture id returned by unbind
        // carries the flipped, cropped and watermarked image.
        flipFrameBuffer.onOutputSizeChanged(surfaceW, surfaceH);
        flipFrameBuffer.bind();

        Rect outputRect = new Rect(-x, -y, surfaceW + x, surfaceH + y);
        screenDisplayFilter.setScreenDisplayRect(outputRect);
        screenDisplayFilter.onDraw(textureId, mGLCubeBuffer, pFloatBufferRotated);

        // Unlike captureBitmap, the watermark depends only on the setting and captureMode.
        if (SettingPreferences.getInstance().isWaterMark() && !captureMode) {
            foodieMarkFilter.setScreenDisplayRect(new Rect(0, 0, surfaceW, surfaceH), 0);
            foodieMarkFilter.onDraw(textureId, mGLCubeBuffer, mGLTextureFlipBuffer);
        }

        textureId = flipFrameBuffer.unbind();

        // kuruParams delivers the pixels to the consumer along with the original bitmap; the draw
        // below then renders the finished texture in the capture setup.
        kuruParams.captureImage(consumer, this.eglCore, surfaceW, surfaceH, originalBitmap);

        screenFilter.setScreenDisplayRect(new Rect(0, 0, surfaceW, surfaceH));
        screenFilter.onDraw(textureId, mGLCubeBuffer, mGLTextureBuffer);

        kuruParams.release();
        // display update
        eglSurface.makeCurrent();
    }

    @Override
    protected void releaseFrameBuffer() {
        // Called from release and possibly again by the base class, so a second call returns here
        // without destroying anything twice.
        if (!isFrameBufferBound()) {
            // already destroyed
            return;
        }
        super.releaseFrameBuffer();
        groupFrameBuffer.destroyFrameBuffers();
        rotateFrameBuffer.destroyFrameBuffers();
        imageInputFilter.destroy();
        cameraInputFilter.destroy();
        screenDisplayFilter.destroy();
        foodieMarkFilter.destroy();
        geoMarkFilter.destroy();
        // Cleared so that a later surface does not start with the geo mark switched on.
        captureMode = false;
        if (flipFrameBuffer != null) {
            flipFrameBuffer.destroyFrameBuffers();
            flipFrameBuffer = null;
        }
    }

    public void setStickerEnabled(boolean enabled) {
        // Queued so that the flag changes between frames rather than from the caller's thread.
        queueRunnable(new FlagUpdateTask(this, enabled));
    }

    @Override
    protected void setSurfaceSize(int width, int height) {
        super.setSurfaceSize(width, height);

        clipRect.set(0, 0, width, height);
        // 9:16 example: a 1080x2400 surface (0.45 < 0.5625) gives viewWidth = 1350 and clipRect
        // left -135, right 1215, so the sides spill off-screen; a 1080x1600 surface gives
        // viewHeight = 1920, top -160, bottom 1760.
        if (controller.getModel().getAspectRatio() == AspectRatio2.NINE_TO_SIXTEEN) {
            // Width < target aspect ration
            if (surfaceWidth / (float) surfaceHeight < AspectRatio2.NINE_TO_SIXTEEN.width / (float) AspectRatio2.NINE_TO_SIXTEEN.height) {
                float viewWidth = surfaceHeight * AspectRatio2.NINE_TO_SIXTEEN.width / AspectRatio2.NINE_TO_SIXTEEN.height;
                clipRect.left = -(int) (Math.abs((viewWidth - surfaceWidth)) / 2);
                clipRect.right = (int) (clipRect.left + viewWidth);
            } else {
                float viewHeight = surfaceWidth * AspectRatio2.NINE_TO_SIXTEEN.height / AspectRatio2.NINE_TO_SIXTEEN.width;
                clipRect.top = -(int) (Math.abs((viewHeight - surfaceHeight)) / 2);
                clipRect.bottom = (int) (clipRect.top + viewHeight);
            }
        } else {
            clipRect.set(0, 0, surfaceWidth, surfaceHeight);
        }
    }

    @Override
    public void bindSurfaceDirect(Surface surface) {
        super.bindSurfaceDirect(surface);

        // Kuru is set up before the latch is released, so the camera setup that is waiting finds
        // the engine ready.
        getKuruCameraRenderer().init(false);
        if (controller != null) {
            controller.setFlipped(true);
        }
        updateMaxTextureSize();
        // Lets a waiting onCameraOpenSucceed carry on straight away, before the three-second
        // timeout.
        surfaceReadyLatch.countDown();
        kuruParams.startBackgroundThread();
        requestRender();
    }

    @Override
    protected void bindSurface(Surface surface) {
        super.bindSurface(surface);

        KuruEngineWrapper engine = getKuruCameraRenderer().kuruEngineWrapper;
        if(engine != null) {
            engine.updateDeviceConfig();
        }

        // A new latch replaces the old one and is counted down below, so anything waiting on it
        // after this call passes at once.
        surfaceReadyLatch = new CountDownLatch(1);
        if (controller != null) {
            controller.setFlipped(true);
        }
        updateMaxTextureSize();
        surfaceReadyLatch.countDown();
        requestRender();
    }

    /** The camera is open: its input is set up on the render thread, then next runs there. */
    void onCameraOpened(final CameraParameterHolder parameterHolder, final Runnable next) {
        queueRunnable(() -> {
            onCameraOpenSucceed(parameterHolder);
            if (next != null) {
                next.run();
            }
        });
    }

    public void onCameraOpenSucceed(CameraParameterHolder parameterHolder) {
        BaseRenderView.LOG.debug("=== onCameraOpenSucceed " + surfaceReadyLatch.getCount());

        // Each camera open hides the next three frames again and restarts the first-frame check on
        // drawFrame's counter.
        skipDrawCount = 3;
        try {
            // The await result is ignored: after a timeout the setup still goes ahead, with or
            // without a surface.
            surfaceReadyLatch.await(3000, TimeUnit.MILLISECONDS);

            if (controller.getModel().cameraOpened) {
                cameraInput.createTexture(this);
                cameraInput.setUpSurfaceTexture(controller, parameterHolder);
                // Landscape mode
                cameraInputHeight = cameraInput.getPreviewWidth();
                cameraInputWidth = cameraInput.getPreviewHeight();
                // A zero dimension leaves cameraInputSizeUpdated false, so the preview stays blank
                // instead of working with a zero-sized viewport.
                if ((cameraInputWidth == 0 || cameraInputHeight == 0)) {
                    BaseRenderView.LOG.error("updateCameraInputSize: cameraInputSizeWidth is zero");
                } else {
                    cameraInputSizeUpdated = true;
                }
                queueRunnable(new RendererRefreshTask(this));
            }
        } catch (Exception e) {
            BaseRenderView.LOG.error(e);
        }
    }

    public void updateOutputSize(Size outputSize) {
        if (!isSurfaceReady()) {
            return;
        }
        try {
            float ratio = 1f;

            int newViewportX, newViewportY;
            // An explicit size is used as given (ratio 1); otherwise camera input 1080x1920 on a
            // 720-wide surface gives ratio 1.5 and viewport 720x1280, and on a 1440-wide surface
            // the ratio 0.75 is raised to 1, keeping 1080x1920.
            if (outputSize != null) {
                newViewportX = outputSize.width;
                newViewportY = outputSize.height;
            } else {
                newViewportX = cameraInputWidth;
                newViewportY = cameraInputHeight;

                ratio = newViewportX / (float) surfaceWidth;

                if (ratio < 1f) {
                    ratio = 1f;
                }
            }
            newViewportX = Math.round(newViewportX / ratio);
            newViewportY = Math.round(newViewportY / ratio);
            // Filters and buffers are resized only when the viewport really changes, so calling
            // this every frame costs little.
            if (viewportX != newViewportX || viewportY != newViewportY) {
                viewportX = newViewportX;
                viewportY = newViewportY;

                updateInputRects(viewportX, viewportY);

                groupFrameBuffer.onOutputSizeChanged(viewportX, viewportY);
                cameraInputFilter.onOutputSizeChanged(viewportX, viewportY);
                imageInputFilter.onOutputSizeChanged(viewportX, viewportY);
                screenDisplayFilter.onOutputSizeChanged(viewportX, viewportY);
                geoMarkFilter.onOutputSizeChanged(viewportX, viewportY);
                rotateFrameBuffer.onOutputSizeChanged(viewportX, viewportY);

                CameraConfig.DeviceLevel deviceLevelConfig = DeviceInfoPrefs.getInstance().getDeviceLevelType();
                // With a textureScale of 0.5, a 720x1280 viewport gives a Kuru texture of 360x640.
                this.textureWidth = Math.round(((float) viewportX) * deviceLevelConfig.textureScale);
                this.textureHeight = Math.round(((float) viewportY) * deviceLevelConfig.textureScale);
            }
        } catch (RuntimeException e) {
            BaseRenderView.LOG.error(e);
        }
    }

    public void setPreviewImage(Context context, final Bitmap imageCapture, final int deviceOrientation) {
        // A null bitmap only switches the geo-mark capture mode off; otherwise the work is queued
        // with the orientation.
        if (imageCapture == null) {
            captureMode = false;
        } else {
            queueRunnable(new GeoMarkFilterTask(this, deviceOrientation, imageCapture));
        }
    }

    public void processCapturedImage(final Bitmap imageBeforeKuru, boolean globalSmile, OrientationMatrix om, PixelConsumer kuruPixelConsumer) {
        // A null image is ignored without calling the consumer, unlike renderCapture, which always
        // calls back.
        if (imageBeforeKuru == null) {
            return;
        }
        queueRunnable(new ApplyFilterTask(this, om, imageBeforeKuru, kuruPixelConsumer, globalSmile));
    }
}
