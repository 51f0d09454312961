package unnamed;

/** Something whose value is read with get(). */
public interface _s {
    Object get();
}
