/*
 * Handles the OK button of the storage-full alert raised by GalleryRecipeLayout.onAddRecipeClick;
 * it keeps no reference and does nothing on click.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.view;

import android.content.DialogInterface;

class FullStorageAlertClickListener implements DialogInterface.OnClickListener {

    FullStorageAlertClickListener(GalleryRecipeLayout view) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
