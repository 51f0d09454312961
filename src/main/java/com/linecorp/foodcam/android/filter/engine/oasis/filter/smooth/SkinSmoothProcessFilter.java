/*
 * Blends the input image with a second texture (sampled as blurColor) on the GPU, with a per-pixel
 * weight taken from the pixel's hue and value and from a shared opacity. onInit looks up the
 * uniform locations, subscribes to the static opacity so each value reaches blurOpacity, and
 * writes the seven factor defaults. onOutputSizeChanged supplies inputTextureSize. Each draw binds
 * filterSourceTexture2 on texture unit 3 beforehand and unbinds it afterwards, so that texture
 * must be set before the first draw.
 */
package com.linecorp.foodcam.android.filter.engine.oasis.filter.smooth;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.linecorp.foodcam.android.filter.engine.gpuimage.GPUImageFilter;

import unnamed.Callback2;
import unnamed.ObservableValue;

public class SkinSmoothProcessFilter extends GPUImageFilter {
    /**
     * 最大调节参数数量
     */
    static final int MAX_FACTOR = 7;

    /**
     * Computes the per-texel step as 1 / inputTextureSize and a pixel-space coordinate, so both
     * depend on the size set in onOutputSizeChanged.
     */
    static private final String VERTEX_SHADER = " \n" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            " \n" +
            "uniform vec2 inputTextureSize;\n" +
            " \n" +
            "varying vec2 textureCoordinate;\n" +
            "varying vec2 textureCoordinateUpscale;\n" +
            "varying vec2 textureScale;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureScale = 1.0 / inputTextureSize;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "    textureCoordinateUpscale = inputTextureCoordinate.xy * inputTextureSize;\n" +
            "}";

