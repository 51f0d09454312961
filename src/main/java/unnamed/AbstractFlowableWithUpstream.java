package unnamed;

/**
 * A back-pressured operator with one upstream source.
 */
public abstract class AbstractFlowableWithUpstream<T, U> extends _n<U> implements Operator<T> {

    protected final _n<T> source;

    public AbstractFlowableWithUpstream(_n<T> source) {
        this.source = ObjectHelper.requireNonNull(source, "source is null");
    }
}
