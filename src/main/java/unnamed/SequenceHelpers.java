/*
 * Builds and drains element sequences. filter returns a new sequence that keeps only the values
 * the predicate accepts, and toMutableList copies every element into a new ArrayList.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SequenceHelpers {
    private SequenceHelpers() {
    }

    /** The elements for which the predicate returns true. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static ElementSequence filter(final ElementSequence source, final Function1 predicate) {
        // The lambda is the sequence's iterator supplier, so the source is walked again on every
        // iteration, not when filter is called.
        return () -> {
            List<Object> result = new ArrayList<>();
            for (Iterator it = source.iterator(); it.hasNext(); ) {
                Object value = it.next();
                // Only an exact Boolean.TRUE keeps a value; false, null or a non-Boolean result
                // drops it.
                if (Boolean.TRUE.equals(predicate.invoke(value))) {
                    result.add(value);
                }
            }
            return result.iterator();
        };
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List toMutableList(ElementSequence source) {
        List<Object> result = new ArrayList<>();
        for (Iterator it = source.iterator(); it.hasNext(); ) {
            result.add(it.next());
        }
        return result;
    }
}
