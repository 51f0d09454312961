package unnamed;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
  final SaveEditedResultTask task;

  ConfirmDialogListener(SaveEditedResultTask task) {
    this.task = task;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Closes the alert, then tells the controller the failed save was confirmed: its busy dialog
    // goes away and editing goes on.
    dialog.dismiss();
    task.recipeBitmapCallback.presenter.callback.onSaveFailed();
  }
}
