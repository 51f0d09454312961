package unnamed;

import java.io.IOException;

/** The input is not a well-formed protocol buffer message. */
public class InvalidProtoException extends IOException {
    public InvalidProtoException(String message) {
        super(message);
    }
}
