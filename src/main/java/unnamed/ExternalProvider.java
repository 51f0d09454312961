package unnamed;

/** Platform extension of visibility rules, found through ServiceLoader; Default adds nothing. */
public interface ExternalProvider {
    final class Default implements ExternalProvider {
        public static final Default INSTANCE = new Default();

        private Default() {
        }
    }
}
