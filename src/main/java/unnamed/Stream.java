/*
 * Sequential stream over a single iterator: from and of wrap their inputs in iterators, and
 * forEach drains that iterator, so a Stream can be consumed only once.
 */
package unnamed;

import java.io.Closeable;
import java.util.Collections;
import java.util.Iterator;

public class Stream<T> implements Closeable {
	private final Iterator<? extends T> iterator;

	/**
	 * params is not stored or used.
	 */
	Stream(StreamParams params, Iterator<? extends T> iterator) {
		this.iterator = iterator;
	}

	public static <T> Stream<T> from(Iterable<? extends T> iterable) {
		if (iterable == null) {
			throw new NullPointerException();
		}
		return new Stream<>(null, new BitmapLoadTask<>(iterable));
	}

	public static <T> Stream<T> of(T... items) {
		if (items == null) {
			throw new NullPointerException();
		}
		// Empty varargs go through from with an empty list.
		if (items.length == 0) {
			return from(Collections.<T>emptyList());
		}
		return new Stream<>(null, new BitmapLoadWithOptionsTask(items));
	}

	@Override
	public void close() {
	}

	public void forEach(ValueConsumer<? super T> consumer) {
		// This exhausts the shared iterator, so a second forEach on the same stream sees no
		// elements.
		while (this.iterator.hasNext()) {
			consumer.accept(this.iterator.next());
		}
	}
}
