package unnamed;

import android.content.DialogInterface;

/**
 * OK button of the "save failed" alert: only closes the dialog.
 */
class SaveFailedDialogListener implements DialogInterface.OnClickListener {
    final SaveOriginalBitmapTask task;

    SaveFailedDialogListener(SaveOriginalBitmapTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
