/*
 * A Gson TypeToken subclass that captures the SplashModel type; the loader argument is ignored.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.linecorp.foodcam.android.splash.model.SplashModel;

class SplashModelToken extends TypeToken<SplashModel> {
	SplashModelToken(SplashStore loader) {
	}
}
