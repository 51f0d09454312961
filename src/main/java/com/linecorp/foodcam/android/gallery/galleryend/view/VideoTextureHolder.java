/*
 * Owns an OpenGL external texture plus the SurfaceTexture and Surface built on it, so a decoder
 * can render video frames into a texture. init must run on a thread with a current GL context.
 * Frames then arrive through onFrameAvailable, which sets a flag under frameLock. updateTexImage
 * consumes that flag, latches the newest image and copies its transform matrix. release frees the
 * SurfaceTexture, the Surface and the texture, and sets the id to -1.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.view.Surface;

import com.linecorp.foodcam.android.filter.engine.oasis.utils.GLHelper;

import unnamed.Logger;
import unnamed.Strings;
import unnamed.TraceCategories;

public class VideoTextureHolder implements SurfaceTexture.OnFrameAvailableListener {
    private static Logger LOG = TraceCategories.FILTER;
    private SurfaceTexture surfaceTexture;
    /**
     * 4x4 column-major matrix refreshed by each successful updateTexImage; callers get this same
     * array, so they see later updates.
     */
    private float[] transformMatrix;
    /**
     * Guards frameAvailable between the thread that delivers frame callbacks and the GL thread
     * that calls updateTexImage.
     */
    private Object frameLock;
    private int textureId;
    private Surface surface;
    /**
     * Set by onFrameAvailable and cleared by updateTexImage, so at most one pending frame is
     * tracked.
     */
    private boolean frameAvailable;
    private SurfaceTexture.OnFrameAvailableListener frameListener;

    public VideoTextureHolder() {
        this.transformMatrix = new float[16];
        this.frameLock = new Object();
    }

    /** Without a frame listener (the export waits on updateTexImage instead). */
    public void init() {
        // A no-op listener keeps frameListener non-null, because onFrameAvailable calls it
        // unconditionally.
        init(surfaceTexture -> {
        });
    }

    public void init(SurfaceTexture.OnFrameAvailableListener frameListener) {
        this.frameListener = frameListener;
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLHelper.checkGlError("glGenTextures");
        // 36197 is GL_TEXTURE_EXTERNAL_OES
        GLES20.glBindTexture(36197, textures[0]);
        GLHelper.checkGlError("glBindTexture " + textures[0]);
        // Filter and wrap parameters for the texture bound just above; the bind must come first so
        // that these calls apply to it.
        GLES20.glTexParameterf(36197, 10241, 9728.0f);
        GLES20.glTexParameterf(36197, 10240, 9729.0f);
        GLES20.glTexParameteri(36197, 10242, 33071);
        GLES20.glTexParameteri(36197, 10243, 33071);
        GLHelper.checkGlError("glTexParameter");
        this.textureId = textures[0];
        // The SurfaceTexture is created only after the texture exists, because it is built on that
        // texture id.
        this.surfaceTexture = new SurfaceTexture(this.textureId);
        this.surfaceTexture.setOnFrameAvailableListener(this);
        this.surface = new Surface(this.surfaceTexture);
    }

    public float[] getTransformMatrix() {
        return this.transformMatrix;
    }

    public Surface getSurface() {
        return this.surface;
    }

    public int getTextureId() {
        return this.textureId;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        synchronized (this.frameLock) {
            // A second frame that arrives before updateTexImage has consumed the first throws
            // instead of silently overwriting the flag.
            if (this.frameAvailable) {
                throw new RuntimeException("mFrameAvailable already set, frame could be dropped");
            }
            this.frameAvailable = true;
            // notifyAll wakes any thread waiting on frameLock; the outside listener is then called
            // while the lock is still held.
            this.frameLock.notifyAll();
            this.frameListener.onFrameAvailable(surfaceTexture);
        }
    }

    public void release() {
        // Does nothing if init never ran.
        if (this.surfaceTexture != null) {
            this.surfaceTexture.release();
            if (this.surface != null) this.surface.release();
            this.surfaceTexture.setOnFrameAvailableListener(null);
            GLES20.glDeleteTextures(1, new int[]{this.textureId}, 0);
            // Unbinds the external texture target after the texture is deleted.
            GLES20.glBindTexture(36197, 0);
            this.textureId = -1;
        }
    }

    public boolean updateTexImage() {
        // The flag is checked and cleared under the lock and false is returned when no frame is
        // pending; the GL update itself runs outside the lock.
        synchronized (this.frameLock) {
            if (this.frameAvailable) {
                this.frameAvailable = false;
            } else {
                return false;
            }
        }
        try {
            // Must run on the GL thread whose context owns the texture.
            this.surfaceTexture.updateTexImage();
            this.surfaceTexture.getTransformMatrix(this.transformMatrix);
            return true;
        } catch (Exception e) {
            LOG.error(Strings.newBuilder("GLVideoTextureHolder updateTexImage Exception: ").append(e.getMessage()).toString());
            return false;
        }
    }
}
