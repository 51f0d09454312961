/*
 * A disk cache that stores nothing: every get returns null and put ignores the writer.
 */
package unnamed;

import java.io.File;

public class NullDiskCache implements DiskCache2 {
    @Override
    public File get(Key key) {
        return null;
    }

    @Override
    public void put(Key key, Writer writer) {
        // Ignored.
    }
}
