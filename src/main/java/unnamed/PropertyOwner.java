package unnamed;

/** Owner of a lazily computed property value: where the value is read from. */
public class PropertyOwner {
    private final Object source;
    private final LazyValue<Object> value = new LazyValue<>(new PropertyValueLambda(this));

    public PropertyOwner(Object source) {
        this.source = source;
    }

    public static Object getSource(PropertyOwner owner) {
        return owner.source;
    }

    public Object getValue() {
        return value.invoke();
    }
}
