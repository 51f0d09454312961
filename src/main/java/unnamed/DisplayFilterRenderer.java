/*
 * Declares a renderer that takes an input surface with a frame size, draws a texture through a
 * screen display filter at a presentation time, and releases its resources.
 */
package unnamed;

import com.linecorp.foodcam.android.filter.engine.oasis.filter.FilterOasisScreenDisplayFilter;

import java.nio.FloatBuffer;

public interface DisplayFilterRenderer {
    void setInput(ReleasableSurface inputSurface, int frameWidth, int frameHeight);
    void draw(int textureName, FilterOasisScreenDisplayFilter screenDisplayFilter, FloatBuffer cubeBuffer, FloatBuffer textureBuffer, long presentationTimeNs);
    void release();
}
