/*
 * Cancel button of the delete dialog built in PhotoEndView.confirmDelete; it undoes the button
 * disabling that confirmDelete applies before showing the dialog.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final PhotoEndView photoEndView;

    DeleteCancelListener(PhotoEndView photoEndView) {
        this.photoEndView = photoEndView;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        photoEndView.setActionsEnabled(true);
        // Runs after enabling all three buttons so that a GIF item gets its edit button dimmed
        // again.
        photoEndView.updateEditButton();
    }
}
