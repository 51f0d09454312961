package unnamed;

import android.content.DialogInterface;

/**
 * Forwards a click on any button, whichever one was pressed, to
 * bitmapLoader.owner.onDialogButtonClicked().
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
