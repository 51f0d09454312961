/*
 * Smooths an image by combining a local mean with a local variance. First the input is
 * box-averaged at a reduced base size. A variance pass then uses that mean, and the variance
 * result is averaged again with the same mean filter. A merge pass at full output size finally
 * mixes the input, the mean and the averaged variance. onInit must run before onOutputSizeChanged,
 * onDraw or onDestroy, because those methods use the frame buffers it creates.
 */
package com.linecorp.foodcam.android.filter.engine.oasis.filter.smooth;

import android.opengl.GLES20;

import com.linecorp.foodcam.android.filter.engine.oasis.GroupFrameBuffer;
import com.linecorp.foodcam.android.filter.engine.oasis.filter.FilterOasisCopyFilter;
import com.linecorp.foodcam.android.filter.engine.oasis.utils.FilterChain;
import com.linecorp.foodcam.android.filter.engine.oasis.utils.GLHelper;

import java.nio.FloatBuffer;

public class KuruSkinSmoothFilter extends FilterChain {
    private final MeanFilter meanFilter = new MeanFilter();
    private final VarFilter varFilter = new VarFilter();
    private final MeanVarSmoothFilter smoothFilter = new MeanVarSmoothFilter();
    private final FilterOasisCopyFilter copyFilter = new FilterOasisCopyFilter();
    /**
     * Receives the two mean passes. The second meanFilter run in onDraw writes into it again.
     */
    private GroupFrameBuffer mean2DFrameBuffer;
    /**
     * Holds a copy of the first mean. The copy keeps that mean intact after mean2DFrameBuffer is
     * reused for the averaged variance.
     */
    private GroupFrameBuffer meanFrameBuffer;
    private GroupFrameBuffer varFrameBuffer;
    /**
     * The target length of the shorter side for the intermediate passes.
     */
    private static int BASE_SIZE = 360;

    public static float sharpen = 0.6f;
    public static float blurAlpha = 0.7f;

    public KuruSkinSmoothFilter() {
        super(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mean2DFrameBuffer.destroyFrameBuffers();
        meanFrameBuffer.destroyFrameBuffers();
        varFrameBuffer.destroyFrameBuffers();
        meanFilter.onDestroy();
        varFilter.onDestroy();
        copyFilter.onDestroy();
        smoothFilter.onDestroy();
    }

    @Override
    public int onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        GLES20.glViewport(0, 0, baseWidth, baseHeight);

        meanFilter.setGroupFrameBuffer(mean2DFrameBuffer);
        // Takes the two-pass mean of the input, drawn at base size.
        int meanTexture = meanFilter.onDraw(textureId, cubeBuffer, textureBuffer);
        copyFilter.setGroupFrameBuffer(meanFrameBuffer);
        GLES20.glViewport(0, 0, baseWidth, baseHeight);
        // Copies the mean out before meanFilter draws into mean2DFrameBuffer again.
        int meanTexture2D = copyFilter.onDraw(meanTexture, cubeBuffer, textureBuffer);
        GLHelper.checkGlError("mean");

        // The variance pass reads the original input together with the copied mean, and writes
        // into its own buffer.
        varFrameBuffer.bind();
        varFilter.setSecondTextureId(meanTexture2D);
        varFilter.onDraw(textureId, cubeBuffer, textureBuffer);
        GLHelper.checkGlError("var");
        int varTexture = varFrameBuffer.unbind();

        GLES20.glViewport(0, 0, baseWidth, baseHeight);
        // Averages the variance texture through the same mean filter and buffer.
        int mean2Texture = meanFilter.onDraw(varTexture, cubeBuffer, textureBuffer);
        GLHelper.checkGlError("mean2");

        // The merge draws at full output size into the chain's own buffer. Its three inputs are
        // the input texture, the mean and the averaged variance.
        groupFrameBuffer.bind();
        smoothFilter.secondTextureId = meanTexture2D;
        smoothFilter.thirdTextureId = mean2Texture;
        GLES20.glViewport(0, 0, outputWidth, outputHeight);
        smoothFilter.onDraw(textureId, cubeBuffer, textureBuffer);
        GLHelper.checkGlError("merge");
        return groupFrameBuffer.unbind();
    }

    @Override
    protected void onInit() {
        super.onInit();

        mean2DFrameBuffer = new GroupFrameBuffer(2);
        meanFrameBuffer = new GroupFrameBuffer(1);
        varFrameBuffer = new GroupFrameBuffer(1);
        meanFilter.init();
        varFilter.init();
        copyFilter.init();
        smoothFilter.init();

    }

    private int baseWidth = BASE_SIZE;
    private int baseHeight;

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // Scales the shorter side down to BASE_SIZE and keeps the aspect ratio. For 1080x1920,
        // width is smaller, so the base is 360 x (1920*360/1080) = 360x640. Images whose short
        // side is 360 or less keep their size; for example, 320x240 stays 320x240.
        int short_side = Math.min(width, height);
        if (short_side > BASE_SIZE) {
            if (width < height) {
                baseWidth = BASE_SIZE;
                baseHeight = height * BASE_SIZE / width;
            } else {
                baseWidth = width * BASE_SIZE / height;
                baseHeight = BASE_SIZE;
            }
        } else {
            baseWidth = width;
            baseHeight = height;
        }
        mean2DFrameBuffer.onOutputSizeChanged(baseWidth, baseHeight);
        meanFrameBuffer.onOutputSizeChanged(baseWidth, baseHeight);
        varFrameBuffer.onOutputSizeChanged(baseWidth, baseHeight);
        meanFilter.onOutputSizeChanged(baseWidth, baseHeight);
        varFilter.onOutputSizeChanged(baseWidth, baseHeight);
        copyFilter.onOutputSizeChanged(baseWidth, baseHeight);
        // Only the merge filter works at the full output size.
        smoothFilter.onOutputSizeChanged(width, height);
    }
}
