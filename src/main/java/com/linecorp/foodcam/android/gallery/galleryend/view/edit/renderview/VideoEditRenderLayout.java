/*
 * Frame layout that owns a single video edit render fragment, registered under the tag
 * "videoEditRenderFragment", and passes edit commands on to it. setActivity must be called before
 * showRenderFragment or removeRenderFragment, because both use the activity's support
 * FragmentManager. Most setters silently do nothing while no fragment exists. loadBitmap and
 * setStateListener call the fragment directly and require showRenderFragment to have run first.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.renderview;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.filter.model.FoodFilterModel;
import com.linecorp.foodcam.android.gallery.galleryend.model.GalleryViewModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryEffectType;
import com.linecorp.kuru.impl.OutfocusParams;

import unnamed.PixelConsumer;
import unnamed.EffectParams;

public class VideoEditRenderLayout extends FrameLayout {
    private FragmentActivity activity;
    /**
     * Set by showRenderFragment; set back to null by removeRenderFragment when a tagged fragment
     * was found.
     */
    private EditRenderFragment renderFragment;

    public VideoEditRenderLayout(Context context) {
        super(context);
        init();
    }

    public VideoEditRenderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The inflated layout is expected to contain fragment_container, which showRenderFragment
        // uses as its target.
        View render = View.inflate(getContext(), R.layout.video_edit_render_layout, null);
        addView(render);
    }

    public void showRenderFragment(String videoPath, int videoWidth, int videoHeight, boolean showDelay) {
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        // With showDelay, any fragment already under the tag is removed and the new one is added
        // with commitNow, so both changes finish before the method returns. Without it, the
        // replace is only scheduled, and the new fragment may not be attached yet when the next
        // call reaches it.
        if (showDelay) {
            renderFragment = (EditRenderFragment) supportFragmentManager.findFragmentByTag("videoEditRenderFragment");
            if(renderFragment != null)
                supportFragmentManager.beginTransaction().remove(renderFragment).commitNowAllowingStateLoss();
            renderFragment = EditRenderFragment.newInstance(videoPath, videoWidth, videoHeight);
            ft.replace(R.id.fragment_container, renderFragment, "videoEditRenderFragment").commitNowAllowingStateLoss();
        } else {
            renderFragment = EditRenderFragment.newInstance(videoPath, videoWidth, videoHeight);
            ft.replace(R.id.fragment_container, renderFragment, "videoEditRenderFragment").commitAllowingStateLoss();
        }
    }

    public void loadBitmap(Bitmap bitmap, PixelConsumer callback) {
        renderFragment.requestCapture(bitmap, callback);
    }

    /**
     * When no fragment exists, a new default OutfocusParams is returned instead of null.
     */
    public OutfocusParams getOutfocusParams() {
        if (renderFragment != null) {
            return renderFragment.getOutfocusParams();
        } else {
            return new OutfocusParams();
        }
    }

    public void removeRenderFragment() {
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        // The fragment is looked up again by tag, so whatever is registered under that tag is
        // removed, even if the field held a different instance.
        renderFragment = (EditRenderFragment) supportFragmentManager.findFragmentByTag("videoEditRenderFragment");
        if (renderFragment != null) {
            ft.remove(renderFragment)
                    .commitAllowingStateLoss();
            renderFragment = null;
        }
    }

    /**
     * Only the fragment's release is called here; the fragment itself stays attached until
     * removeRenderFragment runs.
     */
    public void release() {
        if (renderFragment != null) {
            renderFragment.release();
        }
    }

    public void requestRender() {
        if (renderFragment != null) renderFragment.requestRender();
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setEditType(@Nullable GalleryViewModel.EditType editType) {
        if (renderFragment != null) renderFragment.setEditType(editType);
    }

    public void setEffectParams(EffectParams params, boolean locking) {
        if (renderFragment != null) renderFragment.setEffectParams(params, locking);
    }

    public void setEffectType(@Nullable GalleryEffectType effectType) {
        if (renderFragment != null) renderFragment.setEffectType(effectType);
    }

    public void setFilter(FoodFilterModel filterModel) {
        if (renderFragment != null) renderFragment.setFilter(filterModel);
    }

    public void setFilterPower(FoodFilterModel filterModel) {
        if (renderFragment != null) renderFragment.setFilterPower(filterModel);
    }

    public void setSkipSharpen(boolean skipSharpen) {
        if (renderFragment != null) renderFragment.setSkipSharpen(skipSharpen);
    }

    /**
     * Unlike most setters here, this one has no null check.
     */
    public void setStateListener(EditRenderFragment.RenderCallback listener) {
        renderFragment.setRenderCallback(listener);
    }

    public void setSkipCameraRender(boolean enable) {
        if(renderFragment != null) renderFragment.setRenderEnabled(enable);
    }
}
