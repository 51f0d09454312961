/*
 * Codec that turns NeloLog objects into bytes and back with Java serialization; the owner passed
 * to the constructor is not kept.
 */
package unnamed;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

class ObjectSerializer implements Codecs.Codec {

    ObjectSerializer(NeloFileHandler owner) {
    }

    @Override
    public void serialize(Object obj, final ByteArrayOutputStream os) throws IOException {
        // A non-NeloLog argument fails this cast before the try, so it surfaces as a
        // ClassCastException rather than an IOException.
        final NeloLog log = (NeloLog)obj;
        final ObjectOutputStream out = new ObjectOutputStream(os);
        try {
            out.writeObject(log);
        }
        catch(Exception ex) {
            Log.w("[NELO2]", "[FileHandler] toStream Exception : " + ex.getMessage());
            throw new IOException(ex.getMessage(), ex);
        }
    }

    @Override
    public Object deserialize(byte[] input) throws IOException {
        final ByteArrayInputStream is = new ByteArrayInputStream(input);
        // Header errors from this constructor propagate as IOException, while read or cast
        // failures inside the try are logged and yield null.
        final ObjectInputStream in = new ObjectInputStream(is);
        try {
            final NeloLog result = (NeloLog)in.readObject();
            return result;
        }
        catch(Exception ex) {
            Log.w("[NELO2]", "[FileHandler] from Exception : " + ex.getMessage());
            return null;
        }
    }
}
