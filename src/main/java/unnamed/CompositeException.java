package unnamed;

import java.util.Arrays;

/**
 * Several errors that happened together, for example while disposing a group.
 */
public final class CompositeException extends so {

    public CompositeException(Throwable... errors) {
        super(Arrays.asList(errors));
    }

    public CompositeException(Iterable<? extends Throwable> errors) {
        super(errors);
    }
}
