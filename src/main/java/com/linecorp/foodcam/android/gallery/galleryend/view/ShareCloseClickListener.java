/*
 * Sends taps on the share panel's cancel button to ShareBottomView.onShareCloseClicked, which
 * ignores them during animations.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view;

import android.view.View;

class ShareCloseClickListener implements View.OnClickListener {
    final ShareBottomView shareBottomView;

    ShareCloseClickListener(ShareBottomView shareBottomView) {
        this.shareBottomView = shareBottomView;
    }

    @Override
    public void onClick(View v) {
        shareBottomView.onShareCloseClicked();
    }
}
