/*
 * Static collection helpers that cannot be instantiated. The size and sequence helpers forward to
 * CollectionUtils; the others work on their own.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class CollectionHelpers {
    private CollectionHelpers() {
    }

    public static int collectionSizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return CollectionUtils.sizeOrDefault(iterable, defaultSize);
    }

    public static <T> ElementSequence<T> asSequence(Iterable<T> iterable) {
        return CollectionUtils.asSequence(iterable);
    }

    /** A read-only list; empty and one-element lists use the shared small forms. */
    public static <T> List<T> optimizeReadOnlyList(List<T> list) {
        // The one-element case holds only that element, so later changes to the argument list are
        // not seen. The default case wraps the list itself as a read-only view, so its changes
        // stay visible.
        switch (list.size()) {
            case 0:
                return Collections.emptyList();
            case 1:
                return Collections.singletonList(list.get(0));
            default:
                return Collections.unmodifiableList(list);
        }
    }

    /**
     * A null collection and an empty one both give true.
     */
    public static <T> boolean isNullOrEmpty(Collection<T> collection) {
        return collection == null || collection.isEmpty();
    }
}
