package unnamed;

import java.io.IOException;

/** A call of an API method that yields a converted response. */
public interface RequestCall<T> extends Cloneable {
    Response<T> execute() throws IOException;

    void enqueue(ResultCallback<T> callback);

    boolean isCanceled();

    void cancel();

    RequestCall<T> clone();
}
