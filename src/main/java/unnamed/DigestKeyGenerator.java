/*
 * Maps cache keys to strings usable as file names by hashing what each key writes into a SHA-256
 * digest and hex-encoding the result, memoizing the name per key.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.security.MessageDigest;
import java.util.Locale;

/** Turns keys into SHA-256 file names for the disk cache. */
final class DigestKeyGenerator {
    /**
     * Lookups rely on Key's equals and hashCode; the cache is constructed with a bound of 1000.
     */
    private final ModelLruCache<Key, String> loadIdToSafeHash = new ModelLruCache<>(1000);

    String getSafeKey(@NonNull Key key) {
        String safeKey = loadIdToSafeHash.get(key);
        if (safeKey == null) {
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                key.updateDiskCacheKey(digest);
                StringBuilder sb = new StringBuilder();
                for (byte b : digest.digest()) {
                    // Two lowercase hex digits per byte with Locale.US, so 32 digest bytes give 64
                    // ASCII characters.
                    sb.append(String.format(Locale.US, "%02x", b));
                }
                safeKey = sb.toString();
            } catch (java.security.NoSuchAlgorithmException e) {
                // Java platforms are required to provide SHA-256, so the exception is rethrown
                // unchecked rather than handled.
                throw new RuntimeException(e);
            }
            loadIdToSafeHash.put(key, safeKey);
        }
        return safeKey;
    }

    /** A pooled message digest. */
    static final class DigestHolder {
        final MessageDigest messageDigest;

        DigestHolder(MessageDigest messageDigest) {
            this.messageDigest = messageDigest;
        }
    }
}
