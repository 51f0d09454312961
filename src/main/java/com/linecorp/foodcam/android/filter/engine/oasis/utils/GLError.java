/*
 * Checks the OpenGL error flag after a call and, on any error, logs the caller's message with the
 * hex code and then throws an unchecked exception.
 */
package com.linecorp.foodcam.android.filter.engine.oasis.utils;

import android.opengl.GLES20;
import android.util.Log;

public class GLError {
    private GLError() {}

    public static void check(String msg) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Log.e("GLError", msg + ": glGetError: 0x" + Integer.toHexString(error));
            throw new RuntimeException("glGetError encountered (see log)");
        }
    }
}
