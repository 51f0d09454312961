/*
 * When invoked, builds a new ClassImpl.Data for the stored outer class, so the work happens only
 * when it is first needed.
 */
package unnamed;

final class LazyNestedClasses extends LambdaBase implements NoArgFunction {
    final ClassImpl outer;

    @Override
    public Object invoke() {
        return new ClassImpl.Data<>(outer);
    }

    LazyNestedClasses(ClassImpl outer) {
        super(0);
        this.outer = outer;
    }
}
