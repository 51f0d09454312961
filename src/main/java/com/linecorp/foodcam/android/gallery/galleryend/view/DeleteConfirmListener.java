/*
 * Positive button of the delete dialog built in PhotoEndView.confirmDelete; it asks the view's
 * controller to delete the current item.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final PhotoEndView photoEndView;

    DeleteConfirmListener(PhotoEndView photoEndView) {
        this.photoEndView = photoEndView;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // controller is only set by PhotoEndView.setController, so that call must have happened
        // before the dialog opens.
        photoEndView.controller.deleteCurrentItem();
    }
}
