package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;

/** Pool of reusable bitmaps, least recently used out first (Glide's LruBitmapPool). */
public class LruBitmapCache extends LruBitmapPool {
    public LruBitmapCache(long maxSize) {
        super(maxSize);
    }
}
