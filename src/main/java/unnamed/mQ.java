package unnamed;

/**
 * Short-named string replace with default arguments (the compiled form of a replace call whose
 * ignoreCase argument was left to its default).
 */
public final class mQ {
    private mQ() {
    }

    /**
     * Replaces every occurrence of oldValue in receiver by newValue. Bit 4 of mask means
     * ignoreCase was not given and defaults to false. marker is unused.
     */
    public static String a(String receiver, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
        if ((mask & 4) != 0) {
            ignoreCase = false;
        }
        if (receiver == null || oldValue == null || newValue == null) {
            throw new NullPointerException("receiver, oldValue and newValue must not be null");
        }
        if (!ignoreCase) {
            return receiver.replace(oldValue, newValue);
        }
        if (oldValue.isEmpty()) {
            return receiver.replace(oldValue, newValue);
        }
        StringBuilder sb = new StringBuilder();
        String lower = receiver.toLowerCase();
        String target = oldValue.toLowerCase();
        int from = 0;
        int idx;
        while ((idx = lower.indexOf(target, from)) >= 0) {
            sb.append(receiver, from, idx).append(newValue);
            from = idx + oldValue.length();
        }
        sb.append(receiver.substring(from));
        return sb.toString();
    }
}
