package unnamed;

/** A callable reference; the reflected form is computed once, on first use. */
public abstract class ct {
    private vt reflected;

    protected abstract vt CA();

    public vt EA() {
        vt result = reflected;
        if (result == null) {
            result = CA();
            reflected = result;
        }
        return result;
    }
}
