package unnamed;

/** A callable reference; the reflected form is computed once, on first use. */
public abstract class CallableReference {
    private KCallable reflected;

    protected abstract KCallable CA();

    public KCallable EA() {
        KCallable result = reflected;
        if (result == null) {
            result = CA();
            reflected = result;
        }
        return result;
    }
}
