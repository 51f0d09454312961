package unnamed;

import java.util.Comparator;

/** The order of the classes of a built-ins package scope: by name. */
final class ClassOrderLambda implements NoArgFunction<Comparator<DeclarationDescriptor>> {
    private final BuiltInsLazyLambda owner;

    ClassOrderLambda(BuiltInsLazyLambda owner) {
        this.owner = owner;
    }

    @Override
    public Comparator<DeclarationDescriptor> invoke() {
        return (first, second) -> first.getName().compareTo(second.getName());
    }
}