    /**
     * Converts the input colour to HSV and builds opacityLimit: pixels with hue in [0.18, 0.89] or
     * value at most 0.2 are output unchanged, and the limit ramps linearly across the 0.02-wide
     * hue bands beside those bounds and the value band 0.2–0.3. Hue 0.17 gives (0.18 − 0.17) /
     * 0.02 = 0.5, and value 0.25 gives 1 − 0.05 / 0.1 = 0.5. Other pixels are brightened where the
     * second texture is brighter and darkened where it is darker. The result is then mixed toward
     * the second texture by blurOpacity × opacityLimit, and toward the input by filterOpacity.
     */
    public static final String FRAGMENT_SHADER = " \n" +
            "varying highp vec2 textureCoordinate;\n" +
            "varying highp vec2 textureCoordinateUpscale;\n" +
            "varying highp vec2 textureScale;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture2;\n" +
            "uniform highp float blurOpacity;\n" +
            "uniform lowp float factor1;\n" +
            "uniform lowp float factor2;\n" +
            "uniform lowp float factor3;\n" +
            "uniform lowp float factor4;\n" +
            "uniform lowp float factor5;\n" +
            "uniform lowp float factor6;\n" +
            "uniform lowp float factor7;\n" +
            "uniform lowp float filterOpacity;\n" +
            "lowp vec3 rgb2hsv(lowp vec3 c) {\n" +
            "\tlowp vec4 K = vec4(0.0, -1.0 / 3.0, 2.0 / 3.0, -1.0);\n" +
            "\thighp vec4 p = mix(vec4(c.bg, K.wz), vec4(c.gb, K.xy), step(c.b, c.g));\n" +
            "\thighp vec4 q = mix(vec4(p.xyw, c.r), vec4(c.r, p.yzx), step(p.x, c.r));\n" +
            "\thighp float d = q.x - min(q.w, q.y);\n" +
            "\thighp float e = 1.0e-10;\n" +
            "\tlowp vec3 hsv = vec3(abs(q.z + (q.w - q.y) / (6.0 * d + e)), d / (q.x + e), q.x);\n" +
            "\treturn hsv;\n" +
            "}\n" +
            "lowp vec3 ContrastSaturationBrightness(lowp vec3 color, lowp float brt, lowp float sat, lowp float con)\n" +
            "{\n" +
            "\tconst lowp float AvgLumR = 0.5;\n" +
            "\tconst lowp float AvgLumG = 0.5;\n" +
            "\tconst lowp float AvgLumB = 0.5;\n" +
            "\tconst lowp vec3 LumCoeff = vec3(0.2125, 0.7154, 0.0721);\n" +
            "\tlowp vec3 AvgLumin = vec3(AvgLumR, AvgLumG, AvgLumB);\n" +
            "\tlowp vec3 brtColor = color * brt;\n" +
            "\tlowp vec3 intensity = vec3(dot(brtColor, LumCoeff));\n" +
            "\tlowp vec3 satColor = mix(intensity, brtColor, sat);\n" +
            "\tlowp vec3 conColor = mix(AvgLumin, satColor, con);\n" +
            "\treturn conColor;\n" +
            "}\n" +
            "void main() {\n" +
            "\tlowp vec4 inputColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "\tlowp vec3 hsv = rgb2hsv(inputColor.rgb);\n" +
            "\tlowp float opacityLimit = 1.0;\n" +
            "\tif ((0.18 <= hsv.x && hsv.x <= 0.89) || hsv.z <= 0.2)\n" +
            "\t{\n" +
            "\t\topacityLimit = 0.0;\n" +
            "\t}\n" +
            "\tif (0.16 < hsv.x && hsv.x < 0.18)\n" +
            "\t{\n" +
            "\t\topacityLimit = min(opacityLimit, (0.18 - hsv.x) / 0.02);\n" +
            "\t}\n" +
            "\tif (0.89 < hsv.x && hsv.x < 0.91)\n" +
            "\t{\n" +
            "\t\topacityLimit = min(opacityLimit, 1.0 - (0.91 - hsv.x) / 0.02);\n" +
            "\t}\n" +
            "\tif (0.2 < hsv.z && hsv.z < 0.3)\n" +
            "\t{\n" +
            "\t\topacityLimit = min(opacityLimit, 1.0 - (0.3 - hsv.z) / 0.1);\n" +
            "\t}\n" +
            "\tif (opacityLimit == 0.0)\n" +
            "\t{\n" +
            "\t\t\tgl_FragColor = inputColor;\n" +
            "\t\treturn;\n" +
            "\t}\n" +
            "\tlowp vec4 blurColor = texture2D(inputImageTexture2, textureCoordinate);\n" +
            "\topacityLimit = blurOpacity * opacityLimit;\n" +
            "\tlowp float cDistance = distance(vec3(0.0, 0.0, 0.0), max(blurColor.rgb - inputColor.rgb, 0.0)) * factor1;\n" +
            "\tlowp vec3 brightColor = ContrastSaturationBrightness(inputColor.rgb, factor2, 1.0, factor3);\n" +
            "\tlowp vec3 mix11Color = mix(inputColor.rgb, brightColor.rgb, cDistance);\n" +
            "\tlowp float dDistance = distance(vec3(0.0, 0.0, 0.0), max(inputColor.rgb-blurColor.rgb, 0.0)) * factor4;\n" +
            "\tlowp vec3 darkColor = ContrastSaturationBrightness(inputColor.rgb, factor5, 1.0, factor6);\n" +
            "\tlowp vec3 mix115Color = mix(mix11Color.rgb, darkColor.rgb, dDistance);\n" +
            "\tlowp vec3 mix12Color;\n" +
            "\tif (factor7 < 0.999)\n" +
            "\t{\n" +
            "\t\tlowp vec3 mix116Color = mix(inputColor.rgb, mix115Color.rgb, factor7);\n" +
            "\t\tmix12Color = mix(mix116Color.rgb, blurColor.rgb, opacityLimit);\n" +
            "\t}\n" +
            "\telse\n" +
            "\t{\n" +
            "\t\tmix12Color = mix(mix115Color.rgb, blurColor.rgb, opacityLimit);\n" +
            "\t}\n" +
            "\tif (filterOpacity < 0.999) {\n" +
            "\t\tgl_FragColor = vec4(mix(inputColor.rgb, mix12Color.rgb, filterOpacity), 1.0);\n" +
            "\t} else {\n" +
            "\t\tgl_FragColor = vec4(mix12Color.rgb, 1.0);\n" +
            "\t}\n" +
            "}\n";


