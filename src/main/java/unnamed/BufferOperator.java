package unnamed;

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
            long index;

            @Override
            public void onNext(T t) {
                if (index % skip == 0) {
                    if (buffer != null && buffer.size() < count) {
                        // overlapping groups are not kept: a group ends where the next begins
                        child.onNext(buffer);
                    }
                    buffer = Observable.newList(count);
                }
                index++;
                if (buffer != null && buffer.size() < count) {
                    buffer.add(t);
                    if (buffer.size() == count) {
                        List<T> b = buffer;
                        buffer = null;
                        child.onNext(b);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                buffer = null;
                child.onError(e);
            }

            @Override
            public void onCompleted() {
                List<T> b = buffer;
                buffer = null;
                if (b != null && !b.isEmpty()) {
                    child.onNext(b);
                }
                child.onCompleted();
            }
        };
    }
}
