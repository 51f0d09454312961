/*
 * Converter that returns 0 for any non-null Element; other argument types fail the cast, and null
 * fails the parameter check.
 */
package unnamed;

final class ZeroProvider extends LambdaBase implements Converter {
    public static final ZeroProvider INSTANCE = new ZeroProvider();

    @Override
    public Object transform(Object value) {
        Intrinsics.checkParameterIsNotNull((Element)value, "it");
        return 0;
    }

    ZeroProvider() {
        super(1);
    }
}
