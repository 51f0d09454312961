package unnamed;

import org.reactivestreams.Subscription;

/**
 * Singleton that requests Long.MAX_VALUE items, which means unbounded demand under Reactive
 * Streams.
 */
public enum RequestMaxConsumer implements Consumer<Subscription> {
    INSTANCE;

    public void accept(Subscription t) throws Exception {
        t.request(Long.MAX_VALUE);
    }
}
