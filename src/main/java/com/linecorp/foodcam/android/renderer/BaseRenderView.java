/*
 * A TextureView that renders with OpenGL ES on its own RenderThread. When the SurfaceTexture
 * becomes available it is wrapped in a Surface, and a task on the render thread binds it to an EGL
 * context, clears it to white and marks it ready, after which callbacks are posted back to the
 * main thread. requestRender hands renderTask to the render thread, which calls onDrawFrame, the
 * hook subclasses fill in. surfaceReady is written both by the main-thread texture callbacks and
 * by the binding code on the render thread.
 */
package com.linecorp.foodcam.android.renderer;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.linecorp.foodcam.android.filter.engine.gpuimage.Rotation;
import com.linecorp.foodcam.android.filter.engine.gpuimage.util.TextureRotationUtil;
import com.linecorp.foodcam.android.filter.engine.oasis.GroupFrameBuffer;
import com.linecorp.kuru.utils.KuruLogging;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import unnamed.EglCore;
import unnamed.ReleasableSurface;
import unnamed.Strings;
import unnamed.TaggedLogger;

public abstract class BaseRenderView extends TextureView implements
        TextureView.SurfaceTextureListener {

    public static TaggedLogger LOG = new TaggedLogger("RenderView");

    /**
     * Four corners of normalized device coordinates, two floats per vertex, ordered bottom-left,
     * bottom-right, top-left, top-right.
     */
    public static final float[] CUBE = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };

    public interface FirstRenderListener {
        public void onFirstRender();
    }
    /**
     * These run on the main thread through mainHandler; by default onSurfaceCreated falls through
     * to onSurfaceReady.
     */
    public interface SurfaceCallback {
        void onSurfaceReady();

        void onSurfaceResized();

        void onSurfaceAttached();

        default void onSurfaceCreated() { onSurfaceReady(); }

        default void onSurfaceDestroyed() { }
    }
    FirstRenderListener firstRenderListener;

    SurfaceCallback surfaceCallback;

    protected EglCore eglCore;
    protected ReleasableSurface eglSurface;
    protected RenderThread renderThread;

    public GroupFrameBuffer groupFrameBuffer;

    public FloatBuffer mGLCubeBuffer;
    public FloatBuffer textureCoordBuffer;
    public FloatBuffer mGLTextureBuffer;
    public FloatBuffer mGLTextureFlipBuffer;

    protected FloatBuffer rotation90Buffer;
    protected FloatBuffer rotation270Buffer;

    protected FloatBuffer textureRotated90Buffer;
    protected FloatBuffer textureRotated180Buffer;
    protected FloatBuffer textureRotated270Buffer;

    public Surface surface;
    private boolean frameBufferBound = false;
    /**
     * Set on each onResume and cleared by checkFirstRender, so the first-render notification is
     * posted once per resume.
     */
    private boolean firstRenderPending = false;

    private Handler mainHandler = new Handler(Looper.getMainLooper());
    protected boolean surfaceReady = false;

    /**
     * Stays -1 until the first size arrives from a texture callback.
     */
    protected int surfaceWidth = -1;
    protected int surfaceHeight = -1;
    protected int viewportX = 0;
    protected int viewportY = 0;

    protected Rect clipRect = new Rect(0, 0, 0, 0);
    private boolean paused = false;

    /**
     * onDrawFrame is empty here, so this task draws nothing unless a subclass overrides it.
     */
    protected Runnable renderTask = () -> {
        onDrawFrame();
    };

    public BaseRenderView(Context context) {
        super(context);
        init();
    }

    protected void bindSurface(Surface newSurface) {
        if (newSurface.isValid() == false) {
            LOG.debug("2) surface or surfaceHolder is not valid!!");
            return;
        }

        // The old EGL surface is detached from the context before release, so the context never
        // points at a freed surface.
        if (eglSurface != null) {
            eglCore.makeNothingCurrent();
            eglSurface.release();
            eglSurface = null;
        }
        // The EglCore is kept across rebinds and made only when missing, unlike bindSurfaceDirect,
        // which always builds a new one.
        if (eglCore == null) {
            releaseEgl();
            eglCore = new EglCore();
        }

        eglSurface = new ReleasableSurface(eglCore, newSurface, false);
        LOG.debug("displaySurface.makeCurrent " + eglSurface);
        eglSurface.makeCurrent();
        // Clearing and swapping once shows a white frame before the first real draw.
        clearSurface();
        eglSurface.swapBuffers();
        surfaceReady = true;
        requestRender();
    }

    public boolean isSurfaceReady() {
        return this.surfaceReady;
    }

    protected void init() {

        setSurfaceTextureListener(this);

        renderThread = new RenderThread();

        // Each direct buffer takes four bytes per float; position(0) after put rewinds it so
        // readers start at the first element.
        mGLCubeBuffer = Strings.toFloatBuffer(ByteBuffer.allocateDirect(CUBE.length * 4));
        mGLCubeBuffer.put(CUBE).position(0);

        textureCoordBuffer = Strings.toFloatBuffer(ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE.length * 4));
        textureCoordBuffer.put(TextureRotationUtil.TEXTURE).position(0);

        mGLTextureBuffer = Strings.toFloatBuffer(ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4));
        mGLTextureBuffer.put(TextureRotationUtil.TEXTURE_NO_ROTATION).position(0);

        float[] flipTexture = TextureRotationUtil.getRotation(Rotation.NORMAL, false, true);
        mGLTextureFlipBuffer = Strings.toFloatBuffer(ByteBuffer.allocateDirect(flipTexture.length * 4));
        mGLTextureFlipBuffer.put(flipTexture).position(0);

        float[] rotation90 = TextureRotationUtil.getRotation(Rotation.ROTATION_90, false, true);
        rotation90Buffer = Strings.toFloatBuffer(ByteBuffer.allocateDirect(rotation90.length * 4));
        rotation90Buffer.put(rotation90).position(0);

        float[] rotation270 = TextureRotationUtil.getRotation(Rotation.ROTATION_270, false, true);
        rotation270Buffer = Strings.toFloatBuffer(ByteBuffer.allocateDirect(rotation270.length * 4));
        rotation270Buffer.put(rotation270).position(0);

        textureRotated90Buffer = Strings.toFloatBuffer(ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_ROTATED_90.length * 4));
        textureRotated90Buffer.put(TextureRotationUtil.TEXTURE_ROTATED_90).position(0);

        textureRotated180Buffer = Strings.toFloatBuffer(ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_ROTATED_180.length * 4));
        textureRotated180Buffer.put(TextureRotationUtil.TEXTURE_ROTATED_180).position(0);

        textureRotated270Buffer = Strings.toFloatBuffer(ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_ROTATED_270.length * 4));
        textureRotated270Buffer.put(TextureRotationUtil.TEXTURE_ROTATED_270).position(0);

        groupFrameBuffer = new GroupFrameBuffer();
    }

    public boolean isPaused() {
        return this.paused;
    }

    protected void setSurfaceSize(int surfaceWidth, int surfaceHeight){
        this.surfaceWidth = surfaceWidth;
        this.surfaceHeight = surfaceHeight;
    }

    protected void bindFrameBuffer() {
        if (isFrameBufferBound() == true){
            return;
        }
        // The viewport origin is reset to 0,0 each time the flag goes from unbound to bound.
        viewportX = 0;
        viewportY = 0;
        releaseFrameBuffer();
        frameBufferBound = true;
        LOG.info("(+) bindFrameBuffer " + frameBufferBound);
    }

    protected void checkFirstRender() {
        if (firstRenderPending) {
            KuruLogging.K_LOG.warn("=== GLWrapper.checkFirstRender1 ===");
            firstRenderPending = false;
            // The notification runs on the main thread, not on the caller's thread.
            mainHandler.post(new CheckFirstRenderRunnable(this));
        }
    }

    @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();

            // If the texture was already available before attach and nothing is bound yet, the
            // available callback is replayed by hand, since the listener is not called again for
            // that texture.
            setSurfaceTextureListener(this);
            if(isAvailable()) {
                if(surfaceReady == false) {
                    onSurfaceTextureAvailable(getSurfaceTexture(), getWidth(), getHeight());
                }
            }
        }

    public void onResume() {
        LOG.debug("=== onResume");

        firstRenderPending = true;

        if(isAvailable()) {
            if(surfaceReady == false) {
                onSurfaceTextureAvailable(getSurfaceTexture(), getWidth(), getHeight());
            }
        }
        // Queued after any bind scheduled above; queueRunnable also requests a frame.
        queueRunnable(new ResumePausedTask(this));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
                                          int height) {
        // A previous wrapper is released before a new Surface is made for this texture.
        if (this.surface != null) {
            this.surface.release();
        }
        this.surface = new Surface(surface);
        // Captured so the queued bind uses this Surface even if the field is replaced or cleared
        // first; a released one then fails the isValid check.
        final Surface boundSurface = this.surface;

        if (this.surface.isValid() == false) {
            LOG.debug("1) surface or surfaceHolder is not valid!!");
            return;
        }

        LOG.debug("=== GLSurfaceRenderer surfaceCreated 1");
        // A live thread gets the bind at the front of its queue, ahead of waiting draws, and keeps
        // its EglCore; otherwise a new thread starts and bindSurfaceDirect builds fresh EGL state.
        // Each path posts a different notifier.
        if(isRenderThreadAlive()){
            postRunnable(() -> {
                KuruLogging.K_LOG.warn("=== GLWrapper.surfaceCreated1 ===");
                bindSurface(boundSurface);
                if(surfaceCallback!= null)
                    mainHandler.post(new SurfaceReadyNotifier(this));
            });
        } else {
            startRenderThread();
            queueRunnable(() -> {
                KuruLogging.K_LOG.warn("=== GLWrapper.surfaceCreated2 ===");
                bindSurfaceDirect(boundSurface);
                if(surfaceCallback!= null)
                    mainHandler.post(new SurfaceCreatedNotifier(this));
            });
        }
        // The size is stored on this thread at once, possibly before the queued bind has run.
        setSurfaceSize(width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture.
        surfaceReady = false;
        // Clearing the field means the next onSurfaceTextureAvailable finds no old wrapper to
        // release.
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        KuruLogging.K_LOG.info("=== SurfaceHolder.surfaceChanged: (" + width + ", " + height
                + ")");
        setSurfaceSize(width, height);

        // Marks the surface ready without rebinding EGL.
        surfaceReady = true;
        requestRender();
        if(surfaceCallback!= null)
            mainHandler.post(new SurfaceChangedNotifier(this));
    }


    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        requestRender();
    }

    protected void onDrawFrame() {
    }

    protected void clearSurface() {
        GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    /**
     * @return the frameBufferBound
     */
    protected boolean isFrameBufferBound() {
        return frameBufferBound;
    }

    protected void requestRender() {
        // Every render request, including those from queueRunnable and the texture callbacks, goes
        // through here, so an override changes the task all of them post.
        renderThread.repost(renderTask);
    }

    public void setFirstRenderListener(FirstRenderListener firstRenderListener) {
        this.firstRenderListener = firstRenderListener;
    }

    protected void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setSurfaceCallback(SurfaceCallback surfaceCallback) {
        this.surfaceCallback = surfaceCallback;
    }

    protected void startRenderThread() {
        // A new RenderThread is made on every start rather than restarting the old one.
        renderThread = new RenderThread();
        renderThread.start();
    }

    protected void stopRenderThread() {
        renderThread.quit();
    }

    protected void releaseEgl() {
        // The context is made non-current first, then the surface and finally the core are
        // released, each nulled so a repeat call does nothing.
        if (eglCore != null) {
            eglCore.makeNothingCurrent();
        }
        if(eglSurface != null){
            eglSurface.release();
            eglSurface = null;
        }
        if (eglCore != null) {
            eglCore.release();
            eglCore = null;
        }
    }

    protected void releaseFrameBuffer() {
        if (isFrameBufferBound() == false) {
            return;
        }

        frameBufferBound = false;
        LOG.info("(+) releaseFrameBuffer " + frameBufferBound);
    }

    protected boolean isRenderThreadAlive() {
        return renderThread.isAlive();
    }

    protected void bindSurfaceDirect(Surface newSurface) {
        if (newSurface.isValid() == false) {
            LOG.debug("3) surface or surfaceHolder is not valid!!");
            return;
        }

        // Always tears down and recreates EGL, and unlike bindSurface it does not request a render
        // itself.
        releaseEgl();
        eglCore = new EglCore();

        eglSurface = new ReleasableSurface(eglCore, newSurface, false);
        eglSurface.makeCurrent();
        clearSurface();
        eglSurface.swapBuffers();
        surfaceReady = true;
    }

    protected void postRunnable(Runnable runnable) {
        // Front of the queue, so a surface rebind runs before frames already waiting.
        renderThread.postAtFrontOfQueue(runnable);
    }

    protected void queueRunnable(Runnable runnable) {
        // Requesting a render after the task makes a frame follow it.
        renderThread.repost(runnable);
        requestRender();
    }

    public BaseRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
}
