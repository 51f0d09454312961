/*
 * Box-blurs an image in two passes: a horizontal 1D mean first, then a vertical one, as ordered in
 * the filter list. Each pass samples the centre plus four points on each side, spaced 1.5 texels
 * apart. It scales the sum of nine samples by 0.1111, which is close to one ninth. The combined
 * result therefore approximates a nine-by-nine average whose taps reach six texels either side.
 */
package com.linecorp.foodcam.android.filter.engine.oasis.filter.smooth;

import android.opengl.GLES20;

import com.linecorp.foodcam.android.filter.engine.gpuimage.GPUImageFilter;
import com.linecorp.foodcam.android.filter.engine.oasis.filter.FilterOasisGroup;

import java.util.ArrayList;
import java.util.List;

public class MeanFilter extends FilterOasisGroup {
    public MeanFilter() {
        super(getFilterList());
    }

    private static List<GPUImageFilter> getFilterList() {
        List<GPUImageFilter> list = new ArrayList<GPUImageFilter>();

        list.add(new Mean1DFilter(true));
        list.add(new Mean1DFilter(false));

        return list;
    }

    /**
     * One direction of the mean. isHorizontal decides whether the step is applied along x or y.
     */
    static class Mean1DFilter extends GPUImageFilter {
        /**
         * Computes all eight neighbour coordinates per vertex. Each vec4 varying packs the minus
         * offset in xy and the plus offset in zw, so the fragment shader samples without doing
         * coordinate arithmetic.
         */
        private static String VERTEX_SHADER = "" +
                "precision highp float;\n" +
                "attribute vec4 position;\n" +
                "attribute vec2 inputTextureCoordinate;\n" +

                "uniform highp float texelWidthOffset;\n" +
                "uniform highp float texelHeightOffset;\n" +
                "\n" +
                "varying vec2 textureCoordinate;\n" +
                "varying vec4 textureShift_1;\n" +
                "varying vec4 textureShift_2;\n" +
                "varying vec4 textureShift_3;\n" +
                "varying vec4 textureShift_4;\n" +
                "\n" +
                "void main(void) {\n" +
                "    gl_Position = position;\n" +

                "    textureCoordinate = inputTextureCoordinate.st;\n" +

                "    vec2 singleStepOffset = vec2(texelWidthOffset, texelHeightOffset);\n" +
                "    textureShift_1 = vec4(inputTextureCoordinate.st - 1.0 * singleStepOffset, inputTextureCoordinate.st + 1.0 * singleStepOffset);\n" +
                "    textureShift_2 = vec4(inputTextureCoordinate.st - 2.0 * singleStepOffset, inputTextureCoordinate.st + 2.0 * singleStepOffset);\n" +
                "    textureShift_3 = vec4(inputTextureCoordinate.st - 3.0 * singleStepOffset, inputTextureCoordinate.st + 3.0 * singleStepOffset);\n" +
                "    textureShift_4 = vec4(inputTextureCoordinate.st - 4.0 * singleStepOffset, inputTextureCoordinate.st + 4.0 * singleStepOffset);\n" +
                "}\n";

        /**
         * When maskValue is zero or below, the sum is never scaled and the fragment keeps the
         * centre colour. With useMask false, maskValue stays 1.0 and every fragment is averaged.
         */
        private static String FRAGMENT_SHADER = "" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform sampler2D maskImageTexture;\n" +
                "uniform bool useMask;\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "varying highp vec4 textureShift_1;\n" +
                "varying highp vec4 textureShift_2;\n" +
                "varying highp vec4 textureShift_3;\n" +
                "varying highp vec4 textureShift_4;\n" +
                "\n" +
                "void main() {\n" +
                "    mediump float maskValue = 1.0;\n" +
                "    if (useMask) {\n" +
                "        maskValue = texture2D(maskImageTexture, textureCoordinate).r;\n" +
                "    }\n" +

                "    mediump vec3 sum = texture2D(inputImageTexture, textureCoordinate).rgb;\n" +

                "    if (maskValue > 0.0) {\n" +
                "        sum += texture2D(inputImageTexture, textureShift_1.xy).rgb;\n" +
                "        sum += texture2D(inputImageTexture, textureShift_1.zw).rgb;\n" +
                "        sum += texture2D(inputImageTexture, textureShift_2.xy).rgb;\n" +
                "        sum += texture2D(inputImageTexture, textureShift_2.zw).rgb;\n" +
                "        sum += texture2D(inputImageTexture, textureShift_3.xy).rgb;\n" +
                "        sum += texture2D(inputImageTexture, textureShift_3.zw).rgb;\n" +
                "        sum += texture2D(inputImageTexture, textureShift_4.xy).rgb;\n" +
                "        sum += texture2D(inputImageTexture, textureShift_4.zw).rgb;\n" +
                "        sum *= 0.1111;\n" +
                "    }\n" +
                "    \n" +
                "    gl_FragColor = vec4(sum, 1.0);\n" +
                "}\n";


        private final boolean isHorizontal;
        private int texelWidthOffsetUniform;
        private int texelHeightOffsetUniform;
        private int useMaskUniform;
        /**
         * These are step sizes in texture coordinates. Only one of them is nonzero, depending on
         * direction.
         */
        private float texelSizeX;
        private float texelSizeY;

        public Mean1DFilter(boolean isHorizontal) {
            super(VERTEX_SHADER, FRAGMENT_SHADER);
            this.isHorizontal = isHorizontal;
        }

        private void setTexelSize(int w, int h) {
            // For a horizontal pass at width 360, texelSizeX = 1.5/360 ≈ 0.00417, so the taps fall
            // at ±1.5, ±3, ±4.5 and ±6 pixels. A zero size gives a zero step. All nine taps then
            // hit the centre, and the output is that colour times 0.9999.
            texelSizeX = isHorizontal ? (w > 0 ? 1.5f / w : 0f) : 0f;
            texelSizeY = isHorizontal ? 0f : (h > 0 ? 1.5f / h : 0f);
        }

        @Override
        protected void onDrawArraysPre() {
            // The offsets are uploaded on every draw, so a size change takes effect on the next
            // frame.
            GLES20.glUniform1f(texelWidthOffsetUniform, texelSizeX);
            GLES20.glUniform1f(texelHeightOffsetUniform, texelSizeY);
        }

        @Override
        public void onInit() {
            super.onInit();
            texelWidthOffsetUniform = GLES20.glGetUniformLocation(mGLProgId, "texelWidthOffset");
            texelHeightOffsetUniform = GLES20.glGetUniformLocation(mGLProgId, "texelHeightOffset");
            useMaskUniform = GLES20.glGetUniformLocation(mGLProgId, "useMask");
            // Sets useMask to 0, which keeps the mask branch in the fragment shader disabled.
            setInteger(useMaskUniform, 0);
        }

        @Override
        public void onOutputSizeChanged(int w, int h) {
            super.onOutputSizeChanged(w, h);
            setTexelSize(w, h);
        }
    }
}
