/*
 * Holds connection settings: connect and read timeouts, plus two flags for forced chunked
 * streaming and keep-alive off. The timeout setters return the same instance so calls can be
 * chained, and toString renders every field.
 */
package unnamed;

public class ConnectionOptions {
    private int connectTimeout;
    
    private int readTimeout;
    
    private boolean forceChunkStreamMode;
    
    private boolean forceKeepAliveOff;
    
    public int getConnectTimeout() {
        return connectTimeout;
    }
    
    public int getReadTimeout() {
        return readTimeout;
    }
    
    public boolean isForceChunkStreamMode() {
        return forceChunkStreamMode;
    }
    
    public boolean isForceKeepAliveOff() {
        return forceKeepAliveOff;
    }
    
    public ConnectionOptions setConnectTimeout(int timeout) {
        this.connectTimeout = timeout;
        return this;
    }
    
    public ConnectionOptions setReadTimeout(int timeout) {
        this.readTimeout = timeout;
        return this;
    }
    
    @Override
    public String toString() {
        // With a connect timeout of 5000 and a read timeout of 3000 this gives ConnectionOptions
        // [connectTimeout=5000, readTimeout=3000, forceChunkStreamMode=false,
        // forceKeepAliveOff=false].
        return Strings.newBuilder("ConnectionOptions [connectTimeout=").append(this.connectTimeout)
            .append(", readTimeout=").append(this.readTimeout).append(", forceChunkStreamMode=")
            .append(this.forceChunkStreamMode).append(", forceKeepAliveOff=").append(this.forceKeepAliveOff)
            .append("]").toString();
    }
}
