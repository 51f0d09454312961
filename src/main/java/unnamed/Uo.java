package unnamed;

/**
 * A back-pressured operator with one upstream source.
 */
public abstract class Uo<T, U> extends _n<U> implements Operator<T> {

    protected final _n<T> source;

    public Uo(_n<T> source) {
        this.source = ObjectHelper.requireNonNull(source, "source is null");
    }
}
