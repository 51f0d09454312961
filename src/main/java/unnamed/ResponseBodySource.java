/*
 * Gives one body either as bytes or as characters, through a lazily built reader that decodes with
 * the given charset and falls back to UTF-8 when none is given.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

/** The body of a response as a stream of bytes or characters; closed once read. */
public class ResponseBodySource implements Closeable {
    private final InputStream stream;
    private final Charset charset;
    private Reader reader;

    public ResponseBodySource(InputStream stream, Charset charset) {
        this.stream = stream;
        this.charset = charset != null ? charset : Charset.forName("UTF-8");
    }

    public static ResponseBodySource of(String text) {
        Charset utf8 = Charset.forName("UTF-8");
        // Encodes the text as UTF-8 and decodes it with the same charset, so charStream gives the
        // text back unchanged.
        return new ResponseBodySource(new ByteArrayInputStream(text.getBytes(utf8)), utf8);
    }

    public InputStream byteStream() {
        return stream;
    }

    public Reader charStream() {
        // The reader is built once and reused, so repeated calls continue the same decoding; it
        // reads from the same stream that byteStream returns.
        if (reader == null) {
            reader = new InputStreamReader(stream, charset);
        }
        return reader;
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }
}
