/*
 * Holds one response's status, its message, and either a converted body or error text. success
 * always reports 200 "OK"; error accepts only codes of 400 and above and leaves the body null.
 */
package unnamed;

import android.support.annotation.Nullable;

/** An HTTP response: status, message and the converted body (null for an error status). */
public class Response<T> {
    private final int code;
    private final String message;
    @Nullable
    private final T body;
    @Nullable
    private final String errorBody;

    public Response(int code, String message, @Nullable T body, @Nullable String errorBody) {
        this.code = code;
        this.message = message;
        this.body = body;
        this.errorBody = errorBody;
    }

    public static <T> Response<T> success(@Nullable T body) {
        return new Response<>(200, "OK", body, null);
    }

    public static <T> Response<T> error(int code, String errorBody) {
        // Codes below 400, such as 302 or 200, are rejected, so a response built by error() can
        // never count as successful.
        if (code < 400) {
            throw new IllegalArgumentException("code < 400: " + code);
        }
        return new Response<>(code, "Response.error()", null, errorBody);
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    /**
     * Half-open 2xx range: 200 and 299 pass, while 300 and every code from error() do not.
     */
    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    @Nullable
    public T body() {
        return body;
    }

    @Nullable
    public String errorBody() {
        return errorBody;
    }

    @Override
    public String toString() {
        return "Response{code=" + code + ", message=" + message + "}";
    }
}
