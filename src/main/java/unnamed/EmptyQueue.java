/*
 * Queue subscription that is always empty: poll gives null, isEmpty is true, clear and dispose do
 * nothing, and offer throws UnsupportedOperationException.
 */
package unnamed;

public enum EmptyQueue implements QueueSubscription<Object> {
    INSTANCE,
    NEVER;

    /**
     * E.g. a requested mode of 3 yields 2, and a mode of 1 yields 0.
     */
    @Override
    public int requestFusion(int mode) {
        // only the async fusion flag (2) is kept
        return mode & 2;
    }

    @Override
    public Object poll() throws Exception {
        return null;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public void clear() {
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean offer(Object v) {
        throw new UnsupportedOperationException(
                "Should not be called!");
    }
}
