package unnamed;

import java.util.Collection;

/** Scopes made of the member scopes of types. */
public final class TypeScopes {
    private TypeScopes() {
    }

    public static final class Companion {
        private Companion() {
        }

        /** A named scope over the given types. */
        public static ValuePair<String, Collection<KotlinType>> create(String debugName, Collection<KotlinType> types) {
            return new ValuePair<>(debugName, types);
        }
    }
}
