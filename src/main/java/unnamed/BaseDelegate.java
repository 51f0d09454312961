package unnamed;

/**
 * Base class of delegates (objects that do part of another object's work).
 */
public abstract class BaseDelegate {
}
