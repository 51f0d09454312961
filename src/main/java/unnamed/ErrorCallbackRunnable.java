package unnamed;

/** Reports an error to the task's listener. */
class ErrorCallbackRunnable implements Runnable {
  final MuxerTask muxerTask;

  /**
   * The listener is read from the task when run, not when this is built.
   */
  ErrorCallbackRunnable(MuxerTask muxerTask) {
    this.muxerTask = muxerTask;
  }

  @Override
  public void run() {
    muxerTask.listener.onError();
  }
}
