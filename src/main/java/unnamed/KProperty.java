package unnamed;

/** A property as seen by reflection. */
public interface KProperty {
    String getName();
}
