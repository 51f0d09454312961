/*
 * A lifecycle callback for a GalleryFolderPanel. Errors go to the panel's showError, and pause and
 * resume swap the arrow drawable at the end of the folder title.
 */
package unnamed;

import android.view.View;

import com.hxt.caizhuanxianji.R;

class ArrowPanelListener extends LifecycleCallbacks {

    final GalleryFolderPanel outer;

    ArrowPanelListener(GalleryFolderPanel outer) {
        this.outer = outer;
    }

    @Override
    public void onError(String message) {
        this.outer.showError(message);
    }

    @Override
    public void onPause() {
        // Only the arrow changes on pause, and the folder list's visibility is left as it was.
        outer.folderTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.gallery_up, 0);
    }

    @Override
    public void onResume() {
        // Resume is the only callback here that makes the folder list visible.
        outer.folderListView.setVisibility(View.VISIBLE);
        outer.folderTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.gallery_down, 0);
    }


}
