/*
 * Reacts to controller events for the share panel. When the model flags the etc fragment, onReset
 * builds a ScrollableFragment for the current item and places it in the share container under the
 * tag that ShareBottomView.onBackPressed looks up. onClear slides the panel up when share mode is
 * on and down when it is off.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.hxt.caizhuanxianji.R;

import unnamed.ActivityChecks;
import unnamed.EmptyGalleryListener;
import unnamed.MediaItem;
import unnamed.ScrollableFragment;
import unnamed.SwipeDirection;
import unnamed.ViewAnimationHelper;

class ShareEtcCallback extends EmptyGalleryListener {
    final ShareBottomView shareBottomView;

    ShareEtcCallback(ShareBottomView shareBottomView) {
        this.shareBottomView = shareBottomView;
    }

    @Override
    public void onReset() {
        // Does nothing unless the etc fragment flag is set; when it is set, the current item must
        // be non-null.
        if (shareBottomView.model.isShareEtcFragmentShow()) {
            MediaItem item = shareBottomView.model.getCurrentGalleryItem();

            Uri contentUri = item.uri;
            boolean shareFragmentContentType = item.isVideo();

            ScrollableFragment fragment = new ScrollableFragment();
            Bundle arg = new Bundle();
            // The fragment receives the item's URI as a string and a flag saying whether the item
            // is a video.
            arg.putString("shareFragmentShareFile", contentUri.toString());
            arg.putBoolean("shareFragmentContentType", shareFragmentContentType);
            fragment.setArguments(arg);

            // Stored on the view before the transaction, so the field refers to the fragment being
            // placed.
            shareBottomView.shareEtcFragment = fragment;

            FragmentManager fragmentManager = shareBottomView.owner.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            // replace removes any fragment already in the container, so repeated resets leave a
            // single etc fragment.
            transaction.replace(
                    R.id.share_fragment_container,
                    shareBottomView.shareEtcFragment,
                    "photoEndShareEtcFragment"
            );

            // Allows the commit even after the activity has saved its state; the change is then
            // lost if that state is restored.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onClear() {
        if (shareBottomView.model.isShareMode()) {
            // Refreshes the platform rows before sliding in, so they reflect the model's sharable
            // list at the moment the panel opens.
            shareBottomView.shareAdapter.notifyDataSetChanged();
            ViewAnimationHelper.setVisibilityWithSlideDuration(shareBottomView.rootView, View.VISIBLE, true, SwipeDirection.TO_UP, null, 300);
            // The panel height is computed from the parent view's current height by
            // ActivityChecks.calcShareHeight.
            shareBottomView.rootView.getLayoutParams().height = ActivityChecks.calcShareHeight(shareBottomView.parentView.getHeight());
        } else {
            ViewAnimationHelper.setVisibilityWithSlideDuration(shareBottomView.rootView, View.GONE, true, SwipeDirection.TO_DOWN, null, 300);
        }
    }
}
