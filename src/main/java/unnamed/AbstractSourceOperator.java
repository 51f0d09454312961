package unnamed;

abstract class AbstractSourceOperator<T, R> extends Flowable<R> implements Operator<T> {

  protected final Flowable<T> source;

    /**
     * Constructor through which a subclass can hold onto the original source.
     * @param source the source, not null
     */
    AbstractSourceOperator(Flowable<T> source) {
        // Fails at construction, so subclasses can use source without null checks.
        ObjectHelper.requireNonNull(source, "source is null");
        this.source = source;
    }
}
