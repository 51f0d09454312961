/*
 * Base GL filter lifecycle and drawing. init calls onInit to build the program and look up the
 * position, texture-coordinate and input-texture locations, sets the initialized flag, then calls
 * onInitialized; destroy deletes the program and calls onDestroy. onDraw binds the program and
 * drains a queue of uniform writes that the setters add from any thread. It then draws four
 * vertices as a triangle strip with the input on texture unit 0, calling the two draw hooks around
 * the draw call. Subclasses add uniforms by overriding onInit and queue values with the protected
 * setters.
 */
package com.linecorp.foodcam.android.filter.engine.gpuimage;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.linecorp.foodcam.android.filter.engine.gpuimage.attribute.AbleToFilter;

import java.nio.FloatBuffer;
import java.util.LinkedList;

/**
 * Base GL filter: one program made of a vertex and a fragment shader, drawn as a full quad into
 * whatever framebuffer is bound. Without shaders it copies its input texture unchanged. Uniform
 * setters are queued and run on the next draw, on the GL thread.
 */
public class GPUImageFilter implements AbleToFilter {
    /**
     * Pass-through pair: the vertex shader forwards position and texture coordinate, and the
     * fragment shader samples the input there.
     */
    public static final String NO_FILTER_VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            " \n" +
            "varying vec2 textureCoordinate;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}";
    public static final String NO_FILTER_FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            " \n" +
            "uniform sampler2D inputImageTexture;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}";

    /**
     * Queue of pending GL calls. Every access synchronizes on the list itself, so setters called
     * on other threads can add to it while onDraw drains it.
     */
    private final LinkedList<Runnable> mRunOnDraw;
    private final String mVertexShader;
    private final String mFragmentShader;
    protected int mGLProgId;
    protected int mGLAttribPosition;
    protected int mGLUniformTexture;
    protected int mGLAttribTextureCoordinate;
    protected int mOutputWidth;
    protected int mOutputHeight;
    /**
     * Makes init and destroy do their work once per cycle; onDraw draws nothing while it is false.
     */
    private boolean mIsInitialized;

    public GPUImageFilter() {
        this(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }

    public GPUImageFilter(final String vertexShader, final String fragmentShader) {
        mRunOnDraw = new LinkedList<Runnable>();
        mVertexShader = vertexShader;
        mFragmentShader = fragmentShader;
    }

    /** Builds the program; runs once until destroy. Needs a current GL context. */
    @Override
    public final void init() {
        if (mIsInitialized) {
            return;
        }
        // Order matters: locations exist after onInit, so setters queued in onInitialized capture
        // valid locations.
        onInit();
        mIsInitialized = true;
        onInitialized();
    }

    public void onInit() {
        mGLProgId = OpenGlUtils.loadProgram(mVertexShader, mFragmentShader);
        mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgId, "position");
        mGLUniformTexture = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture");
        mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(mGLProgId, "inputTextureCoordinate");
    }

    /** Called after init, when uniform locations exist; subclasses push their start values here. */
    public void onInitialized() {
    }

    @Override
    public final void destroy() {
        if (!mIsInitialized) {
            return;
        }
        // The flag drops before the subclass hook, so a repeat destroy returns early.
        mIsInitialized = false;
        GLES20.glDeleteProgram(mGLProgId);
        onDestroy();
    }

    public void onDestroy() {
    }

    @Override
    public boolean needToDraw() {
        return true;
    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        mOutputWidth = width;
        mOutputHeight = height;
    }

    /** The texture target the input is bound to (an OES input overrides this). */
    protected int getTextureTarget() {
        return GLES20.GL_TEXTURE_2D;
    }

