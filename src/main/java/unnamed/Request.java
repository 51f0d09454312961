/*
 * An immutable description of an HTTP request: all four parts are fixed at construction and
 * returned by plain accessors.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** An HTTP request: method, URL, headers and an optional body. */
public final class Request {
    private final String method;
    private final String url;
    private final Map<String, String> headers;
    private final byte[] body;

    public Request(String method, String url, Map<String, String> headers, byte[] body) {
        this.method = method;
        this.url = url;
        // The headers are copied in insertion order and wrapped read-only, so later changes to the
        // caller's map do not show here; a null map throws.
        this.headers = Collections.unmodifiableMap(new LinkedHashMap<>(headers));
        this.body = body;
    }

    public String method() {
        return method;
    }

    public String url() {
        return url;
    }

    public Map<String, String> headers() {
        return headers;
    }

    public byte[] body() {
        return body;
    }
}
