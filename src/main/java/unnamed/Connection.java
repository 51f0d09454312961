package unnamed;

import android.support.annotation.Nullable;

import java.net.Socket;

/** A connection a call's exchanges run on. */
public interface Connection {
    Socket socket();

    @Nullable
    Handshake handshake();

    Protocol protocol();
}
