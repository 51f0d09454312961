package unnamed;

/**
 * Holder of the subscribe callback type of the older (pull-producer) sources.
 */
public final class YU {

    private YU() {
    }

    /** Called with the subscriber (a Subscriber2) when it subscribes. */
    public interface a {
        void call(Object subscriber);
    }
}
