package unnamed;

import android.content.DialogInterface;

/**
 * A dialog button that only closes the dialog.
 */
class SimpleLifecycleCallbacks implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
