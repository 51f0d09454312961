/*
 * Unchecked exception that carries a given throwable as its cause.
 */
package unnamed;

public class RuntimeWrapperException extends RuntimeException {
    public RuntimeWrapperException(Throwable throwable) {
        super(throwable);
    }
}
