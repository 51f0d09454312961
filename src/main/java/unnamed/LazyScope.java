package unnamed;

/** A member scope computed on first use. */
public class LazyScope {
    private final LazyValue<?> scope;

    public LazyScope(LazyValue<?> scope) {
        this.scope = scope;
    }

    public Object getScope() {
        return scope.invoke();
    }
}
