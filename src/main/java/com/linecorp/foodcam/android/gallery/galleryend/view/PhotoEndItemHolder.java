/*
 * Binds one pager page to either a still image or a video and drives that page's playback UI.
 * bindImage loads the picture into the pinch view. bindVideo creates a VideoPlayer, loads a frame
 * of the video as a placeholder and tries to start playback, which only happens once the surface
 * field is non-null. Player events come back through VideoPlayerListener and taps through
 * VideoClickListener, both of which call into this holder's package-visible fields and methods.
 * Background colors follow the model's fullMode value, and a delayed hideTask on the main-thread
 * handler removes the placeholder image after playback starts.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.view.ViewCompat;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.FoodApplication;
import com.linecorp.foodcam.android.gallery.galleryend.model.GalleryViewModel;
import com.linecorp.foodcam.android.gallery.galleryend.widget.PinchImageView;
import com.linecorp.foodcam.android.utils.concurrent.MainThreadHelper;

import unnamed.BasePlayer;
import unnamed.CacheStrategy;
import unnamed.GlideApp;
import unnamed.GlideAppModule;
import unnamed.ImageRequestOptions;
import unnamed.MediaItem;
import unnamed.ProgressUtils;
import unnamed.VideoPlayer;

public class PhotoEndItemHolder {
    public View background;
    public PinchImageView imageView;
    public ImageView playButton;
    public ImageView pauseButton;
    private Context context;
    GalleryViewModel model;
    /**
     * One listener is shared by the video view and the play button; VideoClickListener tells them
     * apart by view id.
     */
    private View.OnClickListener clickListener = new VideoClickListener(this);
    int videoHeight;
    int videoWidth;
    private MediaItem galleryItem;
    private BasePlayer.PlayerListener playerListener = new VideoPlayerListener(this);
    private int position;
    Activity owner;
    private View root;
    /**
     * Pending placeholder-hide Runnable, kept so that a later start or a pause can cancel it
     * before it runs.
     */
    private Runnable hideTask;
    /**
     * Must be set before startVideo can play; startVideo returns early while this is null.
     */
    Surface surface;
    private PinchImageView.Listener imageListener;
    String sceneId;
    VideoPlayer player;
    TextureView videoView;

    PhotoEndItemHolder(Activity owner, View root, MediaItem item, int position, PinchImageView.Listener imageListener) {
        this.root = root;
        this.background = root.findViewById(R.id.photoend_pager_item_bg_view);
        this.imageView = (PinchImageView) root.findViewById(R.id.photoend_pager_item_image_view);
        this.playButton = (ImageView) root.findViewById(R.id.photoend_pager_item_video_play_btn);
        this.pauseButton = (ImageView) root.findViewById(R.id.photoend_pager_item_video_pause_btn);
        this.videoView = (TextureView) root.findViewById(R.id.photoend_pager_item_video_view);
        this.galleryItem = item;
        this.imageListener = imageListener;
        this.position = position;
        this.context = root.getContext();
        this.owner = owner;
    }

    final void startVideo(String path) {
        // Without a surface nothing starts, so the call made at the end of bindVideo does nothing
        // until a surface exists.
        if (this.surface == null) {
            return;
        }
        this.playButton.setVisibility(View.GONE);
        // Stops and releases any earlier playback before opening the path. release also makes the
        // image visible again, and setImageVisible below then hides it after a delay.
        release();
        this.root.setKeepScreenOn(true);
        this.player.setSurface(this.surface);
        this.player.open(path);
        this.player.setListener(this.playerListener);
        // Hiding is delayed by 300 ms, so the placeholder image stays over the video view while
        // playback begins.
        setImageVisible(false, true);
    }

    /**
     * Both buttons are reset to GONE first; showPlay true then shows only the play button, and
     * false shows only the pause button.
     */
    final void showControls(boolean showPlay) {
        this.pauseButton.setVisibility(View.GONE);
        this.playButton.setVisibility(View.GONE);
        if (showPlay) {
            this.playButton.setVisibility(View.VISIBLE);
        } else {
            this.pauseButton.setVisibility(View.VISIBLE);
        }
    }

    final void showEndState() {
        // Does nothing when there is no item or the item is an image. For a video, the play button
        // comes back with its end icon and the screen is allowed to turn off again.
        if (this.galleryItem == null) {
            return;
        }
        if (this.galleryItem.isVideo()) {
            this.playButton.setVisibility(View.VISIBLE);
            this.playButton.setImageResource(R.drawable.end_btn_video);
            this.root.setKeepScreenOn(false);
        }
    }

    public void updateImageMode(boolean fullMode) {
        if (this.galleryItem.isVideo()) {
            return;
        }
        this.imageView.setFullMode(fullMode);
    }

    /**
     * Fits the source to the screen width and keeps its aspect ratio, then shrinks both sides if
     * the height would exceed the screen. Both video and image views get the result.
     */
    public void fitSize(int srcWidth, int srcHeight) {
        int maxWidth = ProgressUtils.getScreenWidth();
        int maxHeight = ProgressUtils.getScreenHeight();
        int finalWidth = maxWidth;
        // Example: on a 1080x1920 screen a 1000x2500 source first becomes 1080x2700; that is too
        // tall, so the width becomes 1920/2700*1080 = 768 and the size ends as 768x1920.
        int finalHeight = (int) ((((float) maxWidth) / ((float) srcWidth)) * ((float) srcHeight));
        if (finalHeight > maxHeight) {
            finalWidth = (int) ((((float) maxHeight) / ((float) finalHeight)) * ((float) finalWidth));
            finalHeight = maxHeight;
        }
        setWidthAndHeight(finalWidth, finalHeight);
    }

    public void refreshImageMode() {
        if (this.galleryItem == null) {
            return;
        }
        // Videos are always put into full mode and images always leave it; with no item nothing
        // changes.
        if (this.galleryItem.isVideo()) {
            this.imageView.setFullMode(true);
        } else {
            this.imageView.setFullMode(false);
        }
    }

    public void animateBackground() {
        // fullMode must already hold a value, because unboxing a null here would throw.
        Boolean fullMode = this.model.fullMode.getValue();
        // In full mode both backgrounds animate to MEASURED_STATE_MASK used as a color over 200
        // ms; leaving full mode runs the reverse over 100 ms, the same timings
        // FullModeAnimationListener uses for the panel.
        if (fullMode.booleanValue()) {
            this.imageView.clearAnimation();
            ValueAnimator animation = new ValueAnimator();
            animation.setIntValues(new int[]{-1, ViewCompat.MEASURED_STATE_MASK});
            animation.setEvaluator(new ArgbEvaluator());
            animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    PhotoEndItemHolder.this.imageView.setBackgroundColor(((Integer) animation.getAnimatedValue()).intValue());
                    PhotoEndItemHolder.this.background.setBackgroundColor(((Integer) animation.getAnimatedValue()).intValue());
                }
            });
            animation.setDuration(200).start();
            return;
        }
        this.imageView.clearAnimation();
        ValueAnimator animationBack = new ValueAnimator();
        animationBack.setIntValues(new int[]{ViewCompat.MEASURED_STATE_MASK, -1});
        animationBack.setEvaluator(new ArgbEvaluator());
        animationBack.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator value) {
                PhotoEndItemHolder.this.imageView.setBackgroundColor(((Integer) value.getAnimatedValue()).intValue());
                PhotoEndItemHolder.this.background.setBackgroundColor(((Integer) value.getAnimatedValue()).intValue());
            }
        });
        animationBack.setDuration(100).start();
    }

    public int getPosition() {
        return this.position;
    }

    public void pauseVideo() {
        // Only a started player is paused; in every other state the call does nothing.
        if (this.player != null && this.player.isStarted()) {
            this.player.pause();
            // The pause button is shown at once, then ShowPlayButtonTask replaces it with the play
            // button 300 ms later.
            showControls(false);
            this.playButton.postDelayed(new ShowPlayButtonTask(this), 300);
            // Cancelling hideTask stops a still-pending hide, so the placeholder image stays
            // visible if the pause comes within 300 ms of starting.
            MainThreadHelper.handler.removeCallbacks(this.hideTask);
        }
    }

    /**
     * Applies the same colors as the end states of animateBackground, but at once and without
     * animation.
     */
    public void updateBackgroundColor() {
        if (this.model.fullMode.getValue().booleanValue()) {
            this.imageView.setBackgroundColor(ViewCompat.MEASURED_STATE_MASK);
            this.background.setBackgroundColor(ViewCompat.MEASURED_STATE_MASK);
            return;
        }
        this.imageView.setBackgroundColor(-1);
        this.background.setBackgroundColor(-1);
    }

    public void resetSize() {
        // Before the video size is known, a 3:4 frame as wide as the screen is assumed; for
        // example, a 1080-wide screen gives 1080x(1080*4/3) = 1080x1440.
        if (this.videoWidth == 0 || this.videoHeight == 0) {
            fitSize(ProgressUtils.getScreenWidth(), (ProgressUtils.getScreenWidth() * 4) / 3);
        } else {
            fitSize(this.videoWidth, this.videoHeight);
        }
    }

    public void stopVideo() {
        // Only an active player is stopped; after it is released the page shows its end state with
        // the play button.
        if (this.player != null && this.player.isActive()) {
            this.player.stop();
            release();
            showEndState();
        }
    }

    public void release() {
        // The player is stopped before it is released, and the image is shown again at once so the
        // page is not left blank.
        if (this.player != null) {
            this.player.stop();
            this.player.release();
            setImageVisible(true, false);
        }
    }

    /**
     * Both views get the same size. The layout params are changed in place without being set
     * again, so the new size applies on the next layout pass.
     */
    public void setWidthAndHeight(int finalWidth, int finalHeight) {
        ViewGroup.LayoutParams params = this.videoView.getLayoutParams();
        params.height = finalHeight;
        params.width = finalWidth;
        ViewGroup.LayoutParams paramsImageView = this.imageView.getLayoutParams();
        paramsImageView.height = finalHeight;
        paramsImageView.width = finalWidth;
    }

    private void setImageVisible(boolean visible, boolean delay) {
        // When delayed, any hide still pending is cancelled before the new one is posted, so only
        // the latest request runs after 300 ms.
        if (delay) {
            MainThreadHelper.handler.removeCallbacks(this.hideTask);
            this.hideTask = new Runnable() {
                @Override
                public void run() {
                    PhotoEndItemHolder.this.imageView.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            };
            MainThreadHelper.handler.postDelayed(this.hideTask, 300);
            return;
        }
        this.imageView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void bindVideo(GalleryViewModel model, String sceneId) {
        this.model = model;
        this.sceneId = sceneId;
        // A new player is created on each bind. The model and sceneId must be stored before
        // startVideo and VideoClickListener use them.
        this.player = new VideoPlayer(this.context);
        // The video at sceneId is loaded as a bitmap frame, capped at GlideAppModule's maximum
        // size and not cached; the failure drawable is shown on error.
        GlideApp.with(FoodApplication.getContext()).asBitmap().load(sceneId)
                .apply(ImageRequestOptions.create().override(GlideAppModule.getMaxWidth(), GlideAppModule.getMaxHeight())
                        .videoFrame().cacheStrategy(CacheStrategy.NONE)
                        .error(R.drawable.loading_img_fail))
                .listener(new ImageLoadListener(this, model)).into(this.imageView);
        this.videoView.setSurfaceTextureListener(new VideoSurfaceListener(this));
        setImageVisible(true, false);
        this.videoView.setOnClickListener(this.clickListener);
        // Stores the page position and scene id as view tags on the image view.
        this.imageView.setTag(R.id.position_tag, Integer.valueOf(this.position));
        this.playButton.setOnClickListener(this.clickListener);
        this.imageView.setTag(R.id.scene_tag, sceneId);
        this.videoView.setVisibility(View.VISIBLE);
        // Plays only if a surface has already been set; otherwise this returns at once.
        startVideo(sceneId);
    }

    /**
     * Image pages hide the video view and the play button, and attach the pinch listener passed to
     * the constructor.
     */
    public void bindImage(GalleryViewModel model, Uri uri) {
        this.model = model;
        // ZoomAnimationImageListener sets the zoom-ready flag when the loaded image is the current
        // item.
        GlideApp.with(FoodApplication.getContext()).loadUri(uri)
                .apply(ImageRequestOptions.create().override(GlideAppModule.getMaxWidth(), GlideAppModule.getMaxHeight())
                        .cacheStrategy(CacheStrategy.NONE).error(R.drawable.loading_img_fail))
                .listener(new ZoomAnimationImageListener(this, model)).into(this.imageView);
        this.imageView.setTag(R.id.position_tag, Integer.valueOf(this.position));
        this.imageView.setListener(this.imageListener);
        this.videoView.setVisibility(View.GONE);
        this.imageView.setVisibility(View.VISIBLE);
        this.playButton.setVisibility(View.GONE);
    }
}
