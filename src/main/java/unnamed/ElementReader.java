package unnamed;

import java.io.IOException;
import java.io.InputStream;

/** Reads the elements of a queue file one after another. */
public class ElementReader {
    /** Told each element: a stream over its bytes and its length. */
    public interface ElementCallback {
        void onElement(InputStream in, int length) throws IOException;
    }

    private final QueueFile queueFile;

    public ElementReader(QueueFile queueFile) {
        this.queueFile = queueFile;
    }

    /** Calls back for every element, oldest first. */
    public void readAll(final ElementCallback callback) throws IOException {
        queueFile.forEach(callback::onElement);
    }
}
