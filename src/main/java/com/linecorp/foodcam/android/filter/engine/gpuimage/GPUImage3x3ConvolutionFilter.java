/*
 * GPU filter whose vertex shader passes the fragment shader nine sample points: the pixel and its
 * eight neighbours, one texel apart. The fragment shader sums their colours weighted by a 3x3
 * matrix uniform and keeps the centre's alpha. The kernel lives in a Java array. It is uploaded
 * once uniform locations exist after init, and again on each setConvolutionKernel. The texel step
 * is set on each output size change. All uniform writes go through the base class queue and reach
 * the GPU on the next draw.
 */
package com.linecorp.foodcam.android.filter.engine.gpuimage;

import android.opengl.GLES20;

/**
 * Convolves each pixel with a 3x3 kernel over its direct neighbours (one texel apart at the
 * current output size). The default kernel is the identity.
 */
public class GPUImage3x3ConvolutionFilter extends GPUImageFilter {
    /**
     * Neighbour coordinates are one-texel offsets, and top means a smaller y texture coordinate.
     * So topRight adds texelWidth and subtracts texelHeight, while bottomLeft does the reverse.
     */
    public static final String THREE_X_THREE_TEXTURE_SAMPLING_VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "\n" +
            "uniform highp float texelWidth; \n" +
            "uniform highp float texelHeight; \n" +
            "\n" +
            "varying vec2 textureCoordinate;\n" +
            "varying vec2 leftTextureCoordinate;\n" +
            "varying vec2 rightTextureCoordinate;\n" +
            "\n" +
            "varying vec2 topTextureCoordinate;\n" +
            "varying vec2 topLeftTextureCoordinate;\n" +
            "varying vec2 topRightTextureCoordinate;\n" +
            "\n" +
            "varying vec2 bottomTextureCoordinate;\n" +
            "varying vec2 bottomLeftTextureCoordinate;\n" +
            "varying vec2 bottomRightTextureCoordinate;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "\n" +
            "    vec2 widthStep = vec2(texelWidth, 0.0);\n" +
            "    vec2 heightStep = vec2(0.0, texelHeight);\n" +
            "    vec2 widthHeightStep = vec2(texelWidth, texelHeight);\n" +
            "    vec2 widthNegativeHeightStep = vec2(texelWidth, -texelHeight);\n" +
            "\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "    leftTextureCoordinate = inputTextureCoordinate.xy - widthStep;\n" +
            "    rightTextureCoordinate = inputTextureCoordinate.xy + widthStep;\n" +
            "\n" +
            "    topTextureCoordinate = inputTextureCoordinate.xy - heightStep;\n" +
            "    topLeftTextureCoordinate = inputTextureCoordinate.xy - widthHeightStep;\n" +
            "    topRightTextureCoordinate = inputTextureCoordinate.xy + widthNegativeHeightStep;\n" +
            "\n" +
            "    bottomTextureCoordinate = inputTextureCoordinate.xy + heightStep;\n" +
            "    bottomLeftTextureCoordinate = inputTextureCoordinate.xy - widthNegativeHeightStep;\n" +
            "    bottomRightTextureCoordinate = inputTextureCoordinate.xy + widthHeightStep;\n" +
            "}";

