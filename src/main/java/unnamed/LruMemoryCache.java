package unnamed;

import com.bumptech.glide.load.engine.cache.LruResourceCache;

/** Memory cache of decoded resources, least recently used out first (Glide's LruResourceCache). */
public class LruMemoryCache extends LruResourceCache {
    public LruMemoryCache(long size) {
        super(size);
    }
}
