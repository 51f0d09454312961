/*
 * Maps another sequence lazily. Each call to iterator opens a fresh iterator on the source and
 * converts one element only when next is called. Nothing is transformed ahead of time, and the
 * source is walked once per iterator.
 */
package unnamed;

import java.util.Iterator;

/** A sequence whose elements are the transformed elements of another. */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class MappedSequence implements ElementSequence {
    private final ElementSequence source;
    private final Converter transform;

    public MappedSequence(ElementSequence source, Converter transform) {
        this.source = source;
        this.transform = transform;
    }

    @Override
    public Iterator iterator() {
        final Iterator inner = source.iterator();
        return new Iterator() {
            @Override
            public boolean hasNext() {
                return inner.hasNext();
            }

            @Override
            public Object next() {
                return transform.transform(inner.next());
            }
        };
    }
}
