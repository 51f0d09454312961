package unnamed;

/** No transition: the target sets the image itself. */
public final class NoOpTransition<R> implements Transition<R> {
    @SuppressWarnings("rawtypes")
    public static final NoOpTransition INSTANCE = new NoOpTransition();

    @Override
    public boolean a(Object current, Transition.ViewAdapter adapter) {
        return false;
    }
}
