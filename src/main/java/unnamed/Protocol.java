/*
 * Maps each protocol to the exact name used on the wire and back.
 */
package unnamed;

import java.io.IOException;

/** Protocols a connection can speak, with their ALPN names. */
public enum Protocol {
    HTTP_1_0("http/1.0"),
    HTTP_1_1("http/1.1"),
    SPDY_3("spdy/3.1"),
    HTTP_2("h2"),
    QUIC("quic");

    private final String protocol;

    Protocol(String protocol) {
        this.protocol = protocol;
    }

    /**
     * Linear, case-sensitive match on the wire name: get("h2") is HTTP_2, while "H2" or null
     * throws IOException.
     */
    public static Protocol get(String protocol) throws IOException {
        for (Protocol p : values()) {
            if (p.protocol.equals(protocol)) {
                return p;
            }
        }
        throw new IOException("Unexpected protocol: " + protocol);
    }

    @Override
    public String toString() {
        // Returns the wire name, so get(p.toString()) gives p back.
        return protocol;
    }
}
