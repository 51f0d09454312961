/*
 * Disk LRU cache factory for images in the internal cache folder "image_manager_disk_cache",
 * capped at 250 MiB.
 */
package unnamed;

import android.content.Context;

public final class ImageDiskCacheFactory extends DiskLruCacheFactory {

    public ImageDiskCacheFactory(Context context) {
        super(new InternalCacheDirectory(context, "image_manager_disk_cache"), 250 * 1024 * 1024);
    }
}
