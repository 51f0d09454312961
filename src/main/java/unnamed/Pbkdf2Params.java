package unnamed;

/** Parameters of a PBKDF2 key derivation: HMAC algorithm, salt and iteration count. */
public class Pbkdf2Params {
    final String digest;
    final byte[] salt;
    final int iterations;

    public Pbkdf2Params(String digest, byte[] salt, int iterations) {
        this.digest = digest;
        this.salt = salt;
        this.iterations = iterations;
    }
}
