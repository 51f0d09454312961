/*
 * Dialog click listener that ignores the controller it is given and does nothing on click.
 */
package unnamed;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    EmptyDialogClickListener(FilterListController filterListController) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
