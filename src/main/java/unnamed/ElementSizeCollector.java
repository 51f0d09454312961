/*
 * Acts as QueueFile's element reader by recording, for each element, its length plus 4 in a list
 * shared with the caller; the stream is never read.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

class ElementSizeCollector implements QueueFile.ElementReader {
    final ArrayList elementSizes;

    /**
     * The QueueFile argument is not kept; only the list is stored.
     */
    ElementSizeCollector(QueueFile reader, ArrayList list) {
        elementSizes = list;
    }

    @Override
    public synchronized void read(InputStream inputStream, int length) throws IOException {
        try {
            elementSizes.add(Integer.valueOf(length + 4));
        } catch (Exception e) {
            // Any error while adding is logged and swallowed, so reading goes on.
            Log.e("[NELO2]", "elementSizeList.add(length + Element.HEADER_LENGTH); error occur > " + length + "4 : " + e.getMessage());
        }
    }
}
