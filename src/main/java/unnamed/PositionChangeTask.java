/*
 * Carries two positions fixed at construction and, when run, passes them to the listener held by
 * the given MuxerTask through onProgress.
 */
package unnamed;

class PositionChangeTask implements Runnable {

    final MuxerTask muxertask;
    final int fromPosition;
    final int toPosition;

    public void run() {
        muxertask.listener.onProgress(fromPosition, toPosition);
    }

    PositionChangeTask(MuxerTask muxertask1, int i, int j) {
        muxertask = muxertask1;
        fromPosition = i;
        toPosition = j;
    }

}
