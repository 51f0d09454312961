package unnamed;

/** Something to do with a listener. */
public interface ListenerAction {
    void run(Listener eventListener);
}
