/*
 * Drives album selection for a gallery screen. It subscribes to the loader's loaded and reloaded
 * streams and to the host's folder-list stream, and fans each event out to the registered
 * LifecycleCallbacks. selectAlbum collapses an open folder list, stores the bucket id and name,
 * notifies listeners and queries that bucket. reloadAlbum reuses the stored choice, or falls back
 * to showAllPhotos when none was made. release disposes the subscriptions, while clearListeners
 * separately empties the listener list.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter that binds the album and gallery model.
 */
public class AlbumListPresenter{

    private List<LifecycleCallbacks> listeners = new ArrayList<>();
    /**
     * Holds every subscription made in the constructor so release can dispose them together.
     */
    private ArrayList<Disposable> subscriptions = new ArrayList<>();
    private MediaStoreQuery host;
    private GalleryItemLoader albumModel;
    private String bucketId;
    private String albumName;

    static {
        Logger logger = TraceCategories.GALLERY;
    }

    public AlbumListPresenter(Activity activity, GalleryItemLoader albumModel, MediaStoreQuery host) {
        this.host = host;
        this.albumModel = albumModel;

        // On each loaded event, listeners get onStop and then the album notification. The name
        // stays null until an album or All Photos has been chosen.
        subscriptions.add(albumModel.getLoadedSubject().subscribe(new  Consumer<List<Object>> () {
            @Override
            public void onSuccess(List<Object> photoObjects) {
                for (LifecycleCallbacks listener : listeners) {
                    listener.onStop();
                }
                notifyAlbumChanged(albumName);
            }
        }));

        subscriptions.add(albumModel.getReloadedSubject().subscribe(new Consumer<List<Object>>() {
            @Override
            public void onSuccess(List<Object> photoObjects) {
                for (LifecycleCallbacks listener : listeners) {
                    listener.onDestroy();
                }
            }
        }));

        subscriptions.add(host.folderListObservable.subscribe(new Consumer<List<Object>>() {
            @Override
            public void onSuccess(List<Object> albums) {
                for (LifecycleCallbacks listener : listeners) {
                    listener.onPause();
                }
            }
        }));
    }

    public MediaStoreQuery getHost() {
        return host;
    }

    public void collapse() {
        // Acts only while the folder cache is marked expanded, so repeated calls notify listeners
        // once.
        if (host.getFolderCache().expanded) {
            host.getFolderCache().expanded = false;
            for (LifecycleCallbacks listener : listeners) {
                listener.onResume();
            }
        }
    }

    public void reloadAlbum() {
        // A null name means nothing has been selected yet, so the default All Photos query runs
        // instead.
        if (albumName == null) {
            showAllPhotos();
            return;
        }

        // This is the only caller passing true as the third argument. It re-queries the stored
        // bucket and then notifies listeners.
        albumModel.queryBucket(bucketId, albumName, true);
        notifyAlbumChanged(albumName);
    }

    public void showAllPhotos() {
        // A null bucket id with the label All Photos selects the unfiltered query; listeners are
        // not notified from here.
        bucketId = null;
        albumName = "All Photos";
        albumModel.queryBucket(null, albumName, false);
    }

    public void toggleAlbumList() {
        if (host.getFolderCache().expanded) {
            EditLogger.logEvent( "Gallery", "albumlist", "close");
            collapse();
        }else{
            EditLogger.logEvent( "Gallery", "albumlist", "open");
            host.loadFolders();
        }
    }

    public void notifyAlbumChanged(String albumName) {
        for (LifecycleCallbacks listener : listeners) {
            // Album changes reach listeners through onError, with the album name as its argument.
            listener.onError(albumName);
        }
    }

    public void selectAlbum(Album album) {
        // Collapsing first closes an open folder list before the new bucket is recorded and
        // queried.
        collapse();
        bucketId = album.bucketId;
        albumName = album.bucketName;
        notifyAlbumChanged(albumName);
        albumModel.queryBucket(album.bucketId, album.bucketName,false);
    }

    public void release() {

        for(Disposable d:subscriptions){
            d.dispose();
        }
    }

    public void clearListeners() {
        listeners.clear();
    }

    public void addListener(LifecycleCallbacks listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }
}
