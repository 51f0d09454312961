package unnamed;

import android.support.v4.util.ArrayMap;

/** The map of option values (an ArrayMap whose hash codes follow its content). */
public final class ValuesArrayMap<K, V> extends ArrayMap<K, V> {
    private int hashCode;

    @Override
    public void clear() {
        hashCode = 0;
        super.clear();
    }

    @Override
    public V put(K key, V value) {
        hashCode = 0;
        return super.put(key, value);
    }

    @Override
    public V remove(Object key) {
        hashCode = 0;
        return super.remove(key);
    }

    @Override
    public int hashCode() {
        if (hashCode == 0) {
            hashCode = super.hashCode();
        }
        return hashCode;
    }
}
