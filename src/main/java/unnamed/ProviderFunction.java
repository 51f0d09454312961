package unnamed;

public abstract class ProviderFunction extends ct implements Gt {
    @Override
    protected KCallable CA() {
        return et.a(this);
    }

    @Override
    public Object invoke() {
        // Delegates to get(), which assumes every subclass also implements _s.
        return ((_s) this).get();
    }

    @Override
    public Gt.a ua() {
        return ((Gt) EA()).ua();
    }
}