    /**
     * Draws the input texture through the program into the bound framebuffer and returns the
     * input id; returns -1 without drawing before init.
     */
    @Override
    public int onDraw(final int textureId, final FloatBuffer cubeBuffer,
                      final FloatBuffer textureBuffer) {
        // The program is made current first because glUniform calls apply to the current program,
        // and the queued tasks are such calls.
        GLES20.glUseProgram(mGLProgId);
        runPendingOnDrawTasks();
        // Queued writes still run while uninitialized, but nothing is drawn and -1 is returned.
        if (!mIsInitialized) {
            return -1;
        }

        // Both buffers are rewound because glVertexAttribPointer reads from the buffer's current
        // position; each vertex takes two floats.
        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0,
                textureBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);
        // Without an input texture, unit 0 keeps whatever it currently has bound.
        if (textureId != OpenGlUtils.NO_TEXTURE) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(getTextureTarget(), textureId);
            GLES20.glUniform1i(mGLUniformTexture, 0);
        }
        onDrawArraysPre();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
        onDrawArraysAfter();
        // Unbinds on the currently active unit. A subclass that switches units must switch back to
        // unit 0 in onDrawArraysAfter for this to clear the input.
        GLES20.glBindTexture(getTextureTarget(), 0);
        return textureId;
    }

    /** Hook before glDrawArrays: bind extra textures, upload per-frame uniforms. */
    protected void onDrawArraysPre() {
    }

    /** Hook after glDrawArrays: unbind what onDrawArraysPre bound. */
    protected void onDrawArraysAfter() {
    }

    protected void runPendingOnDrawTasks() {
        // Runs tasks in the order they were queued and holds the lock while they run. A runOnDraw
        // from another thread therefore waits until the queue is empty, and a task queued by a
        // running task runs in the same pass.
        synchronized (mRunOnDraw) {
            while (!mRunOnDraw.isEmpty()) {
                mRunOnDraw.removeFirst().run();
            }
        }
    }

    public boolean isInitialized() {
        return mIsInitialized;
    }

    public int getOutputWidth() {
        return mOutputWidth;
    }

    public int getOutputHeight() {
        return mOutputHeight;
    }

    public int getProgram() {
        return mGLProgId;
    }

    public int getAttribPosition() {
        return mGLAttribPosition;
    }

    public int getAttribTextureCoordinate() {
        return mGLAttribTextureCoordinate;
    }

    public int getUniformTexture() {
        return mGLUniformTexture;
    }

    /**
     * Each setter captures location and value at call time and applies them on the next draw, so
     * it needs the location that onInit looks up.
     */
    protected void setInteger(final int location, final int intValue) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform1i(location, intValue);
            }
        });
    }

    protected void setFloat(final int location, final float floatValue) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform1f(location, floatValue);
            }
        });
    }

    protected void setFloatVec2(final int location, final float[] arrayValue) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // FloatBuffer.wrap reads the array when the task runs, so writes to the array
                // before the draw are what gets uploaded.
                GLES20.glUniform2fv(location, 1, FloatBuffer.wrap(arrayValue));
            }
        });
    }

    protected void setFloatVec3(final int location, final float[] arrayValue) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform3fv(location, 1, FloatBuffer.wrap(arrayValue));
            }
        });
    }

    protected void setFloatVec4(final int location, final float[] arrayValue) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform4fv(location, 1, FloatBuffer.wrap(arrayValue));
            }
        });
    }

    protected void setFloatArray(final int location, final float[] arrayValue) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // The uniform array length comes from the Java array's length.
                GLES20.glUniform1fv(location, arrayValue.length, FloatBuffer.wrap(arrayValue));
            }
        });
    }

    protected void setPoint(final int location, final PointF point) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // The point's x and y are read at draw time, not when the setter is called.
                float[] vec2 = new float[]{point.x, point.y};
                GLES20.glUniform2fv(location, 1, vec2, 0);
            }
        });
    }

    protected void setUniformMatrix3f(final int location, final float[] matrix) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // transpose is false, so the nine floats are taken column by column.
                GLES20.glUniformMatrix3fv(location, 1, false, matrix, 0);
            }
        });
    }

    protected void setUniformMatrix4f(final int location, final float[] matrix) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // Same for 4x4: sixteen floats, column by column.
                GLES20.glUniformMatrix4fv(location, 1, false, matrix, 0);
            }
        });
    }

    protected void runOnDraw(final Runnable runnable) {
        synchronized (mRunOnDraw) {
            // Appended at the tail; runPendingOnDrawTasks takes from the head.
            mRunOnDraw.addLast(runnable);
        }
    }
}
