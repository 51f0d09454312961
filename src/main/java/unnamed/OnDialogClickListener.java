package unnamed;

import android.content.DialogInterface;

/**
 * OK on "could not load the photo": the editor is already closed, so a click on any button only
 * closes the dialog.
 */
class OnDialogClickListener implements DialogInterface.OnClickListener {
    final BitmapLoader bitmapLoader;

    OnDialogClickListener(BitmapLoader bitmapLoader) {
        this.bitmapLoader = bitmapLoader;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
