/*
 * Updates a loaded media item in the gallery grid, but redraws it only when it lies within three
 * positions of the fully visible range.
 */
package unnamed;

import android.view.View;

class VisibleItemRefresher implements GalleryItemLoader.OnItemLoadedListener {

    final GalleryPhotoController galleryPhotoController;

    VisibleItemRefresher(GalleryPhotoController galleryPhotoController) {
        this.galleryPhotoController = galleryPhotoController;
    }

    @Override
    public void onItemLoaded(MediaItem mediaItem, int i) {
        if (galleryPhotoController.photoList.getVisibility() == View.GONE) {
            return;
        }
        if (galleryPhotoController.reversedLayout) {
            // Reversed layouts shift positions by one: replaceItem gets the original index back,
            // while the bounds check and the notify use the shifted position.
            i++;
        }
        // The window is widened by 3 on each side; with positions 10 to 20 fully visible,
        // positions 7 to 23 are redrawn.
        int findLastCompletelyVisibleItemPosition = galleryPhotoController.layoutManager.findLastCompletelyVisibleItemPosition() + 3;
        int findFirstCompletelyVisibleItemPosition = galleryPhotoController.layoutManager.findFirstCompletelyVisibleItemPosition() - 3;
        // replaceItem runs before the range checks, so an item outside the window is still
        // replaced, just not redrawn.
        if (galleryPhotoController.photoAdapter.getItemCount() > i && true == galleryPhotoController.photoAdapter.replaceItem(new SelectableItem(mediaItem), i - (galleryPhotoController.reversedLayout ? 1 : 0)) && findLastCompletelyVisibleItemPosition >= i && findFirstCompletelyVisibleItemPosition <= i) {
            galleryPhotoController.photoAdapter.notifyItemChanged(i);
        }
    }
}
