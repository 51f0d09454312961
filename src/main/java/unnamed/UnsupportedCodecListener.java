package unnamed;

import android.content.DialogInterface;

/**
 * OK on the alert shown when a video cannot be edited (no decoder or encoder for the video): the alert closes and the viewer
 * stays as it was.
 */
class UnsupportedCodecListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
