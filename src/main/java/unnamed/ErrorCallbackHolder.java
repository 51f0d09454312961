package unnamed;

/**
 * An owner with the callback its failures go to (NotifyFailureRunnable delivers them).
 */
class ErrorCallbackHolder {
    final Object owner;
    final ErrorCallback callback;

    ErrorCallbackHolder(Object owner, ErrorCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    interface ErrorCallback {
        void onError(Object owner, Throwable throwable);
    }
}
