/*
 * Lazily builds the package scope of the built-ins for one package name. On invoke it takes the
 * owner's built-ins module and returns a LazyPackageScope over that module and package.
 */
package unnamed;

final class BuiltInsLazyLambda extends LambdaBase implements NoArgFunction {
    final BuiltInsHolder owner;
    final FqName packageFqName;

    @Override
    public Object invoke() {
        Object companion = LazyPackageScope.Companion;
        ModuleDescriptor module = owner.getBuiltInsModule();
        Intrinsics.checkExpressionValueIsNotNull(module, "builtInsModule");
        FqName fqName = packageFqName;
        // Both helper lambdas hold this instance, so through it they reach the owner and the
        // package name.
        AdditionalClassesLambda additionalClasses = new AdditionalClassesLambda(this);
        ClassOrderLambda classOrder = new ClassOrderLambda(this);
        return new LazyPackageScope(module, fqName, additionalClasses, classOrder);
    }

    BuiltInsLazyLambda(BuiltInsHolder owner, FqName fqName) {
        super(0);
        this.owner = owner;
        this.packageFqName = fqName;
    }
}
