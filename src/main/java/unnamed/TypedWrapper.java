/*
 * Final BaseStream subtype built from an upstream source of the same element type.
 */
package unnamed;

public final class TypedWrapper<T> extends BaseStream<T> {

    public TypedWrapper(UpstreamSource<T> source) {
    }
}
