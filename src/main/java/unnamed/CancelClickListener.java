package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Cancel button of the permission dialog: closes the dialog and, when finishFlag is set, the
 * activity that cannot work without the permission.
 */
final class CancelClickListener implements DialogInterface.OnClickListener {

    final boolean finishFlag;
    final Activity activity;

    CancelClickListener(boolean finishFlag, Activity activity) {
        this.finishFlag = finishFlag;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (finishFlag && activity != null) {
            activity.finish();
        }
    }
}
