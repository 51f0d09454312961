package unnamed;

/** Base class for operators with a source Observable as well. */
abstract class UpstreamOperator<T, U> extends ObservableSourceImpl<U> implements HasUpstreamSource<T> {

    /**
     * The upstream this operator reads from; it is set once at construction.
     */
    protected final ObservableSource<T> source;

    UpstreamOperator(ObservableSource<T> source) {
        this.source = source;
    }
}
