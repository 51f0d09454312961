/*
 * Holds a volatile debug switch that init resets to false and isDebug reads.
 */
package unnamed;

@Deprecated
public class DebugFlag {

    private static volatile boolean debug;

    public static void init() {
        debug = false;
    }

    public static boolean isDebug() {
        return debug;
    }
}
