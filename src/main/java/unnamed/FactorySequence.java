/*
 * Each iterator() call invokes the factory for a new iterator and wraps it in an IndexingIterator,
 * so every traversal starts from an iterator the factory has just produced.
 */
package unnamed;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

public final class FactorySequence<T> implements Iterable<Yr<T>>, Sequence {
    private final ns<Iterator<T>> iteratorFactory;

    public FactorySequence(@NotNull ns<? extends Iterator<? extends T>> iteratorFactory) {
        Ts.f(iteratorFactory, "iteratorFactory");
        this.iteratorFactory = (ns<Iterator<T>>) (ns) iteratorFactory;
    }

    @Override
    @NotNull
    public Iterator<Yr<T>> iterator() {
        return new IndexingIterator<>(this.iteratorFactory.invoke());
    }
}
