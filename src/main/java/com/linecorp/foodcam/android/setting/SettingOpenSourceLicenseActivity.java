/*
 * Opens a screen that loads license text behind a dialog. onCreate wires the back button, finds
 * the text view, then runs a DialogAsyncTask that wraps a LicenseLoader built with this activity.
 */
package com.linecorp.foodcam.android.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.utils.concurrent.DialogAsyncTask;

import unnamed.BaseActivity;
import unnamed.Logger;
import unnamed.TraceCategories;

public class SettingOpenSourceLicenseActivity extends BaseActivity {
    public static final Logger LOG = TraceCategories.SETTING;

    public static void start(final Context context) {
        Intent i = new Intent(context, SettingOpenSourceLicenseActivity.class);
        context.startActivity(i);
    }

    TextView licenseText;

    String licenseTitle;

    /**
     * Calls finish() directly rather than super.onBackPressed().
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    private DialogAsyncTask licenseLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_open_source_license_layout);
        findViewById(R.id.setting_title_back_button).setOnClickListener(new SettingLicenseBackListener(this));
        licenseText = (TextView) findViewById(R.id.open_source_license_text);
        // licenseText is assigned before the task is created and executed.
        licenseLoader = new DialogAsyncTask(this, new LicenseLoader(this));
        licenseLoader.execute();
    }
}
