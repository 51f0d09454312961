/*
 * Picks the drawable transition for each load by its data source. Memory-cache loads get the
 * shared NoOpTransition, and every other source gets this factory's single CrossFadeTransition.
 * Builder supplies a fixed 300 ms duration and its cross-fade flag.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Creates cross-fade transitions for drawables; loads from the memory cache get a shared
 * default transition instead.
 */
public class FadeTransitionFactory implements TransitionProvider<Drawable> {

    /**
     * Null until the first non-memory-cache request; after that the same instance is returned for
     * every such request.
     */
    private CrossFadeTransition cachedTransition;
    private final int duration;
    private final boolean crossFadeEnabled;


    protected FadeTransitionFactory(int duration, boolean crossFadeEnabled) {
        this.duration = duration;
        this.crossFadeEnabled = crossFadeEnabled;
    }

    @Override
    public Transition<Drawable> createTransition(DataSource dataSource,
                                        boolean isFromMemoryCache) {
        Transition transition;

        // The choice depends only on dataSource: a MEMORY_CACHE source gets the no-op transition.
        if (dataSource == DataSource.MEMORY_CACHE) {
            transition = NoOpTransition.INSTANCE;
        } else {
            if (cachedTransition == null) {
                cachedTransition = new CrossFadeTransition(duration, crossFadeEnabled);
            }
            transition = cachedTransition;
        }
        return transition;
    }

    /**
     * Builds {@link FadeTransitionFactory} objects with a 300 ms duration.
     */
    public static class Builder {
        private boolean crossFadeEnabled;
        private final int durationMillis;

        public Builder() {
            durationMillis = 300;
        }

        /**
         * Each call returns a new factory, and each factory lazily builds its own cross-fade
         * transition.
         */
        public FadeTransitionFactory build() {
            return new FadeTransitionFactory(durationMillis, crossFadeEnabled);
        }
    }
}
