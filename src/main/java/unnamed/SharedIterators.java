/*
 * Holds one shared iterator that is always empty. It has no state, so any caller can reuse it.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Shared stateless iterators. */
public final class SharedIterators {
    private SharedIterators() {
    }

    public static final class Holder {
        public static final Iterator<Object> ITERATOR = new Iterator<Object>() {
            @Override
            public boolean hasNext() {
                return false;
            }

            @Override
            public Object next() {
                // hasNext is always false, so a caller that checks it never reaches this throw.
                throw new NoSuchElementException();
            }
        };

        private Holder() {
        }
    }
}
