package unnamed;

import android.util.SparseBooleanArray;

/**
 * Selection states of grid cells before a drag passed over them, so they can be restored when the
 * drag moves back.
 */
class SelectionCache {
    private final SparseBooleanArray states = new SparseBooleanArray();

    void remember(int position, boolean selected) {
        if (states.indexOfKey(position) < 0) {
            states.put(position, selected);
        }
    }

    boolean restore(int position) {
        boolean value = states.get(position, false);
        states.delete(position);
        return value;
    }

    void clear() {
        states.clear();
    }
}
