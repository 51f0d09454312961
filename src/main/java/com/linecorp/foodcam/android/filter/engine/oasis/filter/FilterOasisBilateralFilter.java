/*
 * Smooths an image while keeping edges by running two BilateralPass filters, one along x and one
 * along y, as the two members of a filter group. Both passes share one shader pair and differ only
 * in which texel offset uniform is non-zero. Parameters are stored on the passes and pushed to the
 * GPU as uniforms each time a pass prepares its draw. Calling updateParameter therefore changes
 * the next frame without rebuilding the shaders.
 */
package com.linecorp.foodcam.android.filter.engine.oasis.filter;

import android.opengl.GLES20;

import com.linecorp.foodcam.android.filter.engine.gpuimage.GPUImageFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Edge-preserving blur in two separable passes (horizontal, then vertical), 9 taps each. Taps are
 * texelSpacing texels apart; distanceNormalize scales how fast a colour difference lowers a tap's
 * weight (larger keeps edges sharper).
 */
public class FilterOasisBilateralFilter extends FilterOasisGroup {
    /**
     * Writes only x offsets, so its taps lie along one row.
     */
    private final BilateralPass horizontal;
    /**
     * Writes only y offsets, so its taps lie along one column.
     */
    private final BilateralPass vertical;

    /**
     * The group starts with an empty list, and the two passes are appended to mFilters with the
     * horizontal one first. Both passes get the same spacing and factor.
     */
    public FilterOasisBilateralFilter(float texelSpacing, float distanceNormalize) {
        super(new ArrayList<GPUImageFilter>());
        horizontal = new BilateralPass(true, texelSpacing, distanceNormalize);
        vertical = new BilateralPass(false, texelSpacing, distanceNormalize);
        mFilters.add(horizontal);
        mFilters.add(vertical);
    }

    /**
     * Only stores the values on both passes. They reach the shaders on each pass's next
     * onDrawArraysPre, so no re-init is needed.
     */
    public void updateParameter(float texelSpacing, float distanceNormalize) {
        horizontal.update(texelSpacing, distanceNormalize);
        vertical.update(texelSpacing, distanceNormalize);
    }

    /**
     * One direction of the blur. The vertex shader places 9 sample coordinates at steps -4 to +4
     * of the offset vector around the pixel, with index 4 at the centre. The fragment shader
     * starts from weight 0.18 at the centre. Each other tap's base weight (0.05, 0.09, 0.12, 0.15,
     * mirrored) is scaled by 1 - min(colourDistance * factor, 1). The base weights add up to 1.0.
     */
    static class BilateralPass extends GPUImageFilter {
        private static final String VERTEX_SHADER = "" +
                "attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                "const int GAUSSIAN_SAMPLES = 9;\n" +
                "uniform float texelWidthOffset;\n" +
                "uniform float texelHeightOffset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "varying vec2 blurCoordinates[GAUSSIAN_SAMPLES];\n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "    vec2 singleStepOffset = vec2(texelWidthOffset, texelHeightOffset);\n" +
                "    for (int i = 0; i < GAUSSIAN_SAMPLES; i++) {\n" +
                "        float multiplier = float(i - ((GAUSSIAN_SAMPLES - 1) / 2));\n" +
                "        blurCoordinates[i] = inputTextureCoordinate.xy + singleStepOffset * multiplier;\n" +
                "    }\n" +
                "}";

