/*
 * Click handler for the unsupported-video alert; it keeps no state and its onClick takes no action
 * of its own.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view;

import android.content.DialogInterface;

class ErrorDialogClickListener implements DialogInterface.OnClickListener {
    ErrorDialogClickListener(VideoPlayerListener videoPlayerListener) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
