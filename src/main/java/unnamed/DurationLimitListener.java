package unnamed;

import android.content.DialogInterface;

/**
 * OK on the alert shown when a video cannot be edited (the video is too long to edit): the alert closes and the viewer
 * stays as it was.
 */
class DurationLimitListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
