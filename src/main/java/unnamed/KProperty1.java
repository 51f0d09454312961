package unnamed;

/** A property with one receiver. */
public interface KProperty1 extends KProperty {
}
