/*
 * Shows a confirmation dialog when the delete control of a recipe layout is clicked. The OK button
 * goes to DeleteConfirmClickListener, which deletes the selected recipe, and the cancel button
 * goes to a handler that does nothing.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.view;

import android.app.Activity;
import android.view.View;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.utils.CustomAlertDialog;

class DeleteRecipeClickListener implements View.OnClickListener {

    final GalleryRecipeLayout recipeLayout;
    final Activity activity;

    DeleteRecipeClickListener(GalleryRecipeLayout layout, Activity activity) {
        recipeLayout = layout;
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {//삭제시 삭제 alert 호출하는 부분 

        // Asks only when a recipe is selected. An index of -1 means there is no selection, so
        // clicks in that state are ignored.
        if (recipeLayout.selectedRecipeIndex >= 0) {

            final CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this.activity);
            builder.setMessage(R.string.edit_recipe_delete_alert);
            builder.setPositiveButton(R.string.common_ok,
                    new DeleteConfirmClickListener(this));

            builder.setNegativeButton(R.string.common_cancel,
                    new DeleteCancelClickListener(this));

            builder.setCancelable(false);
            builder.show();

        }
    }
}
