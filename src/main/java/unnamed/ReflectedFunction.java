package unnamed;

/** A function as seen by reflection. */
public interface ReflectedFunction<R> {
    String getName();
}
