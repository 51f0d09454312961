package unnamed;

/** One connection to the log server, made by ConnectorFactory for one send and closed after it. */
public interface Connector {
    void close();
}
