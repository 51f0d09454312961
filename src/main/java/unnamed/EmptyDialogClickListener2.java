/*
 * Provides a dialog click listener that ignores every click and discards the owner passed to its
 * constructor.
 */
package unnamed;

import android.content.DialogInterface;

class EmptyDialogClickListener2 implements DialogInterface.OnClickListener {
    EmptyDialogClickListener2(DialogOwner owner) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