    /**
     * Static and so shared by every instance; onInit subscribes to it and forwards each value it
     * receives to the blurOpacity uniform.
     */
    public static ObservableValue<Float> opacity = ObservableValue.create(0.06f);
    /**
     * Texture name of the second image, bound to unit 3 on every draw, so the caller must set it
     * before drawing.
     */
    public int filterSourceTexture2;
    private int inputTextureSizeUniform;
    public int inputImageTexture2Uniform;
    /**
     * Locations of the uniforms factor1 to factor7, with index i holding factor(i+1); MAX_FACTOR
     * must match the seven uniforms declared in FRAGMENT_SHADER.
     */
    private int[] factorUniforms = new int[MAX_FACTOR];
    private int opacityUniform;
    HandySubscription s = new HandySubscription();
    private int filterOpacityUniform;
    /**
     * Stays 1.0 here, so the shader takes the branch that outputs the blended colour without
     * mixing back toward the input.
     */
    private float filterOpacity = 1.0f;

    public SkinSmoothProcessFilter() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onDestroy() {
        s.release();
    }

    /**
     * Runs after the draw: it unbinds unit 3 and makes unit 0 active again, so later texture binds
     * elsewhere go to unit 0 instead of replacing a unit-3 binding.
     */
    @Override
    protected void onDrawArraysAfter() {
        // 解绑外部纹理
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        // 恢复默认纹理
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    }

    @Override
    protected void onDrawArraysPre() {

        // The sampler value 3 passed to inputImageTexture2 must match the unit made active here.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, filterSourceTexture2);
        GLES20.glUniform1i(inputImageTexture2Uniform, 3);

        // Sent on every draw, so the uniform always matches the field.
        GLES20.glUniform1f(filterOpacityUniform, filterOpacity);

    }

    @Override
    public void onInit() {
        super.onInit();
        inputTextureSizeUniform = GLES20.glGetUniformLocation(mGLProgId, "inputTextureSize");
        inputImageTexture2Uniform = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture2");
        opacityUniform = GLES20.glGetUniformLocation(mGLProgId, "blurOpacity");
        for (int i = 0; i < factorUniforms.length; ++i) {
            factorUniforms[i] = GLES20.glGetUniformLocation(mGLProgId, "factor" + (i + 1));
        }

        filterOpacityUniform = GLES20.glGetUniformLocation(mGLProgId, "filterOpacity");

        // The returned subscription is kept in s so that onDestroy can release it.
        s.add(opacity.subscribe(new Callback2<Float>() {
            @Override
            public void call(Float opacity) {
                setFloat(opacityUniform, opacity);
            }
        }));

        s.add(opacity.asSubscription());

        // 默认参数 2 1.17 1.125 0.8 0.8 0.8 1.0
        setFloat(factorUniforms[0], 2f);
        // With these defaults, a second-texture excess of (0.1, 0.1, 0.1) gives cDistance = 0.173
        // × 2 ≈ 0.35. ContrastSaturationBrightness(c, 1.17, 1.0, 1.125) returns 0.5 + 1.125 ×
        // (1.17c − 0.5), so c = 0.6 becomes about 0.73. factor7 = 1.0 selects the branch that
        // skips the extra mix with the input.
        setFloat(factorUniforms[1], 1.17f);
        setFloat(factorUniforms[2], 1.125f);
        setFloat(factorUniforms[3], 0.8f);
        setFloat(factorUniforms[4], 0.8f);
        setFloat(factorUniforms[5], 0.8f);
        setFloat(factorUniforms[6], 1.0f);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // Keeps the vertex shader's texel step in line with the output size; for example,
        // 1080×1920 gives a step of (1/1080, 1/1920).
        setPoint(inputTextureSizeUniform, new PointF(width, height));
    }

}
