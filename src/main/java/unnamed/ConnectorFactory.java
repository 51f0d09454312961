package unnamed;

import java.nio.charset.Charset;

/**
 * Makes the connections of a log transport to one log server: host, port, text charset, timeout
 * (ms) and protocol. "thrift" (the only protocol the server speaks) gives a ThriftConnector.
 */
public class ConnectorFactory {
    private final String host;
    private final int port;
    private final Charset charset;
    private final int timeout;
    private final String protocol;
    private boolean debug;

    public ConnectorFactory(String host, int port, Charset charset, int timeout, String protocol) {
        this.host = host;
        this.port = port;
        this.charset = charset;
        this.timeout = timeout;
        this.protocol = protocol;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /** A new connection, or null for a protocol other than thrift. */
    public Connector createConnector() {
        if (protocol == null || "thrift".equalsIgnoreCase(protocol)) {
            return new ThriftConnector(host, port, timeout, debug);
        }
        android.util.Log.e("[NELO2] ConnectorFactory", "unknown protocol " + protocol + " (charset " + charset + ")");
        return null;
    }
}
