/*
 * When run, tells the muxer task's listener that it has finished.
 */
package unnamed;

class CallbackRunnable implements Runnable {
    final MuxerTask muxerTask;

    CallbackRunnable(MuxerTask muxerTask) {
        this.muxerTask = muxerTask;
    }

    @Override
    public void run() {
        muxerTask.listener.onFinish();
    }
}
