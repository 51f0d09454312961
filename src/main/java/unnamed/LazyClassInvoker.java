package unnamed;

/**
 * Defers resolving the class until invoke is called; super(0) matches its zero parameters.
 */
final class LazyClassInvoker extends LambdaBase implements NoArgFunction {
    final ClassData classData;
    final AnnotationsHolder2 annotations;


    @Override
    public Object invoke() {
        return ClassResolver.resolve(this.classData, this.annotations);
    }

    LazyClassInvoker(ClassData classData, AnnotationsHolder2 annotations) {
        super(0);
        this.classData = classData;
        this.annotations = annotations;
    }
}
