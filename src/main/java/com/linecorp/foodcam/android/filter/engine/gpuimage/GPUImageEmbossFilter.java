/*
 * Emboss effect that uses a 3x3 convolution whose kernel scales with intensity, which defaults to
 * 1.
 */
package com.linecorp.foodcam.android.filter.engine.gpuimage;

public class GPUImageEmbossFilter extends GPUImage3x3ConvolutionFilter {
	private float mIntensity;
    public GPUImageEmbossFilter() {
    	mIntensity = 1.0f;
    }
    public GPUImageEmbossFilter(float intensity) {
    	mIntensity = intensity;
    }
    
    public float getIntensity() {
    	return mIntensity;
    }
    
    @Override
    public void onInit() {
    	super.onInit();
    	// Re-applies the stored intensity after the parent has initialised.
    	setIntensity(mIntensity);
    }

    public void setIntensity(float intensity) {
    	mIntensity = intensity;
        // The weights sum to 1 for any intensity, so flat regions keep their value. An intensity
        // of 1 gives rows (-2, -1, 0), (-1, 1, 1) and (0, 1, 2), and 0 gives the identity.
        float[] mat = new float[]{
                            -2.0f * intensity,  -intensity, 0.0f,
                            -intensity,		    1.0f,       intensity,
                            0.0f,               intensity,  intensity * 2.0f
        };
        setConvolutionKernel(mat);
    }
}
