/*
 * Dialog button handler with an empty onClick, so a press has no effect beyond the dialog's own
 * handling.
 */
package com.linecorp.foodcam.android.setting;

import android.content.DialogInterface;

class SettingEmptyClickListener implements DialogInterface.OnClickListener {
    SettingEmptyClickListener(SettingActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
