/*
 * Gson type token for Banner; its constructor ignores its argument.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

class BannerTypeToken extends TypeToken<Banner> {
    BannerTypeToken(BannerStore bannerStore) {
    }
}
