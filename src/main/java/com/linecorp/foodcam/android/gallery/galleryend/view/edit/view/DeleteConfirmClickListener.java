/*
 * Confirms a recipe deletion by logging the event and deleting the saved recipe at the layout's
 * selected index, reached through the DeleteRecipeClickListener that built the dialog.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.view;

import android.content.DialogInterface;

import unnamed.EditLogger;

class DeleteConfirmClickListener implements DialogInterface.OnClickListener {

    final DeleteRecipeClickListener clickListener;

    DeleteConfirmClickListener(DeleteRecipeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditLogger.logEvent("Edit", "my", "delete");
        // The index is read when OK is pressed, not when the dialog was built.
        clickListener.recipeLayout.deleteRecipe(clickListener.recipeLayout.selectedRecipeIndex);

    }
}
