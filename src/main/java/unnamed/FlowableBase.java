package unnamed;

/**
 * A back-pressured source as the operators built on it declare their upstream (also a PublisherSource and a
 * SourceFlow, so one source serves every operator of the copy).
 */
public abstract class FlowableBase<T> extends PublisherSource<T> {
}
