package unnamed;

/**
 * A list of fixed-size arrays linked through their last slot; items are only added, then replayed
 * in order with accept.
 */
public class AppendOnlyLinkedArrayList<T> {
    final int capacity;
    final Object[] head;
    Object[] tail;
    int offset;

    public AppendOnlyLinkedArrayList(int capacityHint) {
        this.capacity = capacityHint;
        this.head = new Object[capacityHint + 1];
        this.tail = head;
    }

    public void add(T value) {
        final int c = capacity;
        int o = offset;
        if (o == c) {
            Object[] next = new Object[c + 1];
            tail[c] = next;
            tail = next;
            o = 0;
        }
        tail[o] = value;
        offset = o + 1;
    }

    /** Puts the value in front of everything already added (used for an error that cuts in). */
    public void setFirst(T value) {
        head[0] = value;
    }

    /**
     * Replays the NotificationLite-encoded items to the observer; returns true once a terminal
     * signal was delivered.
     */
    public <U> boolean accept(Observer<? super U> observer) {
        Object[] a = head;
        final int c = capacity;
        while (a != null) {
            for (int i = 0; i < c; i++) {
                Object o = a[i];
                if (o == null) {
                    break;
                }
                if (NotificationLite.<U>accept(o, observer)) {
                    return true;
                }
            }
            a = (Object[]) a[c];
        }
        return false;
    }
}
