package unnamed;

/**
 * <p>Unchecked exception that wraps another throwable.</p>
 *
 */
public class WrappedRuntimeException
    extends RuntimeException
{

  /**
   * @param cause error cause
   */
  public WrappedRuntimeException(final Throwable cause) {
    // The wrapped throwable stays reachable through getCause().
    super(cause);
  }

}
