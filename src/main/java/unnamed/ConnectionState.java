/*
 * Connection states, plus parse, which maps a name to its constant in any letter case.
 */
package unnamed;

import java.util.Locale;

public enum ConnectionState {
    OPENED, CLOSED, SCHEDULED, NONE, PREOPEN, UNDEFINED;

    public static ConnectionState parse(String str) {
        try {
            return ConnectionState.valueOf(str.toUpperCase(Locale.getDefault()));
        } catch (final Exception ignored) {
        }

        // Reached when the string is null or matches no constant, for example "closed?".
        return UNDEFINED;
    }
}
