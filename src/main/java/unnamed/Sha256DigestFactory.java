/*
 * Object-pool factory that creates digest holders, each wrapping a new SHA-256 MessageDigest.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class Sha256DigestFactory implements ObjectPools.Factory {
    /**
     * The generator argument is not stored or used.
     */
    Sha256DigestFactory(DigestKeyGenerator generator) {
    }

    @Override
    public Object create() {
        try {
            return new DigestKeyGenerator.DigestHolder(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must provide SHA-256, so this wraps a checked exception that should
            // not occur in practice.
            throw new RuntimeException(e);
        }
    }
}
