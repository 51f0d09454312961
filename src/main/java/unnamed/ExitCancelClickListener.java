/*
 * Handles the dialog's negative button by only dismissing the dialog, so the editing session and
 * the controller are left as they were.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * "Cancel" in the discard-edits dialog: editing goes on.
 */
class ExitCancelClickListener implements DialogInterface.OnClickListener {
    final GalleryEditController controller;

    ExitCancelClickListener(GalleryEditController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
