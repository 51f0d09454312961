/*
 * Switch handler that, on every change, copies the checked state into the DebugSettings singleton
 * through setShowGrowthyStatus; the constructor keeps nothing.
 */
package com.linecorp.foodcam.android.setting;

import android.widget.CompoundButton;

import unnamed.DebugSettings;

class DebugGrowthyStatusListener implements CompoundButton.OnCheckedChangeListener {
    DebugGrowthyStatusListener(SettingDebugActivity activity) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        DebugSettings.getInstance().setShowGrowthyStatus(isChecked);
    }
}
