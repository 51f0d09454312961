/*
 * Mutable holder of a count and a list of items, and both are formatted through ObjectFormatter in
 * toString. The count is set separately and is not derived from the list size.
 */
package unnamed;

import java.util.ArrayList;

public class ItemList {
    private int count;
    private ArrayList<Item> items;

    public void setCount(final int count) {
        this.count = count;
    }

    public void setItems(final ArrayList<Item> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return ObjectFormatter.format(this);
    }

    /**
     * Returns the stored list itself, which is null until setItems is called.
     */
    public ArrayList<Item> getItems() { return items; }

    public int getCount() {
        return count;
    }

    public static class Item {
        public int count;
        public String name;

        @Override
        public String toString() {
            return ObjectFormatter.format(this);
        }
    }
}
