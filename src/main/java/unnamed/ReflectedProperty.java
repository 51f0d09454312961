package unnamed;

/** A reflected property of a container; its Java field is looked up lazily (see JavaFieldLookup). */
public abstract class ReflectedProperty extends ReflectedCallable {
    private final DeclarationContainer container;
    private final LazyValue<Object> javaField = new LazyValue<>(new JavaFieldLookup(this));

    protected ReflectedProperty(DeclarationContainer container) {
        this.container = container;
    }

    @Override
    public abstract PropertyDescriptor getDescriptor();

    public DeclarationContainer getContainer() {
        return container;
    }

    public java.lang.reflect.Field getJavaField() {
        return (java.lang.reflect.Field) javaField.invoke();
    }
}
