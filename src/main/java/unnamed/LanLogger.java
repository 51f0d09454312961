/*
 * Holds one shared logger tagged LAN, used by NoticePrefs cookie setup.
 */
package unnamed;

public class LanLogger {
    public static final TaggedLogger LOG = new TaggedLogger("LAN");
}
