package unnamed;

import org.jetbrains.annotations.Nullable;

/**
 * Interface whose nested NoOpImpl singleton always reports no fallback by returning null.
 */
public interface Instances {

    final class NoOpImpl implements Instances {

        public static final NoOpImpl INSTANCE = new NoOpImpl();

        /**
         * The private constructor makes INSTANCE the only instance.
         */
        private NoOpImpl() {
        }

        @Nullable
        public Fallback getFallback() {
            return null;
        }
    }
}
