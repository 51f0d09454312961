/*
 * Handles the cancel button of the delete-recipe confirmation; the constructor argument is not
 * kept and a click does nothing.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.view;

import android.content.DialogInterface;

class DeleteCancelClickListener implements DialogInterface.OnClickListener {

    DeleteCancelClickListener(DeleteRecipeClickListener clickListener) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
