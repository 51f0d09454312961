/*
 * Shows and dismisses dialogs while absorbing the exceptions these window operations can throw; a
 * null dialog is ignored.
 */
package com.linecorp.foodcam.android.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

import unnamed.Logger;

public class DialogUtils {

    static final Logger LOG = new Logger("food");

    public static void showDialog(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        
        Window win = dialog.getWindow();
        if (win != null) {
            // ColorDrawable(0) is fully transparent, so only the layout's own background is drawn,
            // and the dim behind the dialog is set to 30%.
            win.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.dimAmount = 0.3f;
        }
        
        try {
            dialog.show();
        }
        catch (Exception ex) {
            LOG.warn(ex);
        }
    }

    public static void dismissDialog(DialogInterface dialogInterface, Activity activity) {
        if (dialogInterface == null) {
            return;
        }

        // Skips dismissal while the owner activity is finishing; a null activity skips only this
        // check.
        if (activity != null && activity.isFinishing()) {
            return;
        }

        try {

            dialogInterface.dismiss();
        } catch (Exception e) {
            LOG.warn(e);
        }
    }
}
