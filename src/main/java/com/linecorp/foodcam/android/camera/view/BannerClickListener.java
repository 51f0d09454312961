/*
 * Handles a tap on the camera banner. It fetches the current banner, logs the click and opens the
 * banner's link URL. External links go to whatever app handles ACTION_VIEW. Other links are routed
 * as app schemes when SchemeDispatcher recognizes them, and otherwise open in the in-app web view.
 * The shutter is disabled before any activity is started, and the activity is given a bottom-slide
 * enter transition afterward.
 */
package com.linecorp.foodcam.android.camera.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.scheme.SchemeChecker;
import com.linecorp.foodcam.android.scheme.SchemeDispatcher;
import com.linecorp.foodcam.android.utils.StringUtils;
import com.linecorp.foodcam.android.webview.WebViewActivity;

import unnamed.Banner;
import unnamed.BannerStore;
import unnamed.EditLogger;

class BannerClickListener implements View.OnClickListener {
    final CameraTakeFragment fragment;

    BannerClickListener(CameraTakeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = fragment.getActivity();
        // The fragment may be detached when the click arrives, and without an activity nothing can
        // be started.
        if (activity == null) {
            return;
        }

        Banner banner = BannerStore.getInstance().getBanner();
        // The click is logged before the URL check, so a banner with an empty link still counts as
        // clicked.
        if (banner != null) {
            EditLogger.logEvent("Camera", "banner",
                    "btnClick", "" + banner.getId());
        }
        if (banner == null) {
            return;
        }

        String banner_url = banner.getLinkUrl();

        if (StringUtils.isEmpty(banner_url)) {
            return;
        }

        if (banner.isExternalLink()) {
            try {
                if (fragment.bottomLayout != null) {
                    fragment.bottomLayout.setShutterEnabled(false);
                }
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(banner_url)));
            } catch (ActivityNotFoundException e) {
                return;
            }
        } else {
            SchemeChecker dispatch_result = SchemeDispatcher.findSchemeType(Uri.parse(banner_url));
            // A recognized scheme builds its own intent and the fragment dispatches it; the
            // shutter is not disabled on this path.
            if (dispatch_result != null) {
                Intent fire_scheme_intent = dispatch_result.createIntent(fragment.getActivity(), Uri.parse(banner_url));
                fragment.handleSchemeIntent(fire_scheme_intent);
            } else {
                if (fragment.bottomLayout != null) {
                    fragment.bottomLayout.setShutterEnabled(false);
                }
                activity.startActivity(WebViewActivity.createIntentWithTitle(activity, banner_url, banner.getTitle()));
            }
        }
        // Reached on the scheme path, the web-view path and any external link that started
        // successfully.
        activity.overridePendingTransition(R.anim.activity_enter_from_bottom, R.anim.fade_out);
    }
}
