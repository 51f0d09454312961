/*
 * Handles taps in the share platform list. The tapped position is looked up in the model's
 * sharable list. The OTHERS entry opens the share etc screen through the controller. Any other
 * platform shares the current item through the flavor's share executor for its shareType. The
 * first share of an item marks it selected and logs an analytics event.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view;

import android.view.View;

import com.linecorp.foodcam.android.infra.widget.RecyclerItemClickListener;

import unnamed.AnalyticsEvents;
import unnamed.BuildFlavor;
import unnamed.EditLogger;
import unnamed.MediaItem;
import unnamed.SharePlatform;

class ShareItemClickListener implements RecyclerItemClickListener.OnItemClickListener {
    final ShareBottomView shareBottomView;

    ShareItemClickListener(ShareBottomView shareBottomView) {
        this.shareBottomView = shareBottomView;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position comes from the RecyclerView and indexes the same list the adapter displays.
        SharePlatform item = shareBottomView.model.getSharableList().get(position);

        EditLogger.d("Photo", "share", item.toString());

        if (item == SharePlatform.OTHERS) {
            shareBottomView.controller.showShareEtc();
        } else {
            shareBottomView.controller.onUserAction();

            MediaItem media = shareBottomView.model.getCurrentGalleryItem();

            BuildFlavor.FLAVOR.getShareExecutor(item.shareType).share(shareBottomView.owner, media, item.shareType);

            // isSelected acts as a guard, so the analytics event fires only on an item's first
            // share through this list.
            if (!media.isSelected) {
                media.isSelected = true;
                AnalyticsEvents.FLAVOR.logEvent(AnalyticsEvents.editShareEvent);
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }
}
