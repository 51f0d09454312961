/*
 * Stand-in for the rendering engine's com.linecorp.kuru.impl.GPUImageFilter: its pass-through
 * filter, here the app's own GL pass-through filter.
 */
package com.linecorp.kuru.impl;

public class GPUImageFilter extends com.linecorp.foodcam.android.filter.engine.gpuimage.GPUImageFilter {
    public GPUImageFilter() {
        super();
    }

    public GPUImageFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }
}
