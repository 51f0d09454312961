/*
 * Builds a stable, prefixed identifier for the device. It prefers the Android secure ANDROID_ID.
 * Without one, it uses a random UUID kept in a file, creating and saving the UUID on first use.
 * The chosen value is hashed with MD5, and the result is a prefix letter plus the last 23 hex
 * digits; any exception yields null.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.linecorp.foodcam.android.FoodApplication;
import com.linecorp.foodcam.android.utils.StringUtils;

import java.security.MessageDigest;
import java.util.UUID;

public class DeviceIdHelper {
	private static final Logger LOG = new Logger(DeviceIdHelper.class.getSimpleName());

	public static String getDeviceId(Context context) {
		try {
			String androidId = "";
			String devideId = "";
			androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

			String snoString = "";
			// The prefix letter records the source of the hash: "a" for the Android ID, "e" for
			// the stored UUID.
			if (!StringUtils.isEmpty(androidId)) {
				snoString = hashWithPrefix("a", androidId);
			} else if (!StringUtils.isEmpty(devideId)) {
				snoString = hashWithPrefix("d", devideId);
			} else {
				// 将可以保存的ID保存
				String gotDeviceId = FileStore.read(FoodApplication.getContext(), "rand_id.mhg");
				// Reusing the stored UUID keeps the identifier the same across restarts; only a
				// missing or empty file causes a new one to be written.
				if (TextUtils.isEmpty(gotDeviceId)) {
					gotDeviceId = UUID.randomUUID().toString();
					FileStore.write(FoodApplication.getContext(), gotDeviceId, "rand_id.mhg");
				}
				snoString = hashWithPrefix("e", gotDeviceId);
			}

			LOG.info("getSNO " + snoString);
			return snoString;
		} catch (Exception e) {
			LOG.warn(e);
			return null;
		}

	}

	/**
	 * Returns the prefix plus the last 23 of the 32 lowercase hex characters of the MD5 digest, so
	 * prefix "a" gives a 24-character result.
	 */
	public static String hashWithPrefix(String prefix, String deviceId) throws Exception {
		MessageDigest md = MessageDigest.getInstance("MD5");
		md.update(deviceId.getBytes());
		byte[] md5 = md.digest();
		md.reset();

		StringBuffer strBuf = new StringBuffer();
		for (int i = 0; i < md5.length; i++) {
			int tmp = 0;
			int times = 0;
			// The mask limits the value to 0–15 even for negative bytes; byte 0xAB (-85) gives
			// high nibble 10, written as 'a'.
			tmp = (md5[i] >>> 4) & 0xf;
			// The loop runs exactly twice per byte: pass 0 writes the high nibble and loads the
			// low one, and pass 1 writes the low nibble and breaks.
			while (true) {
				if (tmp >= 0 && tmp <= 9) {
					strBuf.append((char) (tmp + '0'));
				} else {
					strBuf.append((char) (tmp - 10 + 'a'));
				}

				tmp = md5[i] & 0x0f;
				if (times >= 1) {
					break;
				}
				times++;
			}
		}

		String md5str = strBuf.toString();
		String mmd5str = new String(md5str);
		return StringBuilders.of(prefix)
				.append(mmd5str.substring(mmd5str.length() - 23, mmd5str.length()))
				.toString();
	}


}
