/*
 * Dialog button click listener built from a DialogHost; onClick takes no action.
 */
package unnamed;

import android.content.DialogInterface;

class DialogClickListener2 implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    DialogClickListener2(DialogHost listener) {
    }

}
