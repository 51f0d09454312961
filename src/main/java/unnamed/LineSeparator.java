/*
 * Holds the platform line separator, read once from the line.separator system property when the
 * class loads; a missing property fails class initialization rather than leaving the field null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

final class LineSeparator {
    @NotNull
    public static final String LINE_SEPARATOR;

    private LineSeparator() {
    }

    static {
        new LineSeparator();
        String property = System.getProperty("line.separator");
        if (property == null) {
            Intrinsics.throwNpe();
            throw null;
        } else {
            LINE_SEPARATOR = property;
        }
    }
}
