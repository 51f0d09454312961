/*
 * Zero-argument function that resolves the stored class data and annotations through
 * ClassResolver.resolve; each invoke repeats the call.
 */
package unnamed;

final class LazyClassInvoker extends LambdaBase implements NoArgFunction {
    final ClassData classData;
    final Annotations annotations;


    @Override
    public Object invoke() {
        return ClassResolver.resolve(this.classData, this.annotations);
    }

    LazyClassInvoker(ClassData classData, Annotations annotations) {
        super(0);
        this.classData = classData;
        this.annotations = annotations;
    }
}
