/*
 * Observer that stores a received item count in the album and has the adapter rebind the count in
 * the holder. A null count and an error both store 0, so the row still gets a number. onSubscribe
 * ignores its disposable.
 */
package unnamed;

/**
 * Receives an album's item count (counted off the main thread) and shows it in its row.
 */
class CountUpdater implements SimpleObserver<Integer> {
    final AlbumListAdapter adapter;
    final Album album;
    final AlbumListAdapter.AlbumViewHolder holder;

    CountUpdater(AlbumListAdapter adapter, Album album, AlbumListAdapter.AlbumViewHolder holder) {
        this.adapter = adapter;
        this.album = album;
        this.holder = holder;
    }

    @Override
    public void onSubscribe(Disposable2 d) {
    }

    @Override
    public void onNext(Integer count) {
        onSuccess(count);
    }

    public void onSuccess(Integer count) {
        album.count = count == null ? 0 : count;
        adapter.bindCount(holder, album);
    }

    @Override
    public void onError(Throwable e) {
        album.count = 0;
        adapter.bindCount(holder, album);
    }
}
