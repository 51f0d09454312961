package com.linecorp.foodcam.android.filter.engine.oasis.filter;

import android.opengl.GLES20;
import android.opengl.Matrix;

/**
 * Input stage for a bitmap texture: texture coordinates go through a 4x4 transform (orientation
 * of the bitmap) before sampling, and the result is drawn into the group frame buffer.
 */
public class FilterOasisImageInputFilter extends FilterOasisCopyFilter {
    public static final String VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "uniform mat4 textureTransform;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = (textureTransform * vec4(inputTextureCoordinate.xy, 0.0, 1.0)).xy;\n" +
            "}";

    private int textureTransformLocation;
    protected float[] textureTransform = new float[16];

    public FilterOasisImageInputFilter() {
        this(VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }

    protected FilterOasisImageInputFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
        Matrix.setIdentityM(textureTransform, 0);
    }

    @Override
    public void onInit() {
        super.onInit();
        textureTransformLocation = GLES20.glGetUniformLocation(getProgram(), "textureTransform");
    }

    /** A 16-value column-major matrix; null or a short array keeps the current one. */
    public void setTextureTransformMatrix(float[] matrix) {
        if (matrix == null || matrix.length < 16) {
            return;
        }
        System.arraycopy(matrix, 0, textureTransform, 0, 16);
    }

    public float[] getTextureTransformMatrix() {
        return textureTransform;
    }

    @Override
    protected void onDrawArraysPre() {
        GLES20.glUniformMatrix4fv(textureTransformLocation, 1, false, textureTransform, 0);
    }
}
