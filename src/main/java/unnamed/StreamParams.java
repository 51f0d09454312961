package unnamed;

/**
 * Options a Stream is created with. Streams made by from/of take none (null); the type keeps the
 * constructor's shape for streams that do.
 */
final class StreamParams {
}
