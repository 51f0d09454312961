package unnamed;

import java.io.IOException;

/** Converts a raw value (a response body) into the value the caller asked for. */
public interface ResponseConverter {
    Object convert(Object value) throws IOException;
}
