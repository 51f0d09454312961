/*
 * Handles a tap on an album row: logs which kind of album was picked, then hands the album to the
 * adapter's listener.
 */
package unnamed;

import android.view.View;

class AlbumItemClickListener implements View.OnClickListener {
    final AlbumListAdapter adapter;
    final Album album;

    AlbumItemClickListener(final AlbumListAdapter adapter, final Album album) {
        this.adapter = adapter;
        this.album = album;
    }

    @Override
    public void onClick(View v) {
        // Only an exact, case-sensitive name match counts; a null name logs as selectOther.
        if ("All Photos".equals(album.bucketName)) {
            //logging
            EditLogger.sendEvent("Gallery", "albumlist", "selectAll");
        } else {
            //logging
            EditLogger.sendEvent("Gallery", "albumlist", "selectOther");
        }
        adapter.listener.selectAlbum(album);
    }
}
