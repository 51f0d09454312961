package unnamed;

/** Decides whether a built-in declaration is visible to the platform. */
public interface DeclarationFilter {
    boolean isVisible(DeclarationDescriptor descriptor);

    /** Everything is visible. */
    final class All implements DeclarationFilter {
        public static final All INSTANCE = new All();

        private All() {
        }

        @Override
        public boolean isVisible(DeclarationDescriptor descriptor) {
            return true;
        }
    }
}
