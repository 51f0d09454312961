/*
 * Handles the dialog's confirm button: it logs an exit event, closes the editor through the
 * controller, and then tells the controller's listener to leave edit mode.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * "Exit" in the discard-edits dialog: the editor closes without saving.
 */
class ExitConfirmClickListener implements DialogInterface.OnClickListener {
    final GalleryEditController controller;

    ExitConfirmClickListener(GalleryEditController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditLogger.logEvent("Edit", "exitAlert", "exit");
        // The editor is closed first, so the listener is only told to exit edit mode once the
        // editor is already shut.
        controller.closeEditor();
        controller.listener.exitEditMode();
    }
}
