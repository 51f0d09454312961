package com.linecorp.foodcam.android.filter.engine.oasis.filter;

import android.opengl.GLES11Ext;

/**
 * Input stage for the camera (or a video decoder): samples an external OES texture through the
 * SurfaceTexture transform matrix and writes a plain 2D texture into the group frame buffer.
 */
public class FilterOasisCameraInputFilter extends FilterOasisImageInputFilter {
    public static final String OES_FRAGMENT_SHADER = "" +
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform samplerExternalOES inputImageTexture;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}";

    public FilterOasisCameraInputFilter() {
        super(VERTEX_SHADER, OES_FRAGMENT_SHADER);
    }

    @Override
    protected int getTextureTarget() {
        return GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
    }
}
