/*
 * A dialog button listener that, for any button, calls onConfirm on the callback reached through
 * the held DialogHolder's owner.
 */
package unnamed;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    private final DialogHolder dialogHolder;

    ConfirmClickListener(DialogHolder dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialogHolder.owner.callback.onConfirm();
    }
}
