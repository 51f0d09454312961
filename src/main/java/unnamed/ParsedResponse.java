package unnamed;

import android.support.annotation.Nullable;

/** A response whose body has been converted. */
public class ParsedResponse<T> extends Response<T> {
    public ParsedResponse(int code, String message, @Nullable T body, @Nullable String errorBody) {
        super(code, message, body, errorBody);
    }
}
