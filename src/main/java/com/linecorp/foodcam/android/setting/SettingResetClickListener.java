/*
 * Dialog button handler that turns the save-location-info preference off, whichever button index
 * it receives.
 */
package com.linecorp.foodcam.android.setting;

import android.content.DialogInterface;

import unnamed.SettingPreferences;

class SettingResetClickListener implements DialogInterface.OnClickListener {
    SettingResetClickListener(SettingActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingPreferences.getInstance().setSaveLocationInfo(false);
    }
}
