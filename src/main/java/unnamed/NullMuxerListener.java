package unnamed;

/**
 * Muxer listener that ignores every callback.
 */
class NullMuxerListener implements MuxerTask.Listener {
    @Override
    public void onFinish() {
    }

    @Override
    public void onProgress(int progress, int max) {
    }

    @Override
    public void onError() {
    }
}
