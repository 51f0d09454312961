package unnamed;

import java.lang.reflect.Type;

/** Turns a call into the type an API method returns. */
public interface Adapter<R, T> {
    Type getResponseType();

    T adapt(RequestCall<R> call);
}
