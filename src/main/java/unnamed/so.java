/*
 * Bundles one or more errors into one RuntimeException: the message counts the given iterable,
 * null entries become NullPointerExceptions, the stored list is read-only, and the first error
 * becomes the cause.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An error made of several errors. The global error handler passes it on as it is.
 */
public class so extends RuntimeException {

    private final List<Throwable> exceptions;

    public so(Iterable<? extends Throwable> errors) {
        super(describe(errors));
        List<Throwable> list = new ArrayList<>();
        if (errors != null) {
            for (Throwable t : errors) {
                list.add(t != null ? t : new NullPointerException("Throwable was null!"));
            }
        }
        // A null or empty iterable throws IllegalArgumentException, so list.get(0) below always
        // has an element.
        if (list.isEmpty()) {
            throw new IllegalArgumentException("errors is empty");
        }
        this.exceptions = Collections.unmodifiableList(list);
        initCause(list.get(0));
    }

    public List<Throwable> getExceptions() {
        return exceptions;
    }

    public int size() {
        return exceptions.size();
    }

    private static String describe(Iterable<? extends Throwable> errors) {
        int n = 0;
        if (errors != null) {
            for (Throwable ignored : errors) {
                n++;
            }
        }
        // Example: three errors, one of them null, give "3 exceptions occurred. ".
        return n + " exceptions occurred. ";
    }
}
