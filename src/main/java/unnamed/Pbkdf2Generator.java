/*
 * Derives key bytes from a password PBKDF2-style: deriveKey keys an HMAC that is created on first
 * use and then reused, and calculate chains salted HMAC iterations into output blocks.
 */
package unnamed;

public class Pbkdf2Generator {
    protected Pbkdf2Params params;
    protected HmacEngine mac;

    public Pbkdf2Generator(Pbkdf2Params pbkdf2Params) {
        this.params = pbkdf2Params;
        mac = null;
    }

    /**
     * Generate cryptographic key.
     * 
     * @param password
     *            Password
     * @param numBytes
     *            Nb of bytes to generate
     * @return byte[] Key
     */
    public byte[] deriveKey(char[] password, int numBytes) {
        if (password == null)
            throw new NullPointerException();

        // Each char is narrowed to its low 8 bits, giving one byte per char.
        byte[] passwordBytes = new byte[password.length];
        for (int i = 0; i < password.length; i++)
            passwordBytes[i] = (byte) password[i];
        if (mac == null) {
            mac = new HmacEngine(params.digest);
        }
        mac.init(passwordBytes);
        // Zero requests exactly one HMAC output's worth of bytes.
        if (numBytes == 0) {
            numBytes = mac.macSize;
        }

        byte[] bytes = calculate(mac, params.salt, params.iterations, numBytes);
        return bytes;
    }

    private byte[] calculate(HmacEngine mac, byte[] salt, int iterations, int numBytes) {
        if (salt == null) {
            salt = new byte[0];
        }

        final int digestSize = mac.macSize;
        // Ceiling division: with a 20-byte digest and 50 requested bytes this gives 3 blocks and a
        // 10-byte last block, so tmp holds 60 bytes.
        final int blocksNum = numBytes / digestSize + (numBytes % digestSize > 0 ? 1 : 0);
        final int lastBlockLength = numBytes - digestSize * (blocksNum - 1);
        final byte[] tmp = new byte[blocksNum * digestSize];

        byte[] block;
        byte[] buff;

        int offset = 0;
        for (int i = 1; i <= blocksNum; i++) {
            block = new byte[digestSize];
            buff = new byte[salt.length + 4];

            System.arraycopy(salt, 0, buff, 0, salt.length);

            // Set buff[buff.length - 4..buff.length] to number 'i'
            final int len = salt.length;
            // Block index as four big-endian bytes; each byte cast keeps the low 8 bits, so i = 1
            // gives 0,0,0,1.
            buff[len + 0] = (byte) (i / (256 * 256 * 256));
            buff[len + 1] = (byte) (i / (256 * 256));
            buff[len + 2] = (byte) (i / 256);
            buff[len + 3] = (byte) (i);

            // The first pass hashes salt plus index and each later pass hashes the previous
            // output; zero iterations leave the block all zero.
            for (int j = 0; j < iterations; j++) {
                buff = mac.hmac.doFinal(buff);
                // xor block with buff
                for (int k = 0; k < block.length; k++)
                    block[k] ^= buff[k];
            }
            System.arraycopy(block, 0, tmp, offset, digestSize);
            offset = offset + digestSize;
        }

        // Trims the padding from the last block; when numBytes is a multiple of the digest size,
        // tmp is returned whole.
        if (lastBlockLength < digestSize) {
            final byte[] lastBlock = new byte[numBytes];
            System.arraycopy(tmp, 0, lastBlock, 0, numBytes);
            return lastBlock;
        } else
            return tmp;
    }

}
