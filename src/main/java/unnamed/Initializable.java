package unnamed;

/** A resource that can prepare itself for drawing ahead of time. */
public interface Initializable {
    void prepareToDraw2();
}
