/*
 * Delivers a stored throwable, together with the holder's owner, to the holder's callback when
 * run, so the report can be posted to any executor.
 */
package unnamed;

class NotifyFailureRunnable implements Runnable {
    final ErrorCallbackHolder holder;
    final Throwable throwable;

    NotifyFailureRunnable(ErrorCallbackHolder holder2, Throwable throwable) {
        holder = holder2;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        holder.callback.onError(holder.owner, throwable);
    }
}
