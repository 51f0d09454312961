/*
 * Runs a deferred load into a future target, but only if that target has not been cancelled by the
 * time run() executes. The same request object is passed as both arguments to into().
 */
package unnamed;

class CancelableLoadTask implements Runnable {

    final RequestBuilder            builder;
    final RequestFutureTarget       request;

    CancelableLoadTask(RequestBuilder builder, RequestFutureTarget request) {
        super();
        this.builder = builder;
        this.request = request;
    }

    @Override
    public void run() {
        if (!this.request.isCancelled()) {
            this.builder
                    .into(this.request, this.request);
        }

    }

}
