/*
 * Sets the edit controller's favoriteChanged flag whenever the favorite-filter database reports an
 * update; GalleryEditController.onResume clears it and refreshes the filter list once.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit;

import com.linecorp.foodcam.android.filter.db.FilterFavoriteDB;

class FavoriteChangeListener implements FilterFavoriteDB.Listener {
    final GalleryEditController editController;

    FavoriteChangeListener(GalleryEditController editController) {
        this.editController = editController;
    }

    @Override
    public void update() {
        editController.favoriteChanged = true;
    }
}
