/*
 * An unchecked exception that carries no message or cause.
 */
package unnamed;

public class RuntimeFailureException extends RuntimeException {
  public RuntimeFailureException() {
  }
}
