/*
 * Persists one banner per kind (open, close, share) as Gson JSON under its own key in a private
 * preferences file, reached through a lazily built singleton. Each getter parses the stored JSON
 * anew on every call, so two calls return separate objects, and each setter or clear rewrites or
 * removes only that one key. The camera, filter-strip and gallery getters are aliases over the
 * open and share keys.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.linecorp.foodcam.android.FoodApplication;

import java.lang.reflect.Type;

/**
 * Keeps the current open, close and share banners in preferences (as Gson JSON), so they survive
 * a restart. The camera and the filter strip show the open banner, the gallery the share banner.
 */
public class BannerStore {
    private static final String PREF_NAME = "banner_store";
    private static final String KEY_OPEN = "openBanner";
    private static final String KEY_CLOSE = "closeBanner";
    private static final String KEY_SHARE = "shareBanner";

    private static volatile BannerStore instance;

    private final Gson gson = new Gson();
    private final Type bannerType = new BannerTypeToken(this).getType();

    public static BannerStore getInstance() {
        // The field is volatile so double-checked locking sees a fully built store; the inner null
        // check stops two threads that both passed the outer one from building two stores.
        if (instance == null) {
            synchronized (BannerStore.class) {
                if (instance == null) {
                    instance = new BannerStore();
                }
            }
        }
        return instance;
    }

    private BannerStore() {
    }

    /**
     * Fetched from the application context on each call, so the store keeps no preferences
     * reference of its own.
     */
    private SharedPreferences prefs() {
        return FoodApplication.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Gives null both when the key is absent and when Gson fails on the stored text, so a corrupt
     * entry reads as no banner.
     */
    private Banner read(String key) {
        String json = prefs().getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, bannerType);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void write(String key, Banner banner) {
        SharedPreferences.Editor editor = prefs().edit();
        if (banner == null) {
            editor.remove(key);
        } else {
            editor.putString(key, gson.toJson(banner, bannerType));
        }
        // apply() changes the in-memory preferences at once and writes to disk in the background,
        // so a read right after already sees the new value.
        editor.apply();
    }

    /** The camera's top banner. */
    public Banner getBanner() {
        return getOpenBanner();
    }

    /** The banner item of the filter strip. */
    public Banner getFilterBanner() {
        return getOpenBanner();
    }

    /** The banner above the gallery grid. */
    public Banner getGalleryBanner() {
        return getShareBanner();
    }

    public Banner getOpenBanner() {
        return read(KEY_OPEN);
    }

    public Banner getCloseBanner() {
        return read(KEY_CLOSE);
    }

    public Banner getShareBanner() {
        return read(KEY_SHARE);
    }

    public void setOpenBanner(Banner banner) {
        write(KEY_OPEN, banner);
    }

    public void setCloseBanner(Banner banner) {
        write(KEY_CLOSE, banner);
    }

    public void setShareBanner(Banner banner) {
        write(KEY_SHARE, banner);
    }

    public void clearOpenBanner() {
        write(KEY_OPEN, null);
    }

    public void clearCloseBanner() {
        write(KEY_CLOSE, null);
    }

    public void clearShareBanner() {
        write(KEY_SHARE, null);
    }
}
