/*
 * Dialog button handler with an empty onClick, so choosing to ignore does nothing beyond the
 * dialog's own handling.
 */
package com.linecorp.foodcam.android.setting;

import android.content.DialogInterface;

class SettingIgnoreClickListener implements DialogInterface.OnClickListener {
    SettingIgnoreClickListener(SettingActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
