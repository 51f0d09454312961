/*
 * Click handler for the dialog's negative button. It dismisses the dialog first, then calls the
 * listener stored on the dialog with BUTTON_NEGATIVE.
 */
package com.linecorp.foodcam.android.utils;

import android.content.DialogInterface;
import android.view.View;

class NegativeButtonListener implements View.OnClickListener {
    
    final CustomAlertDialog dialog;
    
    NegativeButtonListener(CustomAlertDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View view) {
        DialogUtils.dismissDialog(dialog, dialog.owner);
        if (dialog.negativeListener != null) {
            dialog.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
    }
}
