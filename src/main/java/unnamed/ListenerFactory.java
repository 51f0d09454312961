package unnamed;

/** Hands the same event listener to every call. */
final class ListenerFactory implements EventListener2.Factory {
    final EventListener2 listener;

    ListenerFactory(EventListener2 listener) {
        this.listener = listener;
    }

    public EventListener2 create(Call call) {
        return listener;
    }
}
