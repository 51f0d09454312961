/*
 * Dialog click listener that dispatches the stored URI through the scheme activity as the
 * FOODIE_DEFAULT scheme type instead of the upgrade type.
 */
package com.linecorp.foodcam.android.scheme;

import android.content.DialogInterface;
import android.net.Uri;

class FoodieDefaultClickListener implements DialogInterface.OnClickListener {
    final SchemeActivity activity;
    final Uri uri;

    FoodieDefaultClickListener(SchemeActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dispatchScheme(SchemeChecker.FOODIE_DEFAULT, uri);
    }
}
