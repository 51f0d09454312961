/*
 * Dialog dismiss listener that finishes the scheme activity, so dismissing the upgrade dialog also
 * closes the activity.
 */
package com.linecorp.foodcam.android.scheme;

import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    final SchemeActivity activity;

    FinishOnDismissListener(SchemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
