/*
 * When invoked, builds the scope of a type parameter from its supertypes, named "Scope for type
 * parameter " plus the parameter's name.
 */
package unnamed;

class TypeParameterScopeProvider implements NoArgFunction {
    final DeferredValue parent;

    @Override
    public Object invoke() {
        // The cast assumes the owner's type constructor is a
        // TypeParameterImpl.TypeConstructorImpl; any other type throws ClassCastException.
        return TypeScopes.Companion.create(StringBuilders.of("Scope for type parameter ").append(parent.name.asString()).toString(), ((TypeParameterImpl.TypeConstructorImpl) parent.owner.getTypeConstructor()).getSupertypes());
    }

    TypeParameterScopeProvider(DeferredValue deferredValue) {
        this.parent = deferredValue;
    }
}
