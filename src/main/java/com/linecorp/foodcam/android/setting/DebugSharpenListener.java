/*
 * Switch handler that, on every change, copies the checked state into the DebugSettings singleton
 * through setCameraSharpen; the constructor keeps nothing.
 */
package com.linecorp.foodcam.android.setting;

import android.widget.CompoundButton;

import unnamed.DebugSettings;

class DebugSharpenListener implements CompoundButton.OnCheckedChangeListener {
    DebugSharpenListener(SettingDebugActivity activity) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        DebugSettings.getInstance().setCameraSharpen(isChecked);
    }
}
