package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Sequence operations; results are computed when iterated. */
public final class SequenceOps {
    private SequenceOps() {
    }

    /** Each element becomes the elements of what the transform returns (an Iterable, a sequence or an Iterator). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static ElementSequence flatMap(final ElementSequence source, final Converter transform) {
        return () -> {
            List<Object> result = new ArrayList<>();
            for (Iterator it = source.iterator(); it.hasNext(); ) {
                Object part = transform.transform(it.next());
                Iterator inner = part instanceof Iterable ? ((Iterable) part).iterator()
                        : part instanceof ElementSequence ? ((ElementSequence) part).iterator() : (Iterator) part;
                while (inner.hasNext()) {
                    result.add(inner.next());
                }
            }
            return result.iterator();
        };
    }

    /** The non-null results of the transform. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static ElementSequence mapNotNull(final ElementSequence source, final Converter transform) {
        return () -> {
            List<Object> result = new ArrayList<>();
            for (Iterator it = source.iterator(); it.hasNext(); ) {
                Object value = transform.transform(it.next());
                if (value != null) {
                    result.add(value);
                }
            }
            return result.iterator();
        };
    }
}
