/*
 * Iterable whose every iterator() call returns the same shared SharedIterators.Holder.ITERATOR
 * instance, so all callers share one iteration state.
 */
package unnamed;

import java.util.Iterator;

final class SharedIterable implements Iterable<Object> {

    @Override
    public Iterator<Object> iterator() {
        return SharedIterators.Holder.ITERATOR;
    }
}
