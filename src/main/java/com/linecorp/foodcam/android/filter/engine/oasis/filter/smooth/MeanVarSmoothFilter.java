package com.linecorp.foodcam.android.filter.engine.oasis.filter.smooth;

import android.opengl.GLES20;

import com.linecorp.foodcam.android.filter.engine.gpuimage.GPUImageFilter;

/**
 * Merge pass of the mean/variance smoothing: where the local variance is low (flat skin) the pixel
 * moves toward the local mean, where it is high (edges) it keeps its value. The original detail
 * (input - mean) is added back scaled by KuruSkinSmoothFilter.sharpen, and the whole result is
 * mixed in by KuruSkinSmoothFilter.blurAlpha. The mean texture goes on unit 3, the variance on
 * unit 4.
 */
public class MeanVarSmoothFilter extends GPUImageFilter {
    private static final String FRAGMENT_SHADER = "" +
            "precision highp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture2;\n" +
            "uniform sampler2D inputImageTexture3;\n" +
            "uniform float sharpen;\n" +
            "uniform float blurAlpha;\n" +
            "void main() {\n" +
            "    vec4 iColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    vec3 meanColor = texture2D(inputImageTexture2, textureCoordinate).rgb;\n" +
            "    vec3 varColor = texture2D(inputImageTexture3, textureCoordinate).rgb;\n" +
            "    float theta = 0.1;\n" +
            "    vec3 k = varColor / (varColor + theta);\n" +
            "    vec3 smoothColor = mix(meanColor, iColor.rgb, k);\n" +
            "    smoothColor += (iColor.rgb - meanColor) * sharpen * (1.0 - k) * 0.5;\n" +
            "    gl_FragColor = vec4(mix(iColor.rgb, clamp(smoothColor, 0.0, 1.0), blurAlpha), iColor.a);\n" +
            "}";

    /** Texture id of the mean image. */
    public int secondTextureId;
    /** Texture id of the smoothed variance image. */
    public int thirdTextureId;
    private int texture2Uniform;
    private int texture3Uniform;
    private int sharpenUniform;
    private int blurAlphaUniform;

    public MeanVarSmoothFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        texture2Uniform = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture2");
        texture3Uniform = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture3");
        sharpenUniform = GLES20.glGetUniformLocation(mGLProgId, "sharpen");
        blurAlphaUniform = GLES20.glGetUniformLocation(mGLProgId, "blurAlpha");
    }

    @Override
    protected void onDrawArraysPre() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, secondTextureId);
        GLES20.glUniform1i(texture2Uniform, 3);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, thirdTextureId);
        GLES20.glUniform1i(texture3Uniform, 4);
        GLES20.glUniform1f(sharpenUniform, KuruSkinSmoothFilter.sharpen);
        GLES20.glUniform1f(blurAlphaUniform, KuruSkinSmoothFilter.blurAlpha);
    }

    @Override
    protected void onDrawArraysAfter() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    }
}
