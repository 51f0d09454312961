/*
 * Click handler that makes a view act like the back key by calling the license activity's
 * onBackPressed.
 */
package com.linecorp.foodcam.android.setting;

import android.view.View;

class SettingLicenseBackListener implements View.OnClickListener {
    final SettingOpenSourceLicenseActivity activity;

    SettingLicenseBackListener(SettingOpenSourceLicenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
