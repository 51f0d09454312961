package com.linecorp.foodcam.android.setting;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * "Settings" on the location-off dialog: opens the system location settings, where the user can
 * switch location on before turning on location saving again.
 */
class SettingLocationClickListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    SettingLocationClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } catch (ActivityNotFoundException e) {
            SettingActivity.LOG.warn("no location settings screen");
        }
    }
}
