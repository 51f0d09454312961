package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.linecorp.foodcam.android.FoodApplication;
import com.linecorp.foodcam.android.splash.model.SplashModel;

import java.lang.reflect.Type;

/**
 * Keeps the latest splash list (with each splash's downloaded flag and last display time) in
 * preferences as Gson JSON, so the splash rules hold across restarts. The model is read once and
 * then held in memory: every caller gets the same instance, edits it and saves it back.
 */
public class SplashStore {
    private static final String PREF_NAME = "splash_store";
    private static final String KEY_MODEL = "splashModel";

    private static volatile SplashStore instance;

    private final Gson gson = new Gson();
    private final Type modelType = new SplashModelToken(this).getType();

    private SplashModel model;
    private boolean loaded;

    public static SplashStore getInstance() {
        if (instance == null) {
            synchronized (SplashStore.class) {
                if (instance == null) {
                    instance = new SplashStore();
                }
            }
        }
        return instance;
    }

    private SplashStore() {
    }

    private SharedPreferences prefs() {
        return FoodApplication.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** The stored model, or null when none was saved (or it could not be read). */
    public synchronized SplashModel getSplashModel() {
        if (!loaded) {
            loaded = true;
            String json = prefs().getString(KEY_MODEL, null);
            if (json != null) {
                try {
                    model = gson.fromJson(json, modelType);
                } catch (RuntimeException e) {
                    model = null;
                }
            }
        }
        return model;
    }

    /** Stores the model (null clears it) and makes it the one getSplashModel returns. */
    public synchronized void save(SplashModel splashModel) {
        model = splashModel;
        loaded = true;
        SharedPreferences.Editor editor = prefs().edit();
        if (splashModel == null) {
            editor.remove(KEY_MODEL);
        } else {
            editor.putString(KEY_MODEL, gson.toJson(splashModel, modelType));
        }
        editor.apply();
    }

    public void saveSplashModel(SplashModel splashModel) {
        save(splashModel);
    }

    public synchronized void clear() {
        save(null);
    }
}
