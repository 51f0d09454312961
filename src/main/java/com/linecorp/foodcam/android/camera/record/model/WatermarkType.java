/*
 * Describes animated watermarks stored as frame sheets; TYPE1 has 30 frames of 130x90 laid out
 * five per row. buildMatrix shifts the sheet so the chosen frame sits at the origin, then scales
 * by texelSize.
 */
package com.linecorp.foodcam.android.camera.record.model;

import android.graphics.Matrix;

import com.hxt.caizhuanxianji.R;

public enum WatermarkType {
    NONE(0, 0, 0, 0),
    TYPE1(R.drawable.video_watermark, 30, 130, 90);

    private final int drawableRes;
    private final int count;
    private final int width;
    private final int height;


    WatermarkType(int drawableRes, int count, int width, int height) {
        this.drawableRes = drawableRes;
        this.count = count;
        this.width = width;
        this.height = height;
    }

    private Matrix buildMatrix(int index, float texelSize) {
        int y = index / 5;
        int x = index % 5;
        Matrix matrix = new Matrix();
        matrix.postTranslate(-x * width, -y * height);
        matrix.postScale(texelSize, texelSize);
        return matrix;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public Matrix getMatrixForTime(long timeMs, float texelSize) {
        // Time maps to a frame at 30 per second, capped at count-1. For example, 500 ms gives
        // frame 15, which is row 3 and column 0, so the translation is (0, -270); 2000 ms stays on
        // frame 29. For NONE the width and height are 0, so there is no translation.
        return buildMatrix((int) Math.min(count - 1, (timeMs * 30) / 1000.0f), texelSize);
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public Matrix getLastFrameMatrix(float texelSize) {
        return buildMatrix(count - 1, texelSize);
    }
}
