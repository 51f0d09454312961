package unnamed;

import android.content.DialogInterface;

/**
 * OK on "the video could not be saved": the alert closes (the export was already ended).
 */
class AlertOkListener implements DialogInterface.OnClickListener {
    final VideoEditCallback callback;

    AlertOkListener(VideoEditCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
