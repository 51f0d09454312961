/*
 * Deployment phase parsed case-insensitively from a name; an unknown or null name falls back to
 * REAL.
 */
package unnamed;

import java.util.Locale;

public enum Phase {
    ALPHA,
    BETA,
    SANDBOX,
    REAL;

    public static Phase fromString(String phaseName) {
        try {
            return valueOf(phaseName.toUpperCase(Locale.getDefault()));
        } catch (Exception e) {
            return REAL;
        }
    }
}
