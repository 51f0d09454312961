/*
 * Fixed qualified names of the built-in package and a few of its declarations, held in one shared
 * FqNames instance.
 */
package unnamed;

/** Names of built-in declarations. */
public final class BuiltInNames {
    public static final FqName BUILT_INS_PACKAGE = new FqName("kotlin");
    public static final FqNames FQ_NAMES = new FqNames();

    private BuiltInNames() {
    }

    public static final class FqNames {
        public final FqName target = new FqName("kotlin.annotation.Target");
        public final FqName retention = new FqName("kotlin.annotation.Retention");
        public final FqName any = new FqName("kotlin.Any");
        public final FqName unit = new FqName("kotlin.Unit");

        /**
         * Package-private, so code outside this package uses FQ_NAMES.
         */
        FqNames() {
        }
    }
}
