/*
 * Looks up a JCA Mac for the algorithm name at construction and records its output length. init
 * must be called with a key before the Mac is used.
 */
package unnamed;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** An HMAC (for example "HmacSHA1") keyed with init, and its output size. */
public class HmacEngine {
    final Mac hmac;
    final int macSize;
    private final String algorithm;

    public HmacEngine(String algorithm) {
        this.algorithm = algorithm;
        try {
            hmac = Mac.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            // An unknown algorithm name fails the constructor with IllegalArgumentException
            // instead of a checked exception.
            throw new IllegalArgumentException("unknown MAC algorithm " + algorithm, e);
        }
        macSize = hmac.getMacLength();
    }

    public void init(byte[] key) {
        try {
            // The key is bound to the same algorithm name; a rejected key becomes
            // IllegalArgumentException.
            hmac.init(new SecretKeySpec(key, algorithm));
        } catch (InvalidKeyException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
