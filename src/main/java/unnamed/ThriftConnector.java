/*
 * Turns a log record into an AppendEvent and sends it over a lazily opened framed binary Thrift
 * connection. send builds the event and calls open, which creates the socket, transport and client
 * the first time. A failed send drops the connection through dispose and may try once more. close
 * sets the closed flag, which makes open refuse from then on, and releases the connection.
 */
package unnamed;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TFramedTransport;
import org.apache.thrift.transport.TSocket;
import org.apache.thrift.transport.TTransport;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Sends log records to the log server over Thrift (framed binary protocol, ackedAppend). The
 * connection opens on first send and is released by dispose (CloseTask runs it once).
 */
public class ThriftConnector implements Connector {
    /**
     * Set only by close and never reset. Once it is true, open throws, so no new connection can be
     * made.
     */
    final AtomicBoolean closed = new AtomicBoolean(false);
    final boolean debug;
    private final String host;
    private final int port;
    private final int timeout;
    /**
     * Null until open succeeds, and null again after dispose. open and dispose change transport
     * and client together.
     */
    private TTransport transport;
    private AckedAppendClient client;

    public ThriftConnector(String host, int port, int timeout, boolean debug) {
        this.host = host;
        this.port = port;
        this.timeout = timeout;
        this.debug = debug;
    }

    /**
     * Reuses the client while one exists, so only the first send, or the first send after a
     * dispose, opens a socket.
     */
    private synchronized AckedAppendClient open() throws TException {
        if (closed.get()) {
            throw new TException("connector is closed");
        }
        if (client == null) {
            TSocket socket = new TSocket(host, port, timeout);
            transport = new TFramedTransport(socket);
            transport.open();
            client = new AckedAppendClient(new TBinaryProtocol(transport));
        }
        return client;
    }

    /** Sends one record; with retry, a failed send is tried once more on a new connection. */
    public synchronized AccessResult send(NeloLog log, boolean retry) throws TException {
        // The event is built before any connection exists, so the retry sends exactly the same
        // event.
        AppendEvent event = new AppendEvent();
        event.put("projectName", log.getProjectName());
        event.put("projectVersion", log.getProjectVersion());
        event.put("logType", log.getLogType());
        event.put("logSource", log.getLogSource());
        event.put("body", log.getBody());
        event.put("host", log.getHost());
        // The send time goes as a decimal string because every event value is a string.
        event.put("sendTime", String.valueOf(log.getSendTime()));
        Map<String, String> fields = log.getFields();
        // A null fields map adds nothing; each entry of a non-null map is added after the standard
        // entries.
        if (fields != null) {
            for (Map.Entry<String, String> e : fields.entrySet()) {
                event.put(e.getKey(), e.getValue());
            }
        }
        try {
            return open().ackedAppend(event);
        } catch (TException e) {
            // Drops the connection that failed, so the retry's open call builds a new socket
            // instead of reusing the broken one.
            dispose();
            if (!retry) {
                throw e;
            }
            // close is not synchronized, so it may run from another thread during the send; in
            // that case the first error is thrown rather than trying again.
            if (closed.get()) {
                throw e;
            }
            return open().ackedAppend(event);
        }
    }

    @Override
    public void close() {
        // compareAndSet lets only the first close call dispose; later calls do nothing.
        if (closed.compareAndSet(false, true)) {
            dispose();
        }
    }

    /**
     * Leaves the closed flag alone, so a connector that was only disposed can open again on the
     * next send.
     */
    synchronized void dispose() {
        if (transport != null) {
            transport.close();
        }
        transport = null;
        client = null;
    }
}
