/*
 * Lifecycle contract for a request: begin, clear, recycle, state queries and equivalence checks.
 */
package unnamed;

public interface Request2 {
  void begin();

  void clear();

  boolean isRunning();

  boolean isComplete();

  boolean isCancelled();

  boolean isFailed();

  boolean isResourceSet();

  void recycle();

  boolean isEquivalentTo(Request2 o);
}
