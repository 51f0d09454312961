package unnamed;

import android.content.DialogInterface;

/**
 * OK on "could not load the photo": the editor is already closed, the alert just goes.
 */
class LoadFailureDialogListener implements DialogInterface.OnClickListener {
    final BitmapLoader loader;

    LoadFailureDialogListener(BitmapLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
