package unnamed;

import com.linecorp.foodcam.android.FoodApplication;

import java.util.HashMap;

/**
 * In-memory map from string keys to media items, behind one lazily created instance; put replaces
 * any earlier item for the same key and get returns null for an unknown key.
 */
public class KeyedRegistry {
    private HashMap<String, MediaItem> entries = new HashMap<>();

    private static KeyedRegistry INSTANCE;

    private KeyedRegistry() {
        FoodApplication.getContext();
    }

    public static KeyedRegistry getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new KeyedRegistry();
        }
        return INSTANCE;
    }

    public MediaItem get(String key) {
        return entries.get(key);
    }

    public void put(String key, MediaItem value) {
        entries.put(key, value);
    }
}
