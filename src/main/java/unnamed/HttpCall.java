package unnamed;

import java.io.IOException;

/**
 * A call whose raw response is turned into a ParsedResponse by its converter: body of a 2xx
 * response converted, error bodies kept as text.
 */
public class HttpCall<T> implements Call<T> {
    private final Call<?> rawCall;
    private final ResponseConverter converter;

    public HttpCall(Call<?> rawCall, ResponseConverter converter) {
        this.rawCall = rawCall;
        this.converter = converter;
    }

    @SuppressWarnings("unchecked")
    ParsedResponse<T> parseResponse(Response rawResponse) throws IOException {
        Object body = rawResponse.body();
        if (!rawResponse.isSuccessful()) {
            String error = body == null ? null : String.valueOf(body);
            return new ParsedResponse<>(rawResponse.code(), rawResponse.message(), null, error);
        }
        if (rawResponse.code() == 204 || rawResponse.code() == 205 || body == null) {
            return new ParsedResponse<>(rawResponse.code(), rawResponse.message(), null, null);
        }
        T converted = (T) converter.convert(body);
        return new ParsedResponse<>(rawResponse.code(), rawResponse.message(), converted, null);
    }

    @Override
    public Response execute() throws IOException {
        return parseResponse(rawCall.execute());
    }

    @Override
    public void enqueue(Callback callback) {
        rawCall.enqueue(callback);
    }

    /** Runs the call and hands the parsed result to callback. */
    public void enqueue(ResultCallback<T> callback) {
        rawCall.enqueue(new CallbackWrapper(this, callback));
    }

    @Override
    public void cancel() {
        rawCall.cancel();
    }

    @Override
    public boolean isCanceled() {
        return rawCall.isCanceled();
    }
}
