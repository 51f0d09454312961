/*
 * Deprecated wrapper that only passes its source on to WrapperBase.
 */
package unnamed;

@Deprecated
public final class LegacyWrapper extends WrapperBase {
    public LegacyWrapper(WrappedSource<?> source) {
        super(source);
    }
}
