package unnamed;

import java.util.ArrayList;

/**
 * The last folder list read from the media store, and the drop-down state of the album list.
 */
public class FolderCache {
    private final ArrayList<Album> folders = new ArrayList<>();
    public boolean expanded;
    public boolean folderListOpened;

    public ArrayList<Album> getFolders() {
        return folders;
    }

    public void setFolders(ArrayList<Album> list) {
        folders.clear();
        if (list != null) {
            folders.addAll(list);
        }
    }
}
