/*
 * The final method a hands each subscriber straight to subscribeActual, which subclasses implement
 * to emit.
 */
package unnamed;

import org.reactivestreams.Subscriber;

/**
 * Back-pressured source whose subclasses implement subscribeActual.
 */
public abstract class Flowable<T> extends _n<T> {

    @Override
    protected final void a(Subscriber<? super T> s) {
        subscribeActual(s);
    }

    protected abstract void subscribeActual(Subscriber<? super T> s);
}
