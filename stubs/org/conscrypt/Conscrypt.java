/*
 * Stand-in for Conscrypt (org.conscrypt, not served): reports itself unavailable and treats no
 * socket as its own, so callers fall back to the platform's TLS.
 */
package org.conscrypt;

import javax.net.ssl.SSLSocket;

public final class Conscrypt {
    private Conscrypt() {
    }

    public static boolean isAvailable() {
        return false;
    }

    public static void setUseEngineSocketByDefault(boolean useEngineSocket) {
    }

    public static boolean isConscrypt(SSLSocket socket) {
        return false;
    }

    public static void setUseSessionTickets(SSLSocket socket, boolean useSessionTickets) {
        throw new IllegalArgumentException("not a Conscrypt socket");
    }

    public static void setHostname(SSLSocket socket, String hostname) {
        throw new IllegalArgumentException("not a Conscrypt socket");
    }

    public static void setApplicationProtocols(SSLSocket socket, String[] protocols) {
        throw new IllegalArgumentException("not a Conscrypt socket");
    }

    public static String getApplicationProtocol(SSLSocket socket) {
        throw new IllegalArgumentException("not a Conscrypt socket");
    }
}