    /**
     * GLSL indexes a mat3 column first, and the matrix is uploaded untransposed, so
     * convolutionMatrix[0] holds the first three floats of the Java array. The top row of
     * neighbours therefore takes array elements 0 to 2. Only rgb is convolved; alpha comes from
     * the centre sample.
     */
    public static final String THREE_X_THREE_TEXTURE_SAMPLING_FRAGMENT_SHADER = "" +
            "precision highp float;\n" +
            "\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "\n" +
            "uniform mediump mat3 convolutionMatrix;\n" +
            "\n" +
            "varying vec2 textureCoordinate;\n" +
            "varying vec2 leftTextureCoordinate;\n" +
            "varying vec2 rightTextureCoordinate;\n" +
            "\n" +
            "varying vec2 topTextureCoordinate;\n" +
            "varying vec2 topLeftTextureCoordinate;\n" +
            "varying vec2 topRightTextureCoordinate;\n" +
            "\n" +
            "varying vec2 bottomTextureCoordinate;\n" +
            "varying vec2 bottomLeftTextureCoordinate;\n" +
            "varying vec2 bottomRightTextureCoordinate;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    mediump vec4 bottomColor = texture2D(inputImageTexture, bottomTextureCoordinate);\n" +
            "    mediump vec4 bottomLeftColor = texture2D(inputImageTexture, bottomLeftTextureCoordinate);\n" +
            "    mediump vec4 bottomRightColor = texture2D(inputImageTexture, bottomRightTextureCoordinate);\n" +
            "    mediump vec4 centerColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    mediump vec4 leftColor = texture2D(inputImageTexture, leftTextureCoordinate);\n" +
            "    mediump vec4 rightColor = texture2D(inputImageTexture, rightTextureCoordinate);\n" +
            "    mediump vec4 topColor = texture2D(inputImageTexture, topTextureCoordinate);\n" +
            "    mediump vec4 topRightColor = texture2D(inputImageTexture, topRightTextureCoordinate);\n" +
            "    mediump vec4 topLeftColor = texture2D(inputImageTexture, topLeftTextureCoordinate);\n" +
            "\n" +
            "    mediump vec4 resultColor = topLeftColor * convolutionMatrix[0][0] + topColor * convolutionMatrix[0][1] + topRightColor * convolutionMatrix[0][2];\n" +
            "    resultColor += leftColor * convolutionMatrix[1][0] + centerColor * convolutionMatrix[1][1] + rightColor * convolutionMatrix[1][2];\n" +
            "    resultColor += bottomLeftColor * convolutionMatrix[2][0] + bottomColor * convolutionMatrix[2][1] + bottomRightColor * convolutionMatrix[2][2];\n" +
            "\n" +
            "    gl_FragColor = vec4(resultColor.rgb, centerColor.a);\n" +
            "}";

    /**
     * Kept so the kernel can be pushed again when the filter is initialized; setConvolutionKernel
     * replaces it.
     */
    private float[] mConvolutionKernel;
    private int mUniformConvolutionMatrix;
    private int mUniformTexelWidthLocation;
    private int mUniformTexelHeightLocation;

    public GPUImage3x3ConvolutionFilter() {
        // Default kernel: weight 1 on the centre and 0 elsewhere, so each pixel comes out as its
        // own colour.
        this(new float[]{
                0.0f, 0.0f, 0.0f,
                0.0f, 1.0f, 0.0f,
                0.0f, 0.0f, 0.0f
        });
    }

    public GPUImage3x3ConvolutionFilter(final float[] convolutionKernel) {
        super(THREE_X_THREE_TEXTURE_SAMPLING_VERTEX_SHADER, THREE_X_THREE_TEXTURE_SAMPLING_FRAGMENT_SHADER);
        // Only stored here, because the uniform location is unknown until onInit builds the
        // program.
        mConvolutionKernel = convolutionKernel;
    }

    @Override
    public void onInit() {
        super.onInit();
        // super.onInit must run first, since getProgram returns the program it builds.
        mUniformConvolutionMatrix = GLES20.glGetUniformLocation(getProgram(), "convolutionMatrix");
        mUniformTexelWidthLocation = GLES20.glGetUniformLocation(getProgram(), "texelWidth");
        mUniformTexelHeightLocation = GLES20.glGetUniformLocation(getProgram(), "texelHeight");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Queues the stored kernel now that its uniform location is known.
        setConvolutionKernel(mConvolutionKernel);
    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        // super keeps the size in mOutputWidth and mOutputHeight before the texel steps are
        // queued.
        super.onOutputSizeChanged(width, height);
        // One texel at the new size; a zero size leaves the step at 0 instead of infinity.
        setFloat(mUniformTexelWidthLocation, width > 0 ? 1.0f / width : 0f);
        setFloat(mUniformTexelHeightLocation, height > 0 ? 1.0f / height : 0f);
    }

    /** Nine weights, row by row from the top-left neighbour. */
    public void setConvolutionKernel(final float[] convolutionKernel) {
        mConvolutionKernel = convolutionKernel;
        // The upload is queued and runs on the next draw. The task keeps a reference to the array,
        // so writes into that array before then are what gets uploaded.
        setUniformMatrix3f(mUniformConvolutionMatrix, mConvolutionKernel);
    }
}
