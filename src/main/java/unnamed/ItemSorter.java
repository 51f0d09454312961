/*
 * Sorts list items in place by id, largest id first, using a comparator that compares ids with
 * relational operators instead of subtracting them.
 */
package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ItemSorter {

    static class IdDescComparator implements Comparator<ListItem> {
        @Override
        public int compare(ListItem lhs, ListItem rhs) {
            // Order is reversed: for ids 3 and 7 this returns 1, so 7 sorts first.
            if ( lhs.getId() < rhs.getId()) {
                return 1;
            } else if ( lhs.getId() > rhs.getId()) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    public static void sortById(List<ListItem> itemList) {
        Collections.sort(itemList, new IdDescComparator());
    }
}
