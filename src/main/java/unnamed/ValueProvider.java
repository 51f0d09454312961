/*
 * A generic source that returns a value of type T when asked.
 */
package unnamed;

public interface ValueProvider<T> {
  T getValue();
}
