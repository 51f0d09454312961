/*
 * Static helpers on arrays, lists and iterables. Results are either new ArrayLists or end elements
 * read directly. Empty or wrong-size input throws NoSuchElementException or
 * IllegalArgumentException rather than returning null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/** Small collection helpers. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static <T> boolean addAll(Collection<? super T> target, Iterable<? extends T> elements) {
        // Uses |= rather than a short-circuit so every element is still added. The result is true
        // if at least one add changed the target, so a set that already holds every element gives
        // false.
        boolean changed = false;
        for (T element : elements) {
            changed |= target.add(element);
        }
        return changed;
    }

    public static <T> ElementSequence<T> asSequence(Iterable<T> iterable) {
        // The sequence asks the iterable for a new iterator each time it is iterated, so it can be
        // repeated exactly as often as the iterable allows.
        return iterable::iterator;
    }

    public static <T> List<T> concat(Collection<? extends T> first, Collection<? extends T> second) {
        // The list is sized to the sum so the two addAll calls need no growth; elements of first
        // come before those of second.
        List<T> result = new ArrayList<>(first.size() + second.size());
        result.addAll(first);
        result.addAll(second);
        return result;
    }

    public static <T> T first(T[] array) {
        if (array.length == 0) {
            throw new NoSuchElementException("Array is empty.");
        }
        return array[0];
    }

    public static <T> T last(T[] array) {
        if (array.length == 0) {
            throw new NoSuchElementException("Array is empty.");
        }
        return array[array.length - 1];
    }

    public static <T> T last(List<T> list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(list.size() - 1);
    }

    public static <T> T single(T[] array) {
        // Exactly one element is required; an empty array and one with two or more elements give
        // different messages.
        if (array.length != 1) {
            throw new IllegalArgumentException(array.length == 0 ? "Array is empty." : "Array has more than one element.");
        }
        return array[0];
    }

    public static <T> List<T> listOf(T element) {
        return Collections.singletonList(element);
    }

    @SuppressWarnings("unchecked")
    public static <T, R> List<R> mapList(Iterable<? extends T> items, Converter<? super T, ? extends R> transform) {
        List<R> result = new ArrayList<>();
        for (T item : items) {
            result.add(transform.transform(item));
        }
        return result;
    }

    public static int sizeOrDefault(Iterable<?> iterable, int defaultSize) {
        // Only a Collection reports its size. Any other iterable returns defaultSize as an
        // estimate and is not iterated.
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
    }

    public static <T> List<T> toList(Iterable<? extends T> iterable) {
        List<T> result = new ArrayList<>();
        for (Iterator<? extends T> it = iterable.iterator(); it.hasNext(); ) {
            result.add(it.next());
        }
        return result;
    }
}