        /**
         * The sum is divided by the total of the weights actually used, and that total is at least
         * the centre's 0.18, so it never divides by zero. Example: with factor 8, a tap whose
         * colour differs by 0.1 keeps 1 - 0.8 = 0.2 of its base weight, and any difference of
         * 0.125 or more gives it no weight.
         */
        private static final String FRAGMENT_SHADER = "" +
                "uniform sampler2D inputImageTexture;\n" +
                "const lowp int GAUSSIAN_SAMPLES = 9;\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "varying highp vec2 blurCoordinates[GAUSSIAN_SAMPLES];\n" +
                "uniform mediump float distanceNormalizationFactor;\n" +
                "void main()\n" +
                "{\n" +
                "    lowp vec4 centralColor = texture2D(inputImageTexture, blurCoordinates[4]);\n" +
                "    lowp float gaussianWeightTotal = 0.18;\n" +
                "    lowp vec4 sum = centralColor * 0.18;\n" +
                "    lowp vec4 sampleColor;\n" +
                "    lowp float distanceFromCentralColor;\n" +
                "    lowp float gaussianWeight;\n" +
                "    sampleColor = texture2D(inputImageTexture, blurCoordinates[0]);\n" +
                "    distanceFromCentralColor = min(distance(centralColor, sampleColor) * distanceNormalizationFactor, 1.0);\n" +
                "    gaussianWeight = 0.05 * (1.0 - distanceFromCentralColor);\n" +
                "    gaussianWeightTotal += gaussianWeight; sum += sampleColor * gaussianWeight;\n" +
                "    sampleColor = texture2D(inputImageTexture, blurCoordinates[1]);\n" +
                "    distanceFromCentralColor = min(distance(centralColor, sampleColor) * distanceNormalizationFactor, 1.0);\n" +
                "    gaussianWeight = 0.09 * (1.0 - distanceFromCentralColor);\n" +
                "    gaussianWeightTotal += gaussianWeight; sum += sampleColor * gaussianWeight;\n" +
                "    sampleColor = texture2D(inputImageTexture, blurCoordinates[2]);\n" +
                "    distanceFromCentralColor = min(distance(centralColor, sampleColor) * distanceNormalizationFactor, 1.0);\n" +
                "    gaussianWeight = 0.12 * (1.0 - distanceFromCentralColor);\n" +
                "    gaussianWeightTotal += gaussianWeight; sum += sampleColor * gaussianWeight;\n" +
                "    sampleColor = texture2D(inputImageTexture, blurCoordinates[3]);\n" +
                "    distanceFromCentralColor = min(distance(centralColor, sampleColor) * distanceNormalizationFactor, 1.0);\n" +
                "    gaussianWeight = 0.15 * (1.0 - distanceFromCentralColor);\n" +
                "    gaussianWeightTotal += gaussianWeight; sum += sampleColor * gaussianWeight;\n" +
                "    sampleColor = texture2D(inputImageTexture, blurCoordinates[5]);\n" +
                "    distanceFromCentralColor = min(distance(centralColor, sampleColor) * distanceNormalizationFactor, 1.0);\n" +
                "    gaussianWeight = 0.15 * (1.0 - distanceFromCentralColor);\n" +
                "    gaussianWeightTotal += gaussianWeight; sum += sampleColor * gaussianWeight;\n" +
                "    sampleColor = texture2D(inputImageTexture, blurCoordinates[6]);\n" +
                "    distanceFromCentralColor = min(distance(centralColor, sampleColor) * distanceNormalizationFactor, 1.0);\n" +
                "    gaussianWeight = 0.12 * (1.0 - distanceFromCentralColor);\n" +
                "    gaussianWeightTotal += gaussianWeight; sum += sampleColor * gaussianWeight;\n" +
                "    sampleColor = texture2D(inputImageTexture, blurCoordinates[7]);\n" +
                "    distanceFromCentralColor = min(distance(centralColor, sampleColor) * distanceNormalizationFactor, 1.0);\n" +
                "    gaussianWeight = 0.09 * (1.0 - distanceFromCentralColor);\n" +
                "    gaussianWeightTotal += gaussianWeight; sum += sampleColor * gaussianWeight;\n" +
                "    sampleColor = texture2D(inputImageTexture, blurCoordinates[8]);\n" +
                "    distanceFromCentralColor = min(distance(centralColor, sampleColor) * distanceNormalizationFactor, 1.0);\n" +
                "    gaussianWeight = 0.05 * (1.0 - distanceFromCentralColor);\n" +
                "    gaussianWeightTotal += gaussianWeight; sum += sampleColor * gaussianWeight;\n" +
                "    gl_FragColor = sum / gaussianWeightTotal;\n" +
                "}";

        /**
         * Chooses which of the two offset uniforms gets the step and which gets zero.
         */
        private final boolean isHorizontal;
        /**
         * Distance between neighbouring taps, in texels of the output size.
         */
        private float texelSpacing;
        private float distanceNormalize;
        private int texelWidthLocation;
        private int texelHeightLocation;
        private int distanceLocation;

        /**
         * Both passes are built from the same shader sources. Only the flag and the parameters
         * differ.
         */
        BilateralPass(boolean isHorizontal, float texelSpacing, float distanceNormalize) {
            super(VERTEX_SHADER, FRAGMENT_SHADER);
            this.isHorizontal = isHorizontal;
            this.texelSpacing = texelSpacing;
            this.distanceNormalize = distanceNormalize;
        }

        /**
         * The locations are read from getProgram() after super.onInit(). A name the linked program
         * does not have gives -1, and glUniform1f on location -1 is ignored by GL.
         */
        @Override
        public void onInit() {
            super.onInit();
            texelWidthLocation = GLES20.glGetUniformLocation(getProgram(), "texelWidthOffset");
            texelHeightLocation = GLES20.glGetUniformLocation(getProgram(), "texelHeightOffset");
            distanceLocation = GLES20.glGetUniformLocation(getProgram(), "distanceNormalizationFactor");
        }

        /**
         * Values only. They are uploaded in onDrawArraysPre.
         */
        void update(float texelSpacing, float distanceNormalize) {
            this.texelSpacing = texelSpacing;
            this.distanceNormalize = distanceNormalize;
        }

        /**
         * Converts the spacing in texels to texture-coordinate units. Example: spacing 2 at width
         * 1000 gives 0.002 per step, so the taps span ±4 steps, which is ±8 texels.
         */
        @Override
        protected void onDrawArraysPre() {
            // A zero output size gives offset 0. All 9 taps then sample the centre, and the pass
            // returns the input colour.
            float w = mOutputWidth > 0 ? texelSpacing / mOutputWidth : 0f;
            float h = mOutputHeight > 0 ? texelSpacing / mOutputHeight : 0f;
            // The horizontal pass sets a zero y offset and the vertical pass a zero x offset, so
            // each pass blurs along one axis only.
            GLES20.glUniform1f(texelWidthLocation, isHorizontal ? w : 0f);
            GLES20.glUniform1f(texelHeightLocation, isHorizontal ? 0f : h);
            GLES20.glUniform1f(distanceLocation, distanceNormalize);
        }
    }
}
