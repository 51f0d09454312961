/*
 * Wraps a non-null File as a resource. Its class is File.class, its size is a fixed 1, and recycle
 * does nothing because nothing is held beyond the File reference.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.io.File;

/** A file as a resource (nothing to release). */
public class FileResource implements Resource<File> {
    private final File file;

    public FileResource(@NonNull File file) {
        this.file = MediaUtils.checkNotNull(file);
    }

    @NonNull
    @Override
    public Class<File> getResourceClass() {
        return File.class;
    }

    @NonNull
    @Override
    public File get() {
        return file;
    }

    @Override
    public int getSize() {
        return 1;
    }

    @Override
    public void recycle() {
    }
}
