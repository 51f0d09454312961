package unnamed;

/** A response received over an HTTP connection (status, then closed by the caller). */
public interface HttpResponse extends HttpConnection {
}
