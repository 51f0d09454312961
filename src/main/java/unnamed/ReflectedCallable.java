package unnamed;

/** A reflected callable whose return type is computed lazily (see TypeLambda). */
public abstract class ReflectedCallable extends CallableImpl {
    private final LazyValue<Object> returnType = new LazyValue<>(new TypeLambda(this));

    public Object getReturnType() {
        return returnType.invoke();
    }
}
