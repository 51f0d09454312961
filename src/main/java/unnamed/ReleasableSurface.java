package unnamed;

import android.view.Surface;

/**
 * pair Surface와 EGLSurface를 들고 있음.
 */
public class ReleasableSurface extends DisplaySurface {
    /**
     * this.surface는 releaseOnClose 값이 true일 때만 release 한다.
     */
    private Surface surface;
    private boolean releaseOnClose;

    public ReleasableSurface(EglCore eglCore, Surface surface, boolean releaseOnClose) {
        super(eglCore);

        // The EGL window surface is built from the Surface before the fields are stored.
        createWindowSurface(surface);

        this.surface = surface;
        this.releaseOnClose = releaseOnClose;
    }

    /**
     * 1. eglSurface를 release 한다.
     * 2. releaseOnClose 값이 true일경우에만 surface를 release 한다.
     * 3. surface = null;
     */
    public void release() {
        releaseEglSurface();

        if(this.surface != null) {
            if(this.releaseOnClose) {
                this.surface.release();
            }
            // Nulled so a second release() skips the Surface. releaseEglSurface is still called
            // every time.
            this.surface = null;
        }
    }
}
