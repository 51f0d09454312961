package unnamed;

/** Told of a transport's channel events. */
public interface EventListener {
    void onEvent(String name);
}
