/*
 * Dialog button handler that passes its SettingActivity to BuildFlavor.FLAVOR.handleDialogConfirm,
 * so the confirm behaviour depends on whichever flavor object the build provides.
 */
package com.linecorp.foodcam.android.setting;

import android.content.DialogInterface;

import unnamed.BuildFlavor;

class SettingFlavorClickListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    SettingFlavorClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BuildFlavor.FLAVOR.handleDialogConfirm(activity);
    }
}
