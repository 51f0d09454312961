/*
 * Loads an image resource for popup notices and turns it into a Drawable. The bitmap is decoded as
 * if authored at high density and scaled to the screen density. Nine-patch images become a
 * NinePatchDrawable; other images become a BitmapDrawable, scaled again by scaledDensity when the
 * target SDK allows. Any failure to open or decode returns null.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.DisplayMetrics;

import java.io.InputStream;

public final class PopupNoticeImages {
	public static final TaggedLogger LOG = new TaggedLogger("PopupNotice");

	public static Drawable getDrawable(Context context, String uri) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The source is treated as high density (240 dpi), so on a 480 dpi screen decoding doubles
		// width and height.
		options.inDensity = DisplayMetrics.DENSITY_HIGH;
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		options.inTargetDensity = options.inScreenDensity = metrics.densityDpi;
		options.inDither = true;
		options.inScaled = true;
		// The uri is appended directly to the configured resource path; no separator is added.
		String uriString = AppConfig.getResourcePath() + uri;

		InputStream in = null;
		try {
			in = AppConfig.getResourceAsStream(uriString);
		} catch (Exception e) {
			LOG.error("getResourceAsStream " + uriString, e);
			return null;
		}
		if (in == null) {
			return null;
		}
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
		} catch (Exception e) {
			LOG.error("decodeStream ", e);
			return null;
		}

		if (bitmap == null) {
			return null;
		}

		byte[] chunk = bitmap.getNinePatchChunk();

		// The chunk decides the drawable type; a plain image has no chunk, so this is false.
		boolean isNinePatch = NinePatch.isNinePatchChunk(chunk);

		if (isNinePatch) {
			return new NinePatchDrawable(bitmap, chunk, new Rect(), null);
		} else {
			// If the package lookup fails, targetSdk stays 0 and the extra scaling below is
			// skipped.
			int targetSdk = 0;
			try {
				targetSdk = context.getPackageManager()
						.getPackageInfo(context.getPackageName(), 0).applicationInfo.targetSdkVersion;
			} catch (PackageManager.NameNotFoundException e) {
				LOG.error("NameNotFoundException ", e);
			}
			if (targetSdk >= android.os.Build.VERSION_CODES.DONUT) {
				// This scaling comes on top of the density scaling done while decoding; a 100x50
				// bitmap at scale 1.5 becomes 150x75, with +0.5 rounding to the nearest pixel.
				float scale = context.getResources().getDisplayMetrics().scaledDensity;
				int sw = (int) (bitmap.getWidth() * scale + 0.5f);
				int sh = (int) (bitmap.getHeight() * scale + 0.5f);
				bitmap = Bitmap.createScaledBitmap(bitmap, sw, sh, true);
			}
			return new BitmapDrawable(bitmap);
		}
	}

}
