package unnamed;

import android.content.DialogInterface;

/**
 * OK on the alert shown when a video cannot be edited (the audio is not AAC): the alert closes and the viewer
 * stays as it was.
 */
class UnsupportedAudioListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
