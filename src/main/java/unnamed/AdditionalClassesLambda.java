package unnamed;

import java.util.Collections;

/** Classes added to a built-ins package scope besides the declared ones (none). */
final class AdditionalClassesLambda implements NoArgFunction<Object> {
    private final BuiltInsLazyLambda owner;

    AdditionalClassesLambda(BuiltInsLazyLambda owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return Collections.emptyList();
    }
}
