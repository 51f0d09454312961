/*
 * Adapts a raw Callback to a ResultCallback by first parsing the Response through the owning
 * HttpCall. Every call into the ResultCallback is guarded, so an exception from listener code is
 * printed and not rethrown.
 */
package unnamed;

import java.io.IOException;

/**
 * Passes the parsed result or the failure of a call on to the result callback.
 */
class CallbackWrapper implements Callback {

    final HttpCall outer;
    final ResultCallback callback;

    CallbackWrapper(HttpCall outer, ResultCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call call, Response response) {
        ParsedResponse val;
        try {
            val = outer.parseResponse(response);
        } catch (Throwable t) {
            try {
                callback.onFailure(this.outer, t);
            } catch (Throwable t1) {
                t1.printStackTrace();
            }
            return;
        }
        // This call is kept outside the parse try, so an exception thrown by onResponse is not
        // reported a second time as a failure.
        try {
            callback.onResponse(this.outer, val);
        } catch (Throwable t2) {
            t2.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        try {
            callback.onFailure(this.outer, e);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
