package unnamed;

/**
 * A back-pressured source as the operators built on it declare their upstream.
 */
public abstract class FlowableBase<T> extends Flowable<T> {
}
