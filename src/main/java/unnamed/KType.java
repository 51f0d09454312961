package unnamed;

/** A type as seen by reflection. */
public interface KType {
}
