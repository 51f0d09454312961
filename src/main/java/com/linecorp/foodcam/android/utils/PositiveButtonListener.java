/*
 * Click handler for the dialog's positive button. It dismisses the dialog first, then calls the
 * listener stored on the dialog with BUTTON_POSITIVE.
 */
package com.linecorp.foodcam.android.utils;

import android.content.DialogInterface;
import android.view.View;

class PositiveButtonListener implements View.OnClickListener {
    
    final CustomAlertDialog dialog;
    
    PositiveButtonListener(CustomAlertDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View view) {
        DialogUtils.dismissDialog(dialog, dialog.owner);
        if (dialog.positiveListener != null) {
            dialog.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
    }
}
