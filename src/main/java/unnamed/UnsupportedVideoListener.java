package unnamed;

import android.content.DialogInterface;

/**
 * OK on the alert shown when a video cannot be edited (the file is not an MP4): the alert closes and the viewer
 * stays as it was.
 */
class UnsupportedVideoListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
