/*
 * Hosts the video edit render view and a video player, and wires lifecycle, touch and effect
 * settings into the view. newInstance packs the path and size into arguments, and onViewCreated
 * unpacks them. onViewCreated then builds the player and installs the surface, first-render and
 * touch helpers, which read this fragment's package-private fields directly. Filter and effect
 * settings are cached here so that EditSurfaceCallback can reapply them once a surface exists. The
 * video is opened only from that callback.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.renderview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.linecorp.foodcam.android.utils.StringUtils;
import com.linecorp.kuru.impl.OutfocusParams;

import unnamed.BasePlayer;
import unnamed.EffectParams;
import unnamed.PixelConsumer;
import unnamed.VideoPlayer;

public class EditRenderFragment extends Fragment {

    /**
     * Assigned in onCreateView; the helper classes read it directly, so it must exist before any
     * of their callbacks fire.
     */
    VideoEditRenderView renderView;
    /**
     * Last values passed to setFilter and setEffectParams, kept so EditSurfaceCallback can reapply
     * them when a surface becomes ready or is reattached.
     */
    FoodFilterModel foodFilterModel;
    EffectParams effectParams;
    /**
     * Built at field init; the adapter looks up renderView only when a touch arrives, so it works
     * even though renderView is assigned later in onCreateView.
     */
    private KuruTouchEventManager touchEventManager = new KuruTouchEventManager(new TouchListenerAdapter(this));

    /**
     * Created in onViewCreated, which the Fragment lifecycle runs before onResume and onPause use
     * it.
     */
    VideoPlayer mediaPlayer;

    /**
     * Stays empty when no arguments are given, and openVideo ignores an empty path.
     */
    String filePath = "";
    private int width, height;
    RenderCallback renderCallback;
    private BasePlayer.PlayerListener playerListener = new PlayerStateListener(this);

    /**
     * Does nothing for an empty path or when the player reports it is not playable; otherwise
     * opens, seeks to seekMs and listens for state changes. The keep-screen-on set here is cleared
     * in onPause.
     */
    final void openVideo(String path, int seekMs) {
        if (StringUtils.isEmpty(path)) return;
        if (!mediaPlayer.isPlayable()) return;
        mediaPlayer.open(path);
        mediaPlayer.seekTo(seekMs);
        mediaPlayer.setPlayerListener(playerListener);
        renderView.setKeepScreenOn(true);
    }

    public OutfocusParams getOutfocusParams() {
        return renderView.getOutfocusParams();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_edit_render_fragment, container, false);
        renderView = view.findViewById(R.id.video_edit_render_view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        renderView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        renderView.setKeepScreenOn(false);
        renderView.onPause();
        mediaPlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        renderView.onResume();
        mediaPlayer.resume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Arguments come from newInstance; without them the path stays empty and the size stays 0
        // by 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            filePath = bundle.getString("param_path");
            width = bundle.getInt("param_width", 0);
            height = bundle.getInt("param_height", 0);
        }

        renderView.setBitmapWidthAndHeight(width, height);
        mediaPlayer = new VideoPlayer(getContext());
        renderView.setActivity(getActivity());
        // The manager's return value becomes the listener's, so it decides whether the view
        // consumes the event.
        renderView.setOnTouchListener((view1, motionEvent) -> touchEventManager.onTouchEvent(motionEvent));
        // Opening the video waits for this callback, which first gives the player the view's
        // surface.
        renderView.setSurfaceCallback(new EditSurfaceCallback(this));
        renderView.setFirstRenderListener(new FirstRenderForwarder(this));
    }

    /**
     * Each of the view and the player is paused before it is released.
     */
    public void release() {
        renderView.onPause();
        renderView.release();
        mediaPlayer.pause();
        mediaPlayer.release();
    }

    public void requestRender() {
        renderView.requestRender();
    }

    public void setEditType(@Nullable GalleryViewModel.EditType editType) {
        touchEventManager.setEditType(editType);
    }

    /**
     * The params are stored even before the view exists; once it does, detail and blur settings
     * are pushed and a redraw is requested.
     */
    public void setEffectParams(EffectParams effectParams, boolean updateBlurEffect) {
        this.effectParams = effectParams;

        if (this.renderView != null) {
            this.renderView.setImageDetailParams(effectParams);
            this.renderView.setBlurModel(effectParams.getBlurEffectModel(), updateBlurEffect);
            this.renderView.requestRender();
        }
    }

    /**
     * Choosing BLUR also starts the view's out-of-focus animation; every type, null included, goes
     * on to the touch manager.
     */
    public void setEffectType(@Nullable GalleryEffectType galleryEffectType) {
        if (galleryEffectType == GalleryEffectType.BLUR) {
            renderView.startOutfocusAnimation();
        }
        touchEventManager.setEffectType(galleryEffectType);
    }

    /**
     * Cached like effectParams, and applied to the view now only if it already exists.
     */
    public void setFilter(FoodFilterModel foodFilterModel) {
        this.foodFilterModel = foodFilterModel;

        if (this.renderView != null) {
            this.renderView.setFilter(foodFilterModel, false);
        }
    }

    /**
     * Unlike setFilter, nothing is cached and renderView must already exist; the power comes from
     * the model's filterPowerEdit.
     */
    public void setFilterPower(FoodFilterModel foodFilterModel) {
        this.renderView.setFilterPower(foodFilterModel, foodFilterModel.filterPowerEdit);
    }

    public void setSkipSharpen(boolean skipSharpen) {
        this.renderView.setSkipSharpen(skipSharpen);
    }

    /**
     * The flag is handed unchanged to the view's setSkipCameraRender.
     */
    public void setRenderEnabled(boolean value) {
        renderView.setSkipCameraRender(value);
    }

    /**
     * The keys written here must match the ones onViewCreated reads.
     */
    public static EditRenderFragment newInstance(String path, int width, int height) {
        EditRenderFragment fragment = new EditRenderFragment();
        Bundle bundle = new Bundle();

        bundle.putString("param_path", path);
        bundle.putInt("param_width", width);
        bundle.putInt("param_height", height);

        fragment.setArguments(bundle);
        return fragment;
    }

    public void setRenderCallback(RenderCallback renderCallback) {
        this.renderCallback = renderCallback;
    }

    /**
     * The bitmap and consumer go unchanged to the view's loadBitmap.
     */
    public void requestCapture(Bitmap bitmap, PixelConsumer callback) {
        renderView.loadBitmap(bitmap, callback);
    }

    /**
     * Called through FirstRenderForwarder when the view reports its first render and a callback
     * has been set.
     */
    public interface RenderCallback {
        void onFirstFrameRendered();
    }
}
