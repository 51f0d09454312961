/*
 * Manages the bottom share panel, which holds a horizontal RecyclerView of share platforms from
 * the model and a cancel button. Item taps go to ShareItemClickListener and the cancel button goes
 * to onShareCloseClicked. Controller events go to ShareEtcCallback, which slides the panel and
 * shows the share etc fragment. Closing share by button or by back press clears the model's share
 * mode and then tells the controller to close share, so setController must have run first.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.gallery.galleryend.model.GalleryViewModel;
import com.linecorp.foodcam.android.infra.widget.RecyclerItemClickListener;
import com.linecorp.foodcam.android.utils.TouchFeedbackListener;

import unnamed.AnimationState;
import unnamed.EditLogger;
import unnamed.EmptyGalleryListener;
import unnamed.GalleryViewerController;
import unnamed.ScrollableFragment;

public class ShareBottomView {
    final FragmentActivity owner;

    GalleryViewerController controller;
    /**
     * Registered with the controller in setController; it slides this panel and adds the etc
     * fragment.
     */
    EmptyGalleryListener listener = new ShareEtcCallback(this);
    ShareListAdapter shareAdapter;
    /**
     * Assigned by ShareEtcCallback.onReset when it builds the fragment.
     */
    ScrollableFragment shareEtcFragment;
    final GalleryViewModel model;
    /**
     * ShareEtcCallback uses this view's height to size the panel.
     */
    final View parentView;
    final View rootView;

    private RecyclerView shareListView;
    private View cancelButton;

    public ShareBottomView(
            FragmentActivity owner,
            View parentView,
            View rootView,
            GalleryViewModel model) {

        this.owner = owner;
        this.model = model;
        this.parentView = parentView;
        this.rootView = rootView;

        shareListView = (RecyclerView) this.rootView.findViewById(R.id.photoend_bottom_share_listview);

        // The adapter reads the sharable list from the same model, so the positions passed to
        // ShareItemClickListener index that same list.
        shareAdapter = new ShareListAdapter(this.owner, this.model);
        shareListView.setAdapter(shareAdapter);
        shareListView.setLayoutManager(new LinearLayoutManager(this.owner, LinearLayout.HORIZONTAL, false));
        shareListView.addOnItemTouchListener(new RecyclerItemClickListener(this.owner, shareListView, new ShareItemClickListener(this)));

        cancelButton = this.rootView.findViewById(R.id.photoend_bottom_share_cancel_btn);
        // Touch feedback and click handling are set as two separate listeners on the same button.
        cancelButton.setOnTouchListener(TouchFeedbackListener.DEFAULT);
        cancelButton.setOnClickListener(new ShareCloseClickListener(this));
    }

    final void onShareCloseClicked() {
        // Ignored while AnimationState reports an animation, so a close cannot start partway
        // through a transition.
        if (AnimationState.isAnimating()) {
            return;
        }

        EditLogger.d("Photo", "bottom", "shareCloseBtn");
        // The model flag is cleared before closeShare, so the controller and its listeners see
        // share mode already off.
        model.setShareMode(false);
        controller.closeShare();
    }

    /**
     * Returns true when back was consumed. In share mode it either closes share or, if the etc
     * fragment is found by its tag, passes the back press to that fragment. Outside share mode it
     * returns false.
     */
    public boolean onBackPressed() {
        if (model.isShareMode()) {
            FragmentManager fragmentManager = owner.getSupportFragmentManager();
            // This tag matches the one ShareEtcCallback uses when it places the fragment.
            Fragment shareEtcFragment = fragmentManager.findFragmentByTag("photoEndShareEtcFragment");

            if (shareEtcFragment == null) {
                model.setShareMode(false);

                controller.closeShare();

                return true;
            } else {
                ((ScrollableFragment) shareEtcFragment).onBackPressed();
                return true;
            }
        }

        return false;
    }

    public void setController(GalleryViewerController controller) {
        this.controller = controller;
        this.controller.addListener(listener);
    }
}
