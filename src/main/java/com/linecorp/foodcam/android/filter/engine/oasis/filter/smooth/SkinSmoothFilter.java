/*
 * Smooths an image by bilateral filtering it at half resolution. The blurred result then goes to a
 * process filter, which combines it with the original input at full size. The two bilateral
 * parameters are static observable values shared by every instance. Each initialized instance
 * subscribes to them, so a change to either value reaches its bilateral filter, and onDestroy
 * disposes those subscriptions.
 */
package com.linecorp.foodcam.android.filter.engine.oasis.filter.smooth;

import android.opengl.GLES20;

import com.linecorp.foodcam.android.filter.engine.oasis.GroupFrameBuffer;
import com.linecorp.foodcam.android.filter.engine.oasis.filter.FilterOasisBilateralFilter;
import com.linecorp.foodcam.android.filter.engine.oasis.utils.FilterChain;

import java.nio.FloatBuffer;

import unnamed.Callback2;
import unnamed.ObservableValue;

public class SkinSmoothFilter extends FilterChain {
    /**
     * These values are static, so setting one updates every SkinSmoothFilter instance that has
     * been initialized.
     */
    public static ObservableValue<Float> bilateralTexelSpacing = ObservableValue.create(2.35f);
    public static ObservableValue<Float> bilateralDistanceNormalize = ObservableValue.create(4.44f);

    private GroupFrameBuffer halfFrameBuffer;
    /**
     * Collects the subscriptions made in onInit so onDestroy can dispose them together.
     */
    HandySubscription subscription = new HandySubscription();
    private FilterOasisBilateralFilter bilateralFilter =
            new FilterOasisBilateralFilter(bilateralTexelSpacing.getValue(),
                    bilateralDistanceNormalize.getValue());

    private SkinSmoothProcessFilter processFilter = new SkinSmoothProcessFilter();

    public SkinSmoothFilter() {
        super(false);
    }

    /**
     * Pushes the current values of both parameters, whichever one changed.
     */
    private void updateFilter() {
        bilateralFilter.updateParameter(
                bilateralTexelSpacing.getValue(),
                bilateralDistanceNormalize.getValue()
        );
    }

    @Override
    public void onDestroy() {
        bilateralFilter.onDestroy();
        processFilter.onDestroy();
        halfFrameBuffer.destroyFrameBuffers();
        subscription.release();
    }

    @Override
    public int onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        //bilateral1 将 输入纹理 进行 bilateral 滤波
        GLES20.glViewport(0, 0, outputWidth / 2, outputHeight / 2);

        // The bilateral pass draws into halfFrameBuffer, which onInit attaches to it.
        int bilateralTextureId = bilateralFilter.onDraw(textureId, cubeBuffer, textureBuffer);

        //最后的处理
        GLES20.glViewport(0, 0, outputWidth, outputHeight);
        groupFrameBuffer.bind();

        // The process filter reads the bilateral result as its second texture. The original input
        // is passed as its main texture.
        processFilter.filterSourceTexture2 = bilateralTextureId;
        processFilter.onDraw(textureId, cubeBuffer, textureBuffer);

        return groupFrameBuffer.unbind();
    }

    @Override
    public void onInit() {
        super.onInit();
        // The buffer is created here rather than in the constructor, so onOutputSizeChanged and
        // onDestroy require onInit to have run first.
        halfFrameBuffer = new GroupFrameBuffer(2);
        bilateralFilter.setGroupFrameBuffer(halfFrameBuffer);
        bilateralFilter.init();

        processFilter.init();

        subscription.add(bilateralTexelSpacing.subscribe(new Callback2<Float>() {
            @Override
            public void call(Float aFloat) {
                updateFilter();
            }
        }));

        subscription.add(bilateralDistanceNormalize.subscribe(new Callback2<Float>() {
            @Override
            public void call(Float aFloat) {
                updateFilter();

            }
        }));

    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // Integer halving rounds down; for example, 1081x1921 becomes 540x960 for the bilateral
        // stage.
        halfFrameBuffer.onOutputSizeChanged(width / 2, height / 2);
        bilateralFilter.onOutputSizeChanged(width / 2, height / 2);
        processFilter.onOutputSizeChanged(width, height);
    }
}
