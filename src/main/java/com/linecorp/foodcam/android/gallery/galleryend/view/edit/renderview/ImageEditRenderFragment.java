/*
 * Fragment that hosts an ImageEditRenderView and forwards edit requests to it: filters, effect
 * parameters, bitmap loading and capture. Touches on the view pass through a
 * KuruTouchEventManager, which uses the current edit and effect type to decide what reaches the
 * view via FragmentTouchAdapter. renderView is only assigned in onCreateView, so the lifecycle
 * hooks and every setter except isRenderReady, setEditType and the touch-manager part of
 * setEffectType expect the view to exist.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.renderview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.filter.model.FoodFilterModel;
import com.linecorp.foodcam.android.gallery.galleryend.model.GalleryViewModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.manager.KuruTouchEventManager;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryEffectType;
import com.linecorp.foodcam.android.renderer.BaseRenderView;
import com.linecorp.kuru.impl.OutfocusParams;

import unnamed.PixelConsumer;
import unnamed.EffectParams;

public class ImageEditRenderFragment extends Fragment {
    ImageEditRenderView renderView;
    /**
     * The manager holds the current edit and effect type and forwards the touches it handles to
     * renderView through the adapter.
     */
    private KuruTouchEventManager touchEventManager = new KuruTouchEventManager(new FragmentTouchAdapter(this));

    public ImageEditRenderFragment() {
    }

    /**
     * Returns false instead of throwing when called before the view has been created.
     */
    public boolean isRenderReady() {
        if (this.renderView == null) {
            return false;
        } else {
            return this.renderView.isSurfaceReady();
        }
    }

    public OutfocusParams getOutfocusParams() {
        return this.renderView.getOutfocusParams();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.image_edit_render_fragment, container, false);
        this.renderView = (ImageEditRenderView) view.findViewById(R.id.image_edit_render_view);
        // The view is given the hosting activity before any rendering is requested.
        this.renderView.setActivity(this.getActivity());
        // onTouchEvent's return value decides whether the view consumes the touch.
        this.renderView.setOnTouchListener((view1, event) -> {
            return touchEventManager.onTouchEvent(event);
        });
        return view;
    }

    public void onDestroy() {
        super.onDestroy();
        this.renderView.onDestroy();
    }

    public void onPause() {
        super.onPause();
        this.renderView.onPause();
    }

    public void onResume() {
        super.onResume();
        this.renderView.onResume();
    }

    public void requestRender() {
        this.renderView.requestRender();
    }

    public void setEditType(@Nullable GalleryViewModel.EditType editType) {
        this.touchEventManager.setEditType(editType);
    }

    /**
     * Detail parameters and the blur model are both applied before the single render request, so
     * one frame reflects the whole change.
     */
    public void setEffectParams(EffectParams params, boolean locking) {
        this.renderView.setImageDetailParams(params);
        this.renderView.setBlurModel(params.getBlurEffectModel(), locking);
        this.requestRender();
    }

    public void setEffectType(@Nullable GalleryEffectType effectType) {
        // Only BLUR starts the outfocus animation; every type, including null, is still passed to
        // the touch manager.
        if (effectType == GalleryEffectType.BLUR) {
            this.renderView.startOutfocusAnimation();
        }

        this.touchEventManager.setEffectType(effectType);
    }

    public void setFilter(FoodFilterModel filterModel) {
        this.renderView.setFilter(filterModel, false);
    }

    public void setFilterPower(FoodFilterModel filterModel) {
        // The strength is taken from the model's own filterPowerEdit field.
        this.renderView.setFilterPower(filterModel, filterModel.filterPowerEdit);
    }

    public void setSkipSharpen(boolean skipSharpen) {
        this.renderView.setSkipSharpen(skipSharpen);
    }

    public void setSurfaceCallback(BaseRenderView.SurfaceCallback listener) {
        this.renderView.setSurfaceCallback(listener);
    }

    public void loadBitmap(Bitmap bitmap, ImageEditRenderView.ImageLoadCallback callback) {
        this.renderView.asyncLoadBitmap(bitmap, callback);
    }

    /**
     * waterMark is passed through to the view's capture path, which delivers its result to
     * callback.
     */
    public void renderBitmap(Bitmap bitmap, boolean waterMark, PixelConsumer callback) {
        this.renderView.asyncLoadBitmapWithOptions(bitmap, waterMark, callback);
    }
}
