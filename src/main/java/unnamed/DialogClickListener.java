/*
 * Dialog click listener that ignores both the presenter it is given and every click.
 */
package unnamed;

import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener {

    DialogClickListener(CameraPresenter photoCamPresenter) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
