/*
 * Holds the three 32-bit keys of a ZIP-style stream cipher. initKeys seeds them and mixes in the
 * password, updateKeys folds one byte into all three, and nextByte derives a keystream byte from
 * the third key without changing state; initKeys must run first.
 */
package unnamed;

public class ZipCryptoEncoder {
  private final int[] keys = new int[3];

  private static final int[] CRC_TABLE = new int[256];

  static {
    // Builds the 256-entry table for the bitwise, least-significant-bit-first CRC-32 step used by
    // crc32.
    for (int n = 0; n < 256; n++) {
      int c = n;
      int k = 8;
      while (--k >= 0) {
        if ((c & 1) == 1) {
          c = 0xEDB88320 ^ (c >>> 1);
        } else {
          c = c >>> 1;
        }
      }
      CRC_TABLE[n] = c;
    }
  }

  /**
   * Init keys.
   *
   * @param password password
   */
  public void initKeys(final char[] password) {
    keys[0] = 0x12345678;
    keys[1] = 0x23456789;
    keys[2] = 0x34567890;

    for (final char element : password) {
      // Only the low 8 bits of each char are used.
      updateKeys((byte) (element & 0xFF));
    }
  }

  public void updateKeys(final byte charAt) {
    keys[0] = crc32(keys[0], charAt);
    keys[1] = keys[1] + (keys[0] & 0xFF);
    keys[1] = keys[1] * 134775813 + 1;
    keys[2] = crc32(keys[2], (byte) (keys[1] >> 24));
  }

  private int crc32(final int oldCrc, final byte charAt) {
    return (oldCrc >>> 8) ^ CRC_TABLE[(oldCrc ^ charAt) & 0xFF];
  }

  public byte nextByte() {
    final int temp = keys[2] | 2;
    return (byte) ((temp * (temp ^ 1)) >>> 8);
  }
}
