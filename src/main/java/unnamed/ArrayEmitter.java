/*
 * Emits the elements of an array, in order, to a Subscriber2 under backpressure. call hands the
 * subscriber an ArraySubscription as its producer. Each request(n) adds n to the subscription's
 * own AtomicLong counter and emits up to that many items, calling onCompleted right after the last
 * one. A request of Long.MAX_VALUE takes a fast path that emits everything without counting.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 배열의 값을 구독자에게 차례로 전달한다.
 *
 */
public final class ArrayEmitter<T> implements YU.a {
    /** 값이 들어 있는 배열 */
    final T[] items;

    /**
     * 객체를 생성한다.
     *
     * @param items 값이 들어 있는 배열
     */
    public ArrayEmitter(T[] items) {
        this.items = items;
    }

    @Override
    public void call(Object o) {
        Subscriber2 subscriber = (Subscriber2) o;
        subscriber.setProducer(new ArraySubscription<>(subscriber, items));
    }

    /**
     * 요청된 수만큼 배열의 값을 내보낸다.
     */
    static final class ArraySubscription<T> extends AtomicLong implements Producer {

        /** 구독자 */
        final Subscriber2<? super T> subscriber;

        /** 값이 들어 있는 배열 */
        final T[] items;

        /** 색인 */
        int index;

        public ArraySubscription(Subscriber2<? super T> subscriber, T[] items) {
            this.subscriber = subscriber;
            this.items = items;
        }

        @Override
        public void request(long n) {
            if (n < 0) {
                throw new IllegalArgumentException("n >= 0 required but it was " + n);
            }
            if (n == Long.MAX_VALUE) {
                // A non-zero return is treated as another request call already emitting, so this
                // call returns and leaves the demand it added for that loop to find.
                if (ProducerUtils.getAndAddRequest(this, n) != 0L) {
                    return;
                }
                Subscriber2<? super T> s = subscriber;
                for (T v : items) {
                    if (s.isUnsubscribed()) {
                        return;
                    }
                    s.onNext(v);
                }
                if (s.isUnsubscribed()) {
                    return;
                }
                s.onCompleted();
            } else if (n != 0L) {
                if (ProducerUtils.getAndAddRequest(this, n) != 0L) {
                    return;
                }
                Subscriber2<? super T> s = subscriber;
                T[] items = this.items;
                int length = items.length;
                int index = this.index;
                for (;;) {
                    // 이번 차례에 내보낸 개수 (음수로 센다)
                    long e = 0L;
                    for (;;) {
                        // Emits while demand remains and the end is not reached; e counts the
                        // emitted items as a negative number to subtract later.
                        if ((n != 0L) && (index != length)) {
                            if (s.isUnsubscribed()) {
                                return;
                            }
                            s.onNext(items[index]);

                            if (++index == length) {
                                if (!s.isUnsubscribed()) {
                                    s.onCompleted();
                                }
                                return;
                            }
                            n = n - 1;
                            e = e - 1;
                            continue;
                        }
                        // Re-reads the counter so that demand added by concurrent request calls is
                        // seen. Requesting 2 of 5 items emits items 0 and 1, then get() + e = 2 -
                        // 2 = 0, index 2 is saved, and addAndGet(-2) returns 0, ending the call.
                        n = get() + e;
                        if (n == 0L) {
                            this.index = index;
                            n = addAndGet(e);
                            if (n == 0L) {
                                return;
                            }
                            // A non-zero value means more demand arrived meanwhile, and the outer
                            // loop starts a new round with that n.
                            break;
                        }
                    }
                }
            }
        }
    }
}
