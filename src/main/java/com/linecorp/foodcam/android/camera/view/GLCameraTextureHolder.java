package com.linecorp.foodcam.android.camera.view;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import unnamed.CameraParameterHolder;
import unnamed.CameraPresenter;

/**
 * The camera preview's external (OES) texture and its SurfaceTexture. createTexture runs on the
 * GL thread; setUpSurfaceTexture hands the SurfaceTexture to the camera and reads the preview
 * size (landscape, as the camera reports it).
 */
public class GLCameraTextureHolder {
    private static final String TAG = "GLCameraTextureHolder";

    private int textureId = 0;
    private SurfaceTexture surfaceTexture;
    private SurfaceTexture.OnFrameAvailableListener listener;
    private final float[] transformMatrix = new float[16];
    private int previewWidth = 0;
    private int previewHeight = 0;

    public GLCameraTextureHolder() {
        Matrix.setIdentityM(transformMatrix, 0);
    }

    /** Makes a new OES texture (the old one and its SurfaceTexture are released). */
    public void createTexture(SurfaceTexture.OnFrameAvailableListener listener) {
        release();
        this.listener = listener;
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
    }

    /**
     * Wraps the texture in a SurfaceTexture, gives it to the camera as preview target and reads
     * the preview size from the camera parameters (0x0 when they cannot be read).
     */
    public void setUpSurfaceTexture(CameraPresenter presenter, CameraParameterHolder parameterHolder) {
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        surfaceTexture = new SurfaceTexture(textureId);
        if (listener != null) {
            surfaceTexture.setOnFrameAvailableListener(listener);
        }
        try {
            Camera.Parameters parameters = parameterHolder.getParameters();
            Camera.Size size = parameters != null ? parameters.getPreviewSize() : null;
            if (size != null) {
                previewWidth = size.width;
                previewHeight = size.height;
                surfaceTexture.setDefaultBufferSize(previewWidth, previewHeight);
            }
        } catch (Exception e) {
            Log.w(TAG, "preview size unavailable", e);
            previewWidth = 0;
            previewHeight = 0;
        }
        presenter.setPreviewTexture(surfaceTexture);
    }

    /**
     * Latches the newest camera frame into the texture and refreshes the transform. False when
     * there is no SurfaceTexture or latching failed (then nothing should be drawn).
     */
    public boolean updateTexImage() {
        if (surfaceTexture == null) {
            return false;
        }
        try {
            surfaceTexture.updateTexImage();
            surfaceTexture.getTransformMatrix(transformMatrix);
            return true;
        } catch (Exception e) {
            Log.w(TAG, "updateTexImage failed", e);
            return false;
        }
    }

    public float[] getTransformMatrix() {
        return transformMatrix;
    }

    public int getTextureId() {
        return textureId;
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public void release() {
        if (surfaceTexture != null) {
            surfaceTexture.setOnFrameAvailableListener(null);
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }
    }
}
