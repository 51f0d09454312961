/*
 * Builds simple types through createType, which wraps the annotations, constructor, arguments,
 * nullability and member scope in an immutable SimpleTypeImpl. The getters return what was stored,
 * and toString prints the constructor, then the arguments, then a question mark for nullable
 * types.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Creates simple types. */
public final class TypeFactory {
    private TypeFactory() {
    }

    public static SimpleType createType(Annotations annotations, gN constructor, List<TypeArgument> arguments, boolean nullable,
            LazyScope memberScope) {
        // All five values are passed through unchanged; the argument list is copied in the
        // SimpleTypeImpl constructor.
        return new SimpleTypeImpl(annotations, constructor, arguments, nullable, memberScope);
    }

    /** A type made of a constructor, arguments and nullability; members come from a lazy scope. */
    public static final class SimpleTypeImpl implements SimpleType {
        private final Annotations annotations;
        private final gN constructor;
        private final List<TypeArgument> arguments;
        private final boolean nullable;
        private final LazyScope memberScope;

        SimpleTypeImpl(Annotations annotations, gN constructor, List<TypeArgument> arguments, boolean nullable, LazyScope memberScope) {
            this.annotations = annotations;
            this.constructor = constructor;
            // Copies the arguments, so later changes to the caller's list do not change this type.
            this.arguments = new ArrayList<>(arguments);
            this.nullable = nullable;
            this.memberScope = memberScope;
        }

        public gN getConstructor() {
            return constructor;
        }

        public LazyScope getMemberScope() {
            return memberScope;
        }

        @Override
        public List<TypeArgument> getArguments() {
            // Returns the stored copy itself, not a new list on each call.
            return arguments;
        }

        @Override
        public Annotations getAnnotations() {
            return annotations;
        }

        @Override
        public boolean isMarkedNullable() {
            return nullable;
        }

        @Override
        public String toString() {
            // For a constructor that prints as List, one argument that prints as String, and
            // nullable true, the result is List[String]?. With no arguments the brackets are left
            // out.
            return constructor + (arguments.isEmpty() ? "" : arguments.toString()) + (nullable ? "?" : "");
        }
    }
}
