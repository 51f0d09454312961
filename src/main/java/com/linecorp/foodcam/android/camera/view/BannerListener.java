/*
 * Reacts to banner manager callbacks by refreshing the fragment's banner. When a banner is ready,
 * it updates the banner position with false, loads the image into bannerView through Glide,
 * refreshes the banner and logs a view event keyed by the banner id.
 */
package com.linecorp.foodcam.android.camera.view;

import com.linecorp.foodcam.android.FoodApplication;

import unnamed.Banner;
import unnamed.BannerManager;
import unnamed.EditLogger;
import unnamed.GlideApp;

class BannerListener implements BannerManager.Listener {
    final CameraTakeFragment fragment;

    BannerListener(CameraTakeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBannersChanged() {
        fragment.refreshBanner();
    }

    @Override
    public void onBannerReady(Banner banner) {
        fragment.updateBannerPosition(false);

        // The request uses the application context, so it is not bound to the fragment's
        // lifecycle.
        GlideApp.with(FoodApplication.getContext())
                .load(banner.getImageUrl())
                .into(fragment.bannerView);
        fragment.refreshBanner();

        EditLogger.logEvent("Camera", "banner", "btnView", "" + banner.getId());
    }
}
