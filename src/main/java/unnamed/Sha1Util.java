/*
 * Returns the SHA-1 digest of a string as lowercase hexadecimal. It returns null for input that
 * ActivityChecks.isEmpty rejects, or when the algorithm is unavailable.
 */
package unnamed;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Sha1Util {
	private static  TaggedLogger log =  new TaggedLogger("SHA1");

	public static String sha1Hex(String msg) {
		if (ActivityChecks.isEmpty(msg)) {
			return null;
		}

		try {
			MessageDigest baseDigest = MessageDigest.getInstance("SHA1");
			// getBytes uses the platform default charset, so non-ASCII input hashes according to
			// that charset.
			byte[] hashBytes = baseDigest.digest(msg.getBytes());
			// Signum 1 reads the bytes as a positive number, so toString(16) has no minus sign but
			// drops leading zero digits.
			BigInteger bigInt = new BigInteger(1, hashBytes);
			String hashedMsg = bigInt.toString(16);
			int hashedMsgLength = hashedMsg.length();
			if (hashedMsgLength < 32){
				StringBuilder sb = new StringBuilder(32);

				int j = 32 - hashedMsgLength;
				for (int i=0; i<j; i++){
					sb.append('0');
				}

				sb.append(hashedMsg);

				hashedMsg = sb.toString();
			}
			return hashedMsg;
		} catch (NoSuchAlgorithmException e) {
			log.debug(e.getMessage());
		}

		return null;
	}
}
