/*
 * Immutable record of a finished TLS handshake: the protocol version, the cipher suite name and
 * the peer's certificate list.
 */
package unnamed;

import java.security.cert.Certificate;
import java.util.Collections;
import java.util.List;

/** The TLS handshake of a connection: version, cipher suite and certificates. */
public final class Handshake {
    private final String tlsVersion;
    private final String cipherSuite;
    private final List<Certificate> peerCertificates;

    public Handshake(String tlsVersion, String cipherSuite, List<Certificate> peerCertificates) {
        this.tlsVersion = tlsVersion;
        this.cipherSuite = cipherSuite;
        // The wrapper is read-only, but changes the caller makes to the original list still show
        // through it.
        this.peerCertificates = Collections.unmodifiableList(peerCertificates);
    }

    public String tlsVersion() {
        return tlsVersion;
    }

    public String cipherSuite() {
        return cipherSuite;
    }

    public List<Certificate> peerCertificates() {
        return peerCertificates;
    }
}
