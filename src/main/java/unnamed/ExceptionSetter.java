package unnamed;

/**
 * Callback contract for handing an Exception to an implementer through setException.
 */
public interface ExceptionSetter {

    public void setException(Exception exception);

}
