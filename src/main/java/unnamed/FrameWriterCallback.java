package unnamed;

/**
 * The movie filter engine's side of a decoded frame: waits until the frame reached the texture,
 * draws it through the filters into the encoder surface with its time, and wakes the encoder.
 */
class FrameWriterCallback implements FrameWriter.Callback {
    private static final long FRAME_WAIT_MS = 2500L;

    final MovieFilterEngine engine;

    FrameWriterCallback(MovieFilterEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onFrameRendered(int index, long presentationTimeUs) {
        long deadline = System.currentTimeMillis() + FRAME_WAIT_MS;
        while (!engine.textureRenderer.updateTexImage()) {
            if (System.currentTimeMillis() > deadline) {
                return;
            }
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        engine.filterRenderer.setTextureTransformMatrix(engine.textureRenderer.getTransformMatrix());
        engine.filterRenderer.drawFrame();
        engine.windowSurface.setPresentationTime(presentationTimeUs * 1000L);
        engine.windowSurface.swapBuffers();
        engine.encoderThread.frameAvailable();
        engine.frameCount++;
    }
}
