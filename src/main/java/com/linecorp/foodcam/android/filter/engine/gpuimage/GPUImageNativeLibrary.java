/*
 * Declares two native converters from a YUV byte array to an int pixel array, and loads their
 * shared library when the class is first initialised.
 */
package com.linecorp.foodcam.android.filter.engine.gpuimage;

public class GPUImageNativeLibrary {
    
    public native static void YUVtoRBGA(byte[] yuv, int width, int height, int[] out);
    
    public native static void YUVtoARBG(byte[] yuv, int width, int height, int[] out);
    
    static {
        System.loadLibrary("gpuimage-library");
    }

}
