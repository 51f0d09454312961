package unnamed;

import com.linecorp.foodcam.android.utils.concurrent.AsyncCommand;

import java.util.ArrayList;

/**
 * Reads the folder list off the main thread; "All Photos" (no bucket) comes first. The list is
 * cached, marked open and published.
 */
class LoadFoldersTask implements AsyncCommand {
    final MediaStoreQuery query;
    ArrayList<Album> folders;

    LoadFoldersTask(MediaStoreQuery query) {
        this.query = query;
    }

    @Override
    public boolean call() throws Exception {
        ArrayList<Album> list = query.readFolderList();
        Album all = new Album();
        all.bucketId = null;
        all.bucketName = "All Photos";
        list.add(0, all);
        folders = list;
        return true;
    }

    @Override
    public void onComplete(boolean success, Exception e) {
        if (!success || folders == null) {
            return;
        }
        query.getFolderCache().setFolders(folders);
        query.getFolderCache().expanded = true;
        query.folderListObservable.onNext(folders);
    }
}
