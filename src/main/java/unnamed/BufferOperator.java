package unnamed;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

/**
 * Groups items into lists of count items, starting a new list every skip items (count == skip
 * gives non-overlapping groups); a shorter last group is emitted at completion.
 */
public final class BufferOperator<T> implements Observable.Operator<List<T>, T> {
    final int count;
    final int skip;

    public BufferOperator(int count, int skip) {
        if (count <= 0) {
            throw new IllegalArgumentException("count must be greater than 0");
        }
        if (skip <= 0) {
            throw new IllegalArgumentException("skip must be greater than 0");
        }
        this.count = count;
        this.skip = skip;
    }

    @Override
    public Subscriber2<? super T> call(final Subscriber2<? super List<T>> child) {
        return new Subscriber2<T>(child) {
            List<T> buffer;
            final Deque<List<T>> buffers = new ArrayDeque<List<T>>();
            long index;

            @Override
            public void onNext(T t) {
                if (index % skip == 0) {
                    // groups overlap when skip is less than count; each is kept until it holds count items
                    buffer = Observable.newList(count);
                    buffers.add(buffer);
                }
                index++;
                for (List<T> g : buffers) {
                    g.add(t);
                }
                List<T> b = buffers.peek();
                if (b != null && b.size() == count) {
                    buffers.poll();
                    child.onNext(b);
                }
            }

            @Override
            public void onError(Throwable e) {
                buffer = null;
                buffers.clear();
                child.onError(e);
            }

            @Override
            public void onCompleted() {
                buffer = null;
                List<T> b;
                while ((b = buffers.poll()) != null) {
                    if (!b.isEmpty()) {
                        child.onNext(b);
                    }
                }
                child.onCompleted();
            }
        };
    }
}
