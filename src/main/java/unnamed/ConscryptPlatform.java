/*
 * Supplies TLS through the Conscrypt library when it is present and usable, building SSL contexts
 * from its OpenSSL provider and setting the hostname, session tickets and ALPN protocols on its
 * sockets.
 */
package unnamed;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.List;

import javax.annotation.Nullable;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;
import org.conscrypt.OpenSSLProvider;

public class ConscryptPlatform extends SslPlatform {
  private ConscryptPlatform() {
  }

  public static SslPlatform buildIfSupported() {
    try {
      // Throws ClassNotFoundException when Conscrypt is not on the classpath, which ends in a null
      // result.
      Class.forName("org.conscrypt.ConscryptEngineSocket");

      if (Conscrypt.isAvailable()) {
        // Changes Conscrypt's global default before the platform is returned.
        Conscrypt.setUseEngineSocketByDefault(true);
        return new ConscryptPlatform();
      } else {
        return null;
      }
    } catch (ClassNotFoundException e) {
    }
    return null;
  }

  private Provider getProvider() {
    // A new provider instance is made on each call.
    return new OpenSSLProvider();
  }

  @Override
  public SSLContext newSSLContext() {
    try {
      return SSLContext.getInstance("TLS", this.getProvider());
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException("No TLS provider", e);
    }
  }

  @Override
  public void configureTlsExtensions(SSLSocket sslSocket, String hostname, List<Protocol> protocols) {
    if (Conscrypt.isConscrypt(sslSocket)) {
      // Session tickets and the SNI hostname are set only when a hostname is given; ALPN protocols
      // are set either way.
      if (hostname != null) {
        Conscrypt.setUseSessionTickets(sslSocket, true);
        Conscrypt.setHostname(sslSocket, hostname);
      }
      Conscrypt.setApplicationProtocols(sslSocket, SslPlatform.alpnProtocols(protocols).toArray(new String[0]));
    }
  }

  @Override
  @Nullable
  public String getSelectedProtocol(SSLSocket sslSocket) {
    // Sockets that are not Conscrypt sockets yield null.
    return Conscrypt.isConscrypt(sslSocket) ? Conscrypt.getApplicationProtocol(sslSocket) : null;
  }
}
