/*
 * Creates HashMaps sized so the expected entries fit without rehashing.
 */
package unnamed;

import java.util.HashMap;

public final class Maps {
    private Maps() {
    }

    public static <K, V> HashMap<K, V> newHashMapWithCapacity(int expectedSize) {
        // Example: 12 gives 12 + 4 + 1 = 17; anything below 3 gets capacity 3.
        return new HashMap<>(expectedSize < 3 ? 3 : expectedSize + expectedSize / 3 + 1);
    }
}
