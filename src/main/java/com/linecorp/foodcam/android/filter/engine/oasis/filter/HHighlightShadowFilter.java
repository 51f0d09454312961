/*
 * Adjusts highlights and shadows per pixel with a single-pass GPU filter group. The outer class
 * builds a group with one shader filter and forwards the highlight and shadow amounts to it; the
 * inner filter keeps each amount and writes it to its shader uniform. The shader takes the largest
 * of the red, green and blue channels as a brightness weight. It then bends each channel along
 * curves chosen by each amount's sign. Highlights are applied first and shadows second, to the
 * already adjusted channels but with the weight taken from the original colour.
 */
package com.linecorp.foodcam.android.filter.engine.oasis.filter;

import android.opengl.GLES20;

import com.linecorp.foodcam.android.filter.engine.gpuimage.GPUImageFilter;

import java.util.ArrayList;

public class HHighlightShadowFilter extends FilterOasisGroup {
    private HighlightShadow highlightShadow;

    public HHighlightShadowFilter() {
        super(initFilter());
        // The cast depends on initFilter putting the HighlightShadow at index 0.
        this.highlightShadow = (HighlightShadow)this.mFilters.get(0);
    }

    public static ArrayList<GPUImageFilter> initFilter() {
        ArrayList<GPUImageFilter> filters = new ArrayList<>();
        // Both amounts start at 0, and the shader skips any adjustment whose absolute amount is
        // 0.01 or less, so the image passes through unchanged.
        filters.add(new HighlightShadow(0.0F, 0.0F));
        return filters;
    }

    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
    }

    /**
     * Positive amounts brighten each channel x between 1 - (1 - x)^1.1 and 1 - (1 - x)^1.9,
     * weighted toward the second curve in brighter pixels; negative amounts use exponents 0.85 and
     * 0.65, which darken. The absolute amount then blends from the original value: a channel of
     * 0.5 with brightness 0.5 and amount 1 gives about 0.533 and 0.732, mixed to about 0.633.
     */
    public void setHighlights(float highlights) {
        this.highlightShadow.setHighlights(highlights);
    }

    /**
     * Positive amounts lift each channel x between x^0.9 and x^0.6, weighted toward the stronger
     * lift in darker pixels; negative amounts use x^1.1 and x^1.8, which darken. A channel of 0.25
     * with brightness 0.25 and amount 1 gives about 0.287 and 0.435, mixed with weight 0.75 to
     * about 0.398.
     */
    public void setShadows(float shadows) {
        this.highlightShadow.setShadows(shadows);
    }

    static class HighlightShadow extends GPUImageFilter {
        private int mHighlightLocation;
        private float mHighlights;
        private int mShadowLocation;
        private float mShadows;
        /**
         * The constructor passes its own literal with this same text instead of reading this
         * constant.
         */
        public static final String HIGHLIGHT_SHADOW_FRAGMENT_SHADER = " precision lowp float; \n \n varying highp vec2 textureCoordinate;\n \n uniform sampler2D inputImageTexture;\n uniform lowp float highlights;\n uniform lowp float shadows;\n \n vec3 rgb_to_hsv(vec3 c) { \n       vec4 K = vec4(0.0, -1.0 / 3.0, 2.0 / 3.0, -1.0);\n       vec4 p = c.g < c.b ? vec4(c.bg, K.wz) : vec4(c.gb, K.xy);\n       vec4 q = c.r < p.x ? vec4(p.xyw, c.r) : vec4(c.r, p.yzx);\n       float d = q.x - min(q.w, q.y);\n       float e = 1.0e-10;\n       return vec3(abs(q.z + (q.w - q.y) / (6.0 * d + e)), d / (q.x + e), q.x);\n } \n \n\n float highlightsAdjust(float inLum, float inBlurredLum, float highlightsAmount) {\n       float pivot, delta;\n       if (highlightsAmount > 0.0) {\n           pivot = 1.0 - pow(1.0 - inLum, 1.1);\n           delta = 1.0 - pow(1.0 - inLum, 1.9);\n       } else {\n           pivot = 1.0 - pow(1.0 - inLum, 0.85);\n           delta = 1.0 - pow(1.0 - inLum, 0.65);\n       }\n \n       float mixedVal = mix(pivot, delta, inBlurredLum);\n       return mix(inLum, mixedVal, abs(highlightsAmount));\n } \n \n \n float shadowsAdjust(float inLum, float inBlurredLum, float shadowsAmount) {\n       float pivot, delta;\n       if (shadowsAmount > 0.0) {\n           pivot = pow(inLum, 0.9);\n           delta = pow(inLum, 0.6);\n       } else {\n           pivot = pow(inLum, 1.1);\n           delta = pow(inLum, 1.8);\n       }\n       float mixedVal = mix(pivot, delta, 1.0 - inBlurredLum);\n       return mix(inLum, mixedVal, abs(shadowsAmount));\n } \n void main()\n {\n     vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n     vec3 result = textureColor.rgb;\n     \n     const float MIN_VALUE = 0.01;\n     float blurredLum = rgb_to_hsv(result).z;\n     \n     if(abs(highlights) > MIN_VALUE) {\n       result.r = highlightsAdjust(result.r, blurredLum, highlights);\n       result.g = highlightsAdjust(result.g, blurredLum, highlights);\n       result.b = highlightsAdjust(result.b, blurredLum, highlights);\n     }\n     \n     if (abs(shadows) > MIN_VALUE) {\n        result.r = shadowsAdjust(result.r, blurredLum, shadows);\n        result.g = shadowsAdjust(result.g, blurredLum, shadows);\n        result.b = shadowsAdjust(result.b, blurredLum, shadows);\n     }\n     gl_FragColor = vec4(result.rgb, textureColor.w);\n } ";

        public HighlightShadow() {
            this(0.0F, 0.0F);
        }

        /**
         * Runs after the base class has built the program; an unmatched uniform name yields
         * location -1, and GL ignores writes to it.
         */
        public void onInit() {
            super.onInit();
            this.mHighlightLocation = GLES20.glGetUniformLocation(this.getProgram(), "highlights");
            this.mShadowLocation = GLES20.glGetUniformLocation(this.getProgram(), "shadows");
        }

        /**
         * Sends the amounts stored by the constructor, now that the program and both locations
         * exist.
         */
        public void onInitialized() {
            this.setHighlights(this.mHighlights);
            this.setShadows(this.mShadows);
        }

        public void setHighlights(float highlights) {
            this.mHighlights = highlights;
            this.setFloat(this.mHighlightLocation, this.mHighlights);
        }

        public void setShadows(float shadows) {
            this.mShadows = shadows;
            this.setFloat(this.mShadowLocation, this.mShadows);
        }

        public HighlightShadow(float highlights, float shadows) {
            super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", " precision lowp float; \n \n varying highp vec2 textureCoordinate;\n \n uniform sampler2D inputImageTexture;\n uniform lowp float highlights;\n uniform lowp float shadows;\n \n vec3 rgb_to_hsv(vec3 c) { \n       vec4 K = vec4(0.0, -1.0 / 3.0, 2.0 / 3.0, -1.0);\n       vec4 p = c.g < c.b ? vec4(c.bg, K.wz) : vec4(c.gb, K.xy);\n       vec4 q = c.r < p.x ? vec4(p.xyw, c.r) : vec4(c.r, p.yzx);\n       float d = q.x - min(q.w, q.y);\n       float e = 1.0e-10;\n       return vec3(abs(q.z + (q.w - q.y) / (6.0 * d + e)), d / (q.x + e), q.x);\n } \n \n\n float highlightsAdjust(float inLum, float inBlurredLum, float highlightsAmount) {\n       float pivot, delta;\n       if (highlightsAmount > 0.0) {\n           pivot = 1.0 - pow(1.0 - inLum, 1.1);\n           delta = 1.0 - pow(1.0 - inLum, 1.9);\n       } else {\n           pivot = 1.0 - pow(1.0 - inLum, 0.85);\n           delta = 1.0 - pow(1.0 - inLum, 0.65);\n       }\n \n       float mixedVal = mix(pivot, delta, inBlurredLum);\n       return mix(inLum, mixedVal, abs(highlightsAmount));\n } \n \n \n float shadowsAdjust(float inLum, float inBlurredLum, float shadowsAmount) {\n       float pivot, delta;\n       if (shadowsAmount > 0.0) {\n           pivot = pow(inLum, 0.9);\n           delta = pow(inLum, 0.6);\n       } else {\n           pivot = pow(inLum, 1.1);\n           delta = pow(inLum, 1.8);\n       }\n       float mixedVal = mix(pivot, delta, 1.0 - inBlurredLum);\n       return mix(inLum, mixedVal, abs(shadowsAmount));\n } \n void main()\n {\n     vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n     vec3 result = textureColor.rgb;\n     \n     const float MIN_VALUE = 0.01;\n     float blurredLum = rgb_to_hsv(result).z;\n     \n     if(abs(highlights) > MIN_VALUE) {\n       result.r = highlightsAdjust(result.r, blurredLum, highlights);\n       result.g = highlightsAdjust(result.g, blurredLum, highlights);\n       result.b = highlightsAdjust(result.b, blurredLum, highlights);\n     }\n     \n     if (abs(shadows) > MIN_VALUE) {\n        result.r = shadowsAdjust(result.r, blurredLum, shadows);\n        result.g = shadowsAdjust(result.g, blurredLum, shadows);\n        result.b = shadowsAdjust(result.b, blurredLum, shadows);\n     }\n     gl_FragColor = vec4(result.rgb, textureColor.w);\n } ");
            // Only stored here; both amounts reach the shader through onInitialized.
            this.mHighlights = highlights;
            this.mShadows = shadows;
        }
    }
}
