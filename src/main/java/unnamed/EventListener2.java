/*
 * Provides no-op hooks for each stage of a network call: start, DNS, connect and secure connect,
 * acquiring and releasing a connection, request and response headers and bodies, and end or
 * failure. Subclasses override only the events they care about.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import javax.annotation.Nullable;

public abstract class EventListener2 {
    /**
     * An anonymous subclass that overrides nothing, so every event it receives is ignored; it can
     * serve where some listener is needed but none is wanted.
     */
    public static final EventListener2 NONE = new EventListener2() { };

    public EventListener2() {
    }

    /**
     * Returns a new ListenerFactory wrapping the given listener on every call.
     */
    static Factory factory(EventListener2 listener) {
        return new ListenerFactory(listener);
    }

    public void callStart(Call call) {
    }

    public void dnsStart(Call call, String domainName) {
    }

    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
    }

    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
    }

    public void secureConnectEnd(Call call, Handshake handshake) {
    }

    /**
     * The protocol may be null when none is known at this point.
     */
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Protocol protocol) {
    }

    /**
     * The IOException passed here describes why this connection attempt failed.
     */
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Protocol protocol, IOException ioe) {
    }

    public void connectionAcquired(Call call, Connection connection) {
    }

    public void connectionReleased(Call call, Connection connection) {
    }

    public void requestHeadersStart(Call call) {
    }

    public void requestHeadersEnd(Call call) {
    }

    /**
     * byteCount carries the size of the request body for this event.
     */
    public void requestBodyStart(Call call, long byteCount) {
    }

    public void requestBodyEnd(Call call, long byteCount) {
    }

    public void responseHeadersStart(Call call) {
    }

    public void responseHeadersEnd(Call call, HttpResponse response) {
    }

    public void responseBodyStart(Call call) {
    }

    public void responseBodyEnd(Call call) {
    }

    public void callEnd(Call call) {
    }

    /**
     * Receives the IOException that ended the call, in place of callEnd.
     */
    public void callFailed(Call call, IOException ioe) {
    }

    /**
     * Declares no members here.
     */
    public static interface Factory {
    }
}
