/*
 * Loads a region-specific open-source license text from the app assets into the settings activity
 * as an AsyncCommand. call() reads the whole asset into activity.licenseTitle and reports whether
 * the text is non-blank. onComplete() then copies that string into activity.licenseText on
 * success. The two methods share state only through the activity's fields.
 */
package com.linecorp.foodcam.android.setting;

import java.io.IOException;
import java.io.InputStream;

import com.linecorp.foodcam.android.utils.StringUtils;
import com.linecorp.foodcam.android.utils.concurrent.AsyncCommand;

import unnamed.ServerConfig;

class LicenseLoader implements AsyncCommand {

    final SettingOpenSourceLicenseActivity activity;

    LicenseLoader(SettingOpenSourceLicenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean call() throws Exception {
        InputStream inputStream = null;
        try {

            int fileLength = 0;

            // the server region's ordinal picks the license asset
            switch (ServerConfig.serverType.ordinal()) {
                case 0:
                    inputStream = activity.getAssets().open("License_SNOW_Foodie_China_Android.txt");
                    break;

                case 1:
                    inputStream = activity.getAssets().open("License_SNOW_Foodie_Android.txt");
                    break;
            }

            // available() is taken as the full asset size, and one read fills the buffer; the
            // bytes are decoded with the platform default charset.
            fileLength = inputStream.available();

            byte[] buffer = new byte[fileLength];
            inputStream.read(buffer);
            inputStream.close();

            activity.licenseTitle = new String(buffer);

            // A blank or whitespace-only license counts as failure, so onComplete leaves the text
            // view unchanged.
            return StringUtils.isNotBlank(activity.licenseTitle);

        } catch (IOException e) {
            SettingOpenSourceLicenseActivity.LOG.warn("IOException readLicenseFile : license_ycon_android.txt");

        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();

                } catch (IOException ex) {
                    return false;
                }
            }
        }

        return false;
    }

    @Override
    public void onComplete(boolean success, Exception exception) {
        if (success) {
            activity.licenseText.setText(activity.licenseTitle);
        }
    }
}
