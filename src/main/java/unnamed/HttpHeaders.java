/*
 * Static factory for immutable key/value header pairs; header(key, value) is shorthand for the
 * nested constructor.
 */
package unnamed;

/** Header name/value pairs for tracking requests. */
public final class HttpHeaders {
    private HttpHeaders() {
    }

    public static Header header(String key, String value) {
        return new Header(key, value);
    }

    public static final class Header {
        private final String key;
        private final String value;

        /**
         * Neither the key nor the value is checked, so either may be null.
         */
        public Header(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
