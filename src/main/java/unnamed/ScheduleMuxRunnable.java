package unnamed;

/**
 * Holds the shared executor for the given time (microseconds) so that a mux started after it
 * waits until the encoder has written its last frames.
 */
class ScheduleMuxRunnable implements Runnable {
    final VideoMuxer muxer;
    final long timeToMuxInUs;

    ScheduleMuxRunnable(VideoMuxer muxer, long timeToMuxInUs) {
        this.muxer = muxer;
        this.timeToMuxInUs = timeToMuxInUs;
    }

    @Override
    public void run() {
        long ms = Math.max(0L, timeToMuxInUs / 1000L);
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
