/*
 * Stand-in for Conscrypt's security provider (org.conscrypt, not served): an empty provider with
 * no algorithms, so asking it for TLS fails and the caller's error path runs.
 */
package org.conscrypt;

import java.security.Provider;

public final class OpenSSLProvider extends Provider {
    public OpenSSLProvider() {
        super("Conscrypt", 1.0, "stand-in without algorithms");
    }
}
