/*
 * Accepts every source, which must be a File, and decodes it by wrapping that file in a
 * FileResource whatever size is requested.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.io.File;
import java.io.IOException;

public class FileDecoder implements ByteBufferCodec {

    @Override
    public boolean handles(@NonNull Object source, @NonNull Options options) throws IOException {
        // The cast only checks the type, so a non-File source throws ClassCastException instead of
        // returning false.
        File file = (File) source;
        return true;
    }

    @Override
    public Resource decode(@NonNull Object source, int width, int height, @NonNull Options options) throws IOException {
        File file = (File) source;
        return new FileResource(file);
    }
}
