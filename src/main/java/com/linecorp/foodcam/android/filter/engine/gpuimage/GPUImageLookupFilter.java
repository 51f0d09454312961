/*
 * GPU colour-grading filter. Each input pixel's colour addresses a lookup table bitmap, and the
 * result is mixed back with the input by an intensity uniform. onInit loads the table into a
 * texture, onDrawArraysPre binds it on unit 3 for each draw, onDrawArraysAfter unbinds it, and
 * onDestroy deletes it.
 */
package com.linecorp.foodcam.android.filter.engine.gpuimage;

import android.graphics.Bitmap;
import android.opengl.GLES20;

/**
 * Colour lookup through a 512x512 table of 8x8 tiles, each tile 64x64: blue picks the tile, red
 * the column and green the row inside it. intensity mixes the looked-up colour with the input
 * (0 = input, 1 = table colour).
 */
public class GPUImageLookupFilter extends GPUImageFilter {

    public static final String LOOKUP_VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "\n" +
            "varying vec2 textureCoordinate;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}";

    /**
     * blue*63 gives a slice from 0 to 63; the tiles for its floor and ceil are both sampled and
     * blended by the fraction. Example: blue 0.5 gives 31.5, so tile 31 (column 7, row 3) and tile
     * 32 (column 0, row 4) are mixed half and half. The half-texel offset and the span of 0.125
     * minus one texel keep samples between the first and last texel centres of a tile.
     */
    public static final String LOOKUP_FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            "\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture2; // lookup texture\n" +
            "\n" +
            "uniform lowp float intensity;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "\n" +
            "    highp float blueColor = textureColor.b * 63.0;\n" +
            "\n" +
            "    highp vec2 quad1;\n" +
            "    quad1.y = floor(floor(blueColor) / 8.0);\n" +
            "    quad1.x = floor(blueColor) - (quad1.y * 8.0);\n" +
            "\n" +
            "    highp vec2 quad2;\n" +
            "    quad2.y = floor(ceil(blueColor) / 8.0);\n" +
            "    quad2.x = ceil(blueColor) - (quad2.y * 8.0);\n" +
            "\n" +
            "    highp vec2 texPos1;\n" +
            "    texPos1.x = (quad1.x * 0.125) + 0.5/512.0 + ((0.125 - 1.0/512.0) * textureColor.r);\n" +
            "    texPos1.y = (quad1.y * 0.125) + 0.5/512.0 + ((0.125 - 1.0/512.0) * textureColor.g);\n" +
            "\n" +
            "    highp vec2 texPos2;\n" +
            "    texPos2.x = (quad2.x * 0.125) + 0.5/512.0 + ((0.125 - 1.0/512.0) * textureColor.r);\n" +
            "    texPos2.y = (quad2.y * 0.125) + 0.5/512.0 + ((0.125 - 1.0/512.0) * textureColor.g);\n" +
            "\n" +
            "    lowp vec4 newColor1 = texture2D(inputImageTexture2, texPos1);\n" +
            "    lowp vec4 newColor2 = texture2D(inputImageTexture2, texPos2);\n" +
            "\n" +
            "    lowp vec4 newColor = mix(newColor1, newColor2, fract(blueColor));\n" +
            "    gl_FragColor = mix(textureColor, vec4(newColor.rgb, textureColor.w), intensity);\n" +
            "}";

    private int mFilterSecondTextureUniform;
    /**
     * Stays NO_TEXTURE until onInit loads the table, and again after onDestroy deletes it.
     */
    private int mFilterSourceTexture2 = OpenGlUtils.NO_TEXTURE;
    private int mIntensityLocation;
    private float mIntensity;
    /**
     * The caller's bitmap, kept for upload in onInit and returned by getBitmap.
     */
    private Bitmap mBitmap;

    public GPUImageLookupFilter(Bitmap lookupTable) {
        this(lookupTable, 1.0f);
    }

    public GPUImageLookupFilter(Bitmap lookupTable, float intensity) {
        super(LOOKUP_VERTEX_SHADER, LOOKUP_FRAGMENT_SHADER);
        mBitmap = lookupTable;
        mIntensity = intensity;
    }

    @Override
    public void onInit() {
        super.onInit();
        mFilterSecondTextureUniform = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
        mIntensityLocation = GLES20.glGetUniformLocation(getProgram(), "intensity");
        // The first texture unit is the input; the table goes on unit 3.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        mFilterSourceTexture2 = OpenGlUtils.loadTexture(mBitmap, OpenGlUtils.NO_TEXTURE, false);
        // Back to unit 0, so later texture binds in this context land on the input's unit.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Queues the stored intensity now that its location is known.
        setIntensity(mIntensity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check skips deleting when nothing was loaded, and the reset keeps a later onDestroy
        // from deleting the same id.
        if (mFilterSourceTexture2 != OpenGlUtils.NO_TEXTURE) {
            GLES20.glDeleteTextures(1, new int[]{mFilterSourceTexture2}, 0);
            mFilterSourceTexture2 = OpenGlUtils.NO_TEXTURE;
        }
    }

    @Override
    protected void onDrawArraysPre() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mFilterSourceTexture2);
        // The sampler uniform must name unit 3, the same unit the table is bound to.
        GLES20.glUniform1i(mFilterSecondTextureUniform, 3);
    }

    @Override
    protected void onDrawArraysAfter() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        // Leaves unit 0 active, so the base onDraw's final unbind clears the input texture and not
        // the table.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public float getIntensity() {
        return mIntensity;
    }

    public void setIntensity(float intensity) {
        mIntensity = intensity;
        // Queued for the next draw. GLSL mix is linear, so values outside 0 to 1 extrapolate
        // rather than clamp.
        setFloat(mIntensityLocation, mIntensity);
    }
}
