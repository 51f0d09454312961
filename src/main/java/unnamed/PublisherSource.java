package unnamed;

/**
 * A back-pressured source as the operators built on it declare their upstream.
 */
public abstract class PublisherSource<T> extends SourceFlow<T> {
}
