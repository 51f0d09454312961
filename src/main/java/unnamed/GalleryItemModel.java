package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The gallery's item list, one slot per media-store row in query order. Slots start as empty
 * MediaItems and are filled by GalleryItemLoader as their rows are read.
 */
public class GalleryItemModel {
    private final ArrayList<MediaItem> items = new ArrayList<>();
    /** Image loader shared by the grid and the viewer. */
    public RequestHandler glide;

    public ArrayList<MediaItem> getItems() {
        return items;
    }

    public ArrayList<MediaItem> getItemList() {
        return items;
    }

    /** Replaces the whole list (the list given is copied). */
    public synchronized void setItems(Collection<MediaItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
    }

    /** Fills slot index; an index past the end is ignored. */
    public synchronized void setItem(int index, MediaItem item) {
        if (item == null || index < 0 || index >= items.size()) {
            return;
        }
        items.set(index, item);
    }

    /** Index of the item with this file path, or -1. */
    public synchronized int indexOf(String filePath) {
        if (filePath == null) {
            return -1;
        }
        for (int i = 0; i < items.size(); i++) {
            if (filePath.equals(items.get(i).filePath)) {
                return i;
            }
        }
        return -1;
    }

    /** Removes the given items (matched by identity or by path). */
    public synchronized void removeItems(Collection<MediaItem> removed) {
        if (removed == null || removed.isEmpty()) {
            return;
        }
        for (MediaItem r : removed) {
            for (int i = items.size() - 1; i >= 0; i--) {
                MediaItem m = items.get(i);
                if (m == r || (r.filePath != null && r.filePath.equals(m.filePath))) {
                    items.remove(i);
                    break;
                }
            }
        }
    }

    public synchronized void clear() {
        items.clear();
    }
}
