/*
 * Pairs a MediaItem with a mutable selection flag, which is false unless the second constructor
 * sets it.
 */
package unnamed;

public class SelectableItem {
    public boolean selected = false;
    public MediaItem item;

    public SelectableItem(MediaItem mediaItem) {
        this.item = mediaItem;
    }

    public SelectableItem(MediaItem mediaItem, boolean bSel) {
        this.item = mediaItem;
        this.selected = bSel;
    }
}
