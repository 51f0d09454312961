package com.linecorp.foodcam.android.filter.engine.gpuimage.attribute;

import java.nio.FloatBuffer;

/**
 * Something that draws a texture through GL: it is initialised once on the GL thread, told the
 * output size, drawn per frame (returning the texture id that holds its result) and destroyed.
 */
public interface AbleToFilter {

    boolean needToDraw();

    void init();

    void destroy();

    int onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer);

    void onOutputSizeChanged(int width, int height);

    /**
     * Base that makes init and destroy idempotent: onInit runs once until destroy, and onDestroy
     * runs only after an init.
     */
    abstract class SafeFilter implements AbleToFilter {
        private boolean initialized = false;

        @Override
        public boolean needToDraw() {
            return true;
        }

        @Override
        public final void init() {
            if (initialized) {
                return;
            }
            onInit();
            initialized = true;
        }

        @Override
        public final void destroy() {
            if (!initialized) {
                return;
            }
            initialized = false;
            onDestroy();
        }

        public boolean isInitialized() {
            return initialized;
        }

        protected abstract void onInit();

        protected abstract void onDestroy();
    }
}
