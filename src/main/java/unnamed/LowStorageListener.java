package unnamed;

import android.content.DialogInterface;

/**
 * OK on the alert shown when a video cannot be edited (not enough free storage to edit the video): the alert closes and the viewer
 * stays as it was.
 */
class LowStorageListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
