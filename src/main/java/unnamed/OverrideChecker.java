/*
 * Holds the CompatibilityInfo value type, which pairs one of three outcomes (OVERRIDABLE,
 * INCOMPATIBLE, CONFLICT) with a debug message; the private constructor keeps the outer class from
 * being instantiated.
 */
package unnamed;

/** Checks whether one member can override another. */
public final class OverrideChecker {
    private OverrideChecker() {
    }

    public static final class CompatibilityInfo {
        private final Result result;
        private final String debugMessage;

        public CompatibilityInfo(Result result, String debugMessage) {
            this.result = result;
            this.debugMessage = debugMessage;
        }

        public Result getResult() {
            return result;
        }

        public String getDebugMessage() {
            return debugMessage;
        }

        public enum Result {
            OVERRIDABLE,
            INCOMPATIBLE,
            CONFLICT
        }
    }
}
