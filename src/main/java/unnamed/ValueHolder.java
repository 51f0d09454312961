/*
 * Serializable mutable box for one value, whose string form is the value's.
 */
package unnamed;

import java.io.Serializable;

public final class ValueHolder<T> implements Serializable {

  public T element;

  @Override
  public String toString() {
    return String.valueOf(element);
  }

}
