/*
 * Dialog click listener that opens the app market for the current build flavor and then finishes
 * the scheme activity; if an exception is thrown, it is ignored and the activity is not finished.
 */
package com.linecorp.foodcam.android.scheme;

import android.content.DialogInterface;

import unnamed.BuildFlavor;

class UpgradeClickListener implements DialogInterface.OnClickListener {
    final SchemeActivity activity;

    UpgradeClickListener(SchemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            BuildFlavor.FLAVOR.openMarket(activity);
            activity.finish();
        } catch (Exception e) {
        }
    }
}
