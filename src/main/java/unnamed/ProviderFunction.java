/*
 * Property reference whose invoke() returns get() on itself. CA passes it to ReflectionFactory.a,
 * and ua delegates to the EA result.
 */
package unnamed;

public abstract class ProviderFunction extends CallableReference implements KProperty0 {
    @Override
    protected KCallable CA() {
        return ReflectionFactory.a(this);
    }

    @Override
    public Object invoke() {
        return ((_s) this).get();
    }

    @Override
    public KProperty0.Getter ua() {
        return ((KProperty0) EA()).ua();
    }
}
