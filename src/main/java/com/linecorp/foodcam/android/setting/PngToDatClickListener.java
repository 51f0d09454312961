/*
 * Click handler for starting a PngToDatTask: each click builds a fresh task, wraps it in
 * SafeAsyncTaskEx and calls execute() on it.
 */
package com.linecorp.foodcam.android.setting;

import android.view.View;

import com.linecorp.foodcam.android.utils.concurrent.SafeAsyncTaskEx;

class PngToDatClickListener implements View.OnClickListener {
    PngToDatClickListener(SettingDebugActivity activity) {

    }

    @Override
    public void onClick(View v) {
        SafeAsyncTaskEx task = new SafeAsyncTaskEx(new PngToDatTask(this));
        task.execute();
    }
}
