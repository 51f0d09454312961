package unnamed;

/** Makes the transition for a loaded image, depending on where it came from. */
public interface TransitionProvider<R> {
    Transition<R> createTransition(DataSource dataSource, boolean isFirstResource);
}
