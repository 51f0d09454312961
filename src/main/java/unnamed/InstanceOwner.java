package unnamed;

/** Creates Instance objects bound to itself (see NewInstanceInitializer). */
public class InstanceOwner {
    private final LazyValue<Object> instance = new LazyValue<>(new NewInstanceInitializer(this));

    public Object getInstance() {
        return instance.invoke();
    }

    public class Instance {
        public InstanceOwner getOwner() {
            return InstanceOwner.this;
        }
    }
}
