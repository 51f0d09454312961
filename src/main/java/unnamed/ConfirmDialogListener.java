package unnamed;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
  final SaveEditedResultTask task;

  ConfirmDialogListener(SaveEditedResultTask task) {
    this.task = task;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Confirms on the host first, then records confirmation on its callback.
    dialog.dismiss();
    task.recipeBitmapCallback.presenter.callback.onSaveFailed();
  }
}
