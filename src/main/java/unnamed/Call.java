/*
 * A cancellable call that runs synchronously with execute or asynchronously with enqueue and a
 * Callback.
 */
package unnamed;

import java.io.IOException;

public interface Call<T> extends Cloneable {

    Response execute() throws IOException;

    void enqueue(Callback callback);

    void cancel();

    boolean isCanceled();

    interface Factory {
    }
}
