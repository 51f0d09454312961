package unnamed;

import java.util.Arrays;

/**
 * An error together with the error its handler threw.
 */
public final class CompositeError extends so {

    public CompositeError(Throwable... errors) {
        super(Arrays.asList(errors));
    }
}
