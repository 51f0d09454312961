/*
 * A request/response channel: callers register listeners, send a Request, receive its Response,
 * may open a Connection stream from a Response, and flush.
 */
package unnamed;

import java.io.IOException;

public interface Transport {

    void addListener(EventListener channelEventListener);

    void onPair(Response connection, Response transport);

    void sendRequest(Request request) throws IOException;

    Response receiveResponse(Request request) throws IOException;

    Connection openStream(Response request) throws IOException;

    void flush();

}
