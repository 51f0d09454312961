/*
 * Reads OpenGL pixels back into Android bitmaps. To read a texture, it attaches the texture to a
 * single framebuffer created on first use, reads RGBA bytes from the bound framebuffer, and then
 * restores the framebuffer binding found on entry. It can also log a pending GL error without
 * throwing.
 */
package com.linecorp.foodcam.android.filter.engine.oasis.utils;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class GLHelper {

	public static final String TAG = "GLHelper";
	
	public static boolean useShareEglContext() {
		return false;
	}
	
	private static int[] bufferId;
	public static void init(){
		// The framebuffer is generated only once, and later calls return at once because bufferId
		// is already set.
		if(bufferId != null){
			return;
		}
		
		bufferId = new int[1];
		GLES20.glGenFramebuffers(1, bufferId, 0);
	}
	
	public static Bitmap buildBitmapFromGL(int textureId, int width, int height) {
		init();
		int[] oldFrameBuffer = new int[1];
		// The caller's framebuffer binding is saved so it can be bound again at the end, after the
		// helper framebuffer and the 2D texture binding are cleared.
		GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, oldFrameBuffer, 0);
		GLES20.glViewport(0, 0, width, height);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, bufferId[0]);
		
		GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER,
				GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0);

		Bitmap bitmp = buildBitmapFromGL(0, 0, width, height);
		
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, oldFrameBuffer[0]);
		return bitmp;
	}

	public static Bitmap buildBitmapFromGL(int x, int y, int width, int height) {
		// A non-positive size yields a 1x1 bitmap instead of attempting a zero-length read.
		if (width <= 0 || height <= 0) {
			return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		}

		// RGBA and ARGB_8888 both use 4 bytes per pixel, so a 100x50 read fills 20000 bytes, which
		// the bitmap then takes as they are.
		byte[] bytes = new byte[width * height * 4];

		ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
		byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

		GLES20.glReadPixels(x, y, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, byteBuffer);

		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.copyPixelsFromBuffer(byteBuffer);

		return bitmap;

	}

	/**
	 * Logs the current OpenGL error, if any, for the given operation name.
	 * 
	 * @param glOperation
	 *            - Name of the OpenGL call to check.
	 */
	public static void checkGlError(String glOperation) {
		// Unlike GLError.check, this only logs, so drawing continues.
		int error = GLES20.glGetError();
		if (error != GLES20.GL_NO_ERROR) {
			Log.e(TAG, glOperation + ": glError 0x" + Integer.toHexString(error));
		}
	}
	
}
