/*
 * Renders, per pixel, the squared difference between the input image and a second texture, scaled
 * and capped at 1, as an RGB image. The caller supplies the second texture through
 * setSecondTextureId before drawing. onDrawArraysPre binds it on unit 3, onDrawArraysAfter unbinds
 * it, and onInit turns the shader's useMask flag off.
 */
package com.linecorp.foodcam.android.filter.engine.oasis.filter.smooth;

import android.opengl.GLES20;

import com.linecorp.foodcam.android.filter.engine.gpuimage.GPUImageFilter;

public class VarFilter extends GPUImageFilter {

    private static String VERTEX_SHADER = "" +
            "precision highp float;\n" +
            "attribute vec4 position;\n" +
            "attribute vec2 inputTextureCoordinate;\n" +
            "varying vec2 textureCoordinate;\n" +
            "varying vec2 textureCoordinate2;\n" +
            "void main(void) {\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.st;\n" +
            "    textureCoordinate2 = inputTextureCoordinate.st;\n" +
            "}\n";
    /**
     * Each channel is ((input − second) × 7.07)², capped at 1, so a difference of 0.1 gives 0.707²
     * ≈ 0.5 and any difference from about 0.142 upward gives 1. When useMask is on, pixels whose
     * mask red value is 0 output black.
     */
    private static String FRAGMENT_SHADER =  "" +
          "varying highp vec2 textureCoordinate;\n" +
            "varying highp vec2 textureCoordinate2;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture2;\n" +
            "uniform sampler2D maskImageTexture;\n" +
            "uniform bool useMask;\n" +
            "void main() {\n" +
            "    lowp vec3 iColor = texture2D(inputImageTexture, textureCoordinate).rgb;\n" +
            "    highp vec3 diffColor = vec3(0.0);\n" +
            "    if (useMask) {\n" +
            "        mediump float maskValue = texture2D(maskImageTexture, textureCoordinate).r;\n" +
            "        if (maskValue > 0.0) {\n" +
            "            lowp vec3 meanColor = texture2D(inputImageTexture2, textureCoordinate2).rgb;\n" +
            "            diffColor = (iColor - meanColor) * 7.07;\n" +
            "            diffColor = min(diffColor * diffColor, vec3(1.0));\n" +
            "        }\n" +
            "    } else {\n" +
            "        lowp vec3 meanColor = texture2D(inputImageTexture2, textureCoordinate2).rgb;\n" +
            "        diffColor = (iColor - meanColor) * 7.07;\n" +
            "        diffColor = min(diffColor * diffColor, vec3(1.0));\n" +
            "    }\n" +
            "    gl_FragColor = vec4(diffColor, 1.0);\n" +
            "}\n";

    private int inputImageTexture2Uniform;
    private int secondTextureId;
    private int useMaskUniform;

    public VarFilter() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    protected void onDrawArraysAfter() {
        // Leaves unit 3 as the active unit, so any later bind that does not call glActiveTexture
        // first targets unit 3.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    @Override
    protected void onDrawArraysPre() {
        // 绑定外部纹理
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, secondTextureId);
        // The sampler value 3 must match the unit made active above.
        GLES20.glUniform1i(inputImageTexture2Uniform, 3);
    }

    @Override
    public void onInit() {
        super.onInit();
        inputImageTexture2Uniform = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture2");
        useMaskUniform = GLES20.glGetUniformLocation(mGLProgId, "useMask");
        // useMask is a bool uniform set through an integer, and 0 makes the shader take its
        // unmasked branch.
        setInteger(useMaskUniform, 0);
    }

    public void setSecondTextureId(int secondTextureId) {
        // Read in onDrawArraysPre on every draw, so it must be set before the first draw.
        this.secondTextureId = secondTextureId;
    }
}
