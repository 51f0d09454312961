package unnamed;

public final class StringsHelper {
    private StringsHelper() {
    }

    /** Replaces every oldChar by newChar (ignoreCase compares letters case-blind); mask and marker are unused. */
    public static String replace(String text, char oldChar, char newChar, boolean ignoreCase, int mask, Object marker) {
        if (!ignoreCase) {
            return text.replace(oldChar, newChar);
        }
        StringBuilder result = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            result.append(Character.toLowerCase(c) == Character.toLowerCase(oldChar) ? newChar : c);
        }
        return result.toString();
    }
}
