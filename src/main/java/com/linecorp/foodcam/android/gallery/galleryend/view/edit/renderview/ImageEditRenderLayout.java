/*
 * A FrameLayout that inflates image_edit_render_layout and hosts an ImageEditRenderFragment in its
 * fragment_container. It forwards bitmap loading, rendering and effect settings to that fragment.
 * setActivity must come first, because adding and removing the fragment go through the activity's
 * support FragmentManager. Most forwarding methods dereference renderFragment without a check, so
 * they belong between addRenderFragment and removeRenderFragment or onDestroy. requestRender is
 * the only forwarder that tolerates a missing fragment.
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
import com.linecorp.foodcam.android.renderer.BaseRenderView;
import com.linecorp.kuru.impl.OutfocusParams;

import unnamed.EffectParams;
import unnamed.PixelConsumer;

public class ImageEditRenderLayout extends FrameLayout {

    private FragmentActivity activity;
    private ImageEditRenderFragment renderFragment;


    /**
     * The layout is inflated with no parent and then added, so its root becomes the only child of
     * this frame.
     */
    public ImageEditRenderLayout(Context context) {
        super(context);
        View v = View.inflate(getContext(), R.layout.image_edit_render_layout, null);
        addView(v);
    }

    /**
     * Same inflation as the single-argument constructor, so views built from XML get the same
     * fragment_container.
     */
    public ImageEditRenderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View v = View.inflate(getContext(), R.layout.image_edit_render_layout, null);
        addView(v);
    }


    public void loadBitmap(Bitmap bitmap, ImageEditRenderView.ImageLoadCallback callback) {
        renderFragment.loadBitmap(bitmap, callback);
    }

    public boolean isReady() {
        return renderFragment.isRenderReady();
    }

    public OutfocusParams getOutfocusParams() {
        return renderFragment.getOutfocusParams();
    }

    /**
     * commitAllowingStateLoss lets the removal run even after the activity has saved its state.
     * Clearing the field makes a second call a no-op and stops requestRender from forwarding.
     */
    public void removeRenderFragment() {
        if (renderFragment != null) {
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .remove(renderFragment)
                    .commitAllowingStateLoss();
            renderFragment = null;
        }
    }

    public void addRenderFragment() {
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        String tag = "ImageEditRenderFragment";

        // Reuses a fragment the FragmentManager already holds under this tag instead of creating a
        // second instance. replace then swaps out whatever sits in the container.
        // commitNowAllowingStateLoss runs synchronously, so the fragment is attached when this
        // method returns.
        renderFragment = (ImageEditRenderFragment) supportFragmentManager.findFragmentByTag(tag);
        if (renderFragment == null) {
            renderFragment = new ImageEditRenderFragment();
        }
        ft.replace(R.id.fragment_container, renderFragment, tag);
        ft.commitNowAllowingStateLoss();
    }


    /**
     * Teardown is just fragment removal; the fragment itself is left to handle its own rendering
     * resources.
     */
    public void onDestroy() {
        removeRenderFragment();
    }

    public void requestRender() {
        if (renderFragment != null) {
            renderFragment.requestRender();
        }
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setEditType(@Nullable GalleryViewModel.EditType editType) {
        this.renderFragment.setEditType(editType);
    }

    public void setEffectParams(EffectParams effectParams, boolean updatePreview) {
        this.renderFragment.setEffectParams(effectParams, updatePreview);
    }

    public void setEffectType(@Nullable GalleryEffectType effectType) {
        this.renderFragment.setEffectType(effectType);
    }

    public void setFilter(FoodFilterModel filterModel) {
        this.renderFragment.setFilter(filterModel);
    }

    public void setFilterPower(FoodFilterModel filterModel) {
        this.renderFragment.setFilterPower(filterModel);
    }

    public void setSkipSharpen(boolean skipSharpen) {
        this.renderFragment.setSkipSharpen(skipSharpen);
    }


    public void setSurfaceCallback(BaseRenderView.SurfaceCallback callback) {
        this.renderFragment.setSurfaceCallback(callback);
    }

    /**
     * Passes the bitmap, the flag and the consumer to the fragment's renderBitmap.
     */
    public void loadBitmapWithOptions(Bitmap bitmap, boolean skipOutfocusParams, PixelConsumer pixelConsumer) {
        renderFragment.renderBitmap(bitmap, skipOutfocusParams, pixelConsumer);
    }
}
