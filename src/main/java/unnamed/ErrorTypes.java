/*
 * Builds placeholder types for unresolved code: an ErrorType has no type arguments, empty
 * annotations and is never nullable, carrying only a message for display.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/** Types that stand in for something that could not be resolved. */
public final class ErrorTypes {
    private ErrorTypes() {
    }

    public static KotlinType createErrorType(String debugMessage) {
        return new ErrorType(debugMessage);
    }

    public static final class ErrorType implements SimpleType {
        /**
         * Read only by toString.
         */
        private final String debugMessage;

        ErrorType(String debugMessage) {
            this.debugMessage = debugMessage;
        }

        @Override
        public List<TypeArgument> getArguments() {
            return Collections.emptyList();
        }

        @Override
        public Annotations getAnnotations() {
            return Annotations.Companion.getEmpty();
        }

        @Override
        public boolean isMarkedNullable() {
            return false;
        }

        @Override
        public String toString() {
            // For debugMessage "missing" this gives "[ERROR : missing]".
            return "[ERROR : " + debugMessage + "]";
        }
    }
}
