package unnamed;

/** No transition: the target sets the image itself. */
public final class NoOpTransition<R> implements ye<R> {
    @SuppressWarnings("rawtypes")
    public static final NoOpTransition INSTANCE = new NoOpTransition();

    @Override
    public boolean a(Object current, ye.a adapter) {
        return false;
    }
}
