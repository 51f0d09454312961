/*
 * Plays one video URI into a TextureView through ExoPlayer, and sizes, rotates and shifts that
 * view inside its frame layout. play() builds the player from the current source, loop and audio
 * settings when none exists yet, registers this view for player events and a VideoSizeListener for
 * size reports, then applies the play-when-ready flag; pause() and release() undo this.
 * VideoSizeListener writes the decoder's frame size and rotation into this view and calls
 * updateVideoLayout(), which derives the texture size from scaleType and rotation. Player state
 * changes are forwarded to the PlaybackListener set through setListener().
 */
package com.linecorp.foodcam.android.splash;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.hxt.caizhuanxianji.R;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ServerConfig;

public class AVFMediaPlayer extends RelativeLayout implements Player.EventListener {
    /**
     * Shared by all instances: play() increments it each time it builds a player and release()
     * decrements it, so it counts the live players in the process.
     */
    private static AtomicInteger instanceCount = new AtomicInteger();

    private SimpleExoPlayer player;
    /**
     * Passed to the adaptive track selection factory in play(); the same meter is reused if the
     * player is built again after release().
     */
    private final BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

    /**
     * Uri.EMPTY means no source has been set; play() builds no player while the source is EMPTY or
     * null.
     */
    private Uri dataSource = Uri.EMPTY;
    private boolean loop = true;
    private float rotation = 0f;
    private boolean playAudio = true;
    /**
     * Picks the scaling rule in updateVideoLayout(): 0 fills the frame using the larger ratio, 1
     * fits the width, 2 fits the height, and any other value keeps the native size.
     */
    private int scaleType = 0;
    /**
     * Horizontal translation applied to the texture view; it is only set through setCropX(), which
     * clamps it.
     */
    private float cropX;

    /**
     * Displayed size after both rotations, cached by updateVideoLayout() so that needsCrop() can
     * read it.
     */
    private int videoWidth;
    private int videoHeight;

    /**
     * Raw decoder frame size and unapplied rotation. They are package-private because
     * VideoSizeListener writes them before calling updateVideoLayout().
     */
    int sourceWidth = 0;
    int sourceHeight = 0;
    int sourceRotation = 0;

    /**
     * Desired play state. It is kept even when no player exists, and is applied by play() and
     * pause().
     */
    private boolean playing = false;

    private final FrameLayout frameLayout;
    private final TextureView textureView;

    public AVFMediaPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated without a parent and then added, so the layout's root becomes a child of this
        // view; the lookups below search that subtree.
        View v = RelativeLayout.inflate(context, R.layout.media_player, null);
        addView(v);

        frameLayout = findViewById(R.id.frameLayout);
        textureView = findViewById(R.id.textureView);
    }

    public float getCropX() {
        return cropX;
    }

    public Uri getDataSource() {
        return dataSource;
    }

    public long getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    public int getPlaybackStatus() {
        return player == null ? Player.STATE_IDLE : player.getPlaybackState();
    }

    public long getPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public TextureView getTextureView() {
        return textureView;
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        // Every discontinuity reason is forwarded as-is, without inspecting it.
        if(listener != null)
            listener.onDiscontinuity();
    }


    public void pause() {
        // The flag is cleared even when no player exists; in that case nothing else happens.
        playing = false;
        if (player == null)
            return;
        player.setPlayWhenReady(playing);
    }

    /**
     * The player is built on the first call with a usable source, also after release(), and later
     * calls only resume it. Changing the source, loop or playAudio after that does not affect the
     * existing player.
     */
    public void play() {
        playing = true;
        // A player is built only when a non-empty source is set and no player exists yet.
        if (dataSource != null && dataSource != Uri.EMPTY && player == null) {
            String prepareCount = "PREPARE_COUNT:" + instanceCount.incrementAndGet();
            String prepareUri = "PREPARE_URI: " + dataSource.toString();

            Context context = getContext();

            // The configured server type's name becomes the application part of the HTTP user
            // agent.
            String userAgent = Util.getUserAgent(getContext(), ServerConfig.serverType.name());
            DefaultHttpDataSourceFactory httpDataSource = new DefaultHttpDataSourceFactory(userAgent, null);
            // File and content URIs use the default handlers, and http(s) URIs go through the HTTP
            // factory; the null listener means no transfer events are reported.
            DefaultDataSourceFactory dataSourceFactory =
                    new DefaultDataSourceFactory(context, null, httpDataSource);

            AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(bandwidthMeter);
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            DefaultLoadControl loadControl = new DefaultLoadControl();

            // ExtractorMediaSource reads plain container files such as MP4 directly, without an
            // adaptive manifest.
            BaseMediaSource videoSource =
                    new ExtractorMediaSource.Factory(dataSourceFactory)
                            .createMediaSource(dataSource);

            // LoopingMediaSource repeats the source, so in practice STATE_ENDED, and with it
            // onEnd(), is reached only when loop is false.
            BaseMediaSource firstSource = loop ? new LoopingMediaSource(videoSource) : videoSource;

            // Whether an audio renderer exists is decided once, here; setMute() therefore acts
            // only on a player built while playAudio was true.
            player = ExoPlayerFactory.newSimpleInstance(
                    new SelectiveRenderersFactory(getContext(), playAudio), trackSelector, loadControl);

            player.prepare(firstSource);
            player.addListener(this);
            player.addVideoListener(new VideoSizeListener(this));
            // Decoded frames render into textureView; its size is set later by updateVideoLayout()
            // once a frame size is reported.
            player.setVideoTextureView(textureView);
        }
        if (player == null)
            return;
        // Runs for both a newly built player and an existing one, so play() after pause() resumes
        // playback.
        player.setPlayWhenReady(playing);
    }

    public void release() {
        if (player != null) {
            player.release();
            // With the reference cleared, the next play() builds a fresh player from the current
            // settings.
            String releaseCount = "RELEASE_COUNT:" + instanceCount.decrementAndGet();
            player = null;
        }
    }

    public void setCropX(float p) {
        // Acts only for height-fit scaling of a landscape video. The visible part is taken as a
        // 9:16 region of the view height, and the shift is capped at half the spare width while
        // keeping the sign of p. Example: height 1600 and width 1200 give a visible width of 900
        // and a cap of 150, so p = -400 yields cropX = -150.
        if(needsCrop()) {
            float h = textureView.getHeight();
            float w = textureView.getWidth();
            float videoWidth = h * 9 / 16f;
            float absCropX = Math.min(Math.abs(p), (w - videoWidth) / 2f);
            this.cropX = p < 0 ? -absCropX : absCropX;

            updateVideoLayout();
        }
    }

    public void setDataSource(Uri source) {
        Uri prev = dataSource;
        // A URI equal to the current one is ignored; null is stored, and play() then builds
        // nothing.
        if(prev != null && prev.equals(source))
            return;

        dataSource = source;
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setMute(boolean value) {
        // Without a player, the request is dropped rather than remembered. With playAudio false,
        // no audio renderer exists, so the call is skipped.
        if(player != null && playAudio) {
            if(value)
                player.setVolume(0.0f);
            else
                player.setVolume(1.0f);
        }
    }

    public void setPlayAudio(boolean playAudio) {
        this.playAudio = playAudio;
    }

    public void setRotation(int rotation) {
        // Takes effect on the next updateVideoLayout() call, which otherwise runs only when a
        // video size is reported; the same holds for setScaleType().
        this.rotation = rotation;
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) { }

    @Override
    public void onLoadingChanged(boolean z) {}

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // The listener must extend PlaybackListenerAdapter, because buffering and ready are
        // delivered through that cast. STATE_IDLE is not forwarded.
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                if(listener != null)
                    ((PlaybackListenerAdapter) listener).onBuffering();
                break;

            case Player.STATE_READY:
                if(listener != null)
                    ((PlaybackListenerAdapter) listener).onReady();
                break;

            case Player.STATE_ENDED:
                if(listener != null)
                    listener.onEnd();
                break;
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {}
    @Override
    public void onShuffleModeEnabledChanged(boolean z) {}
    @Override
    public void onPlayerError(ExoPlaybackException error) {}
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) { }
    @Override
    public void onSeekProcessed() { }

    /**
     * When null, callbacks are dropped; each call site checks for null.
     */
    private PlaybackListener listener;

    /**
     * Only end and discontinuity belong to the interface; the buffering and ready callbacks are
     * defined on the adapter below.
     */
    public interface PlaybackListener {
        void onEnd();

        void onDiscontinuity();
    }

    /**
     * Base class that does nothing for all four callbacks; listeners passed to setListener() need
     * to extend it.
     */
    public static class PlaybackListenerAdapter implements PlaybackListener {
        public void onBuffering() {
        }

        public void onEnd() {
        }

        public void onReady() {
        }

        public void onDiscontinuity() {
        }
    }

    public boolean needsCrop() {
        // True for height-fit scaling of a landscape displayed video. Before the first size report
        // both sizes are 0, so it is false.
        return scaleType == 2 && (videoHeight < videoWidth);
    }

    public void updateVideoLayout() {
        // The axes are swapped once for the stream's unapplied rotation and once more for the view
        // rotation, so two quarter turns cancel out. Example: a 1920x1080 stream with
        // sourceRotation 90 becomes 1080x1920.
        int videoWidth = sourceWidth;
        int videoHeight = sourceHeight;

        if(sourceRotation == 90 || sourceRotation == 270) {
            videoWidth = sourceHeight;
            videoHeight = sourceWidth;
        }

        if(rotation == 90 || rotation == 270) {
            int temp = videoWidth;
            videoWidth = videoHeight;
            videoHeight = temp;
        }

        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;

        float parentW = frameLayout.getWidth();
        float parentH = frameLayout.getHeight();

        float ratio;
        // Example for case 0 with a 1080x1920 frame and a 1280x720 video: the ratios are 0.84 and
        // 2.67, the larger one wins, and the texture becomes 3413x1920, overflowing the frame
        // width.
        switch (scaleType) {
            case 1:
                ratio = parentW / videoWidth;
                break;
            case 2:
                ratio = parentH / videoHeight;
                break;
            case 0:
                ratio = Math.max(parentW / videoWidth, parentH / videoHeight);
                break;
            default:
                ratio = 1f;
                break;
        }

        int scaledWidth = (int) (ratio * videoWidth);
        int scaledHeight = (int) (ratio * videoHeight);
        ViewGroup.LayoutParams params = textureView.getLayoutParams();
        // Layout params describe the unrotated view, so width and height are swapped back before
        // setRotation turns the view by 90 or 270 degrees.
        if(rotation == 90 || rotation == 270) {
            int temp = scaledWidth;
            scaledWidth = scaledHeight;
            scaledHeight = temp;
        }
        textureView.setRotation(rotation);
        // Params are reassigned only when the size changes, so repeated equal reports do not
        // request a new layout.
        if(params.width != scaledWidth || params.height != scaledHeight) {
            params.width = scaledWidth;
            params.height = scaledHeight;
            textureView.setLayoutParams(params);

        }
        // Applied on every call, so a cropX set by setCropX() survives relayouts.
        textureView.setTranslationX(cropX);
    }


    /**
     * Builds video renderers, and audio renderers only when audioEnabled; text and metadata
     * outputs get no renderer.
     */
    private static class SelectiveRenderersFactory extends DefaultRenderersFactory {
        private final Context context;
        private final boolean audioEnabled;

        public SelectiveRenderersFactory(Context context, boolean audioEnabled) {
            super(context);
            this.context = context;
            this.audioEnabled = audioEnabled;
        }

        @Override
        public Renderer[] createRenderers(Handler eventHandler, VideoRendererEventListener videoRendererEventListener, AudioRendererEventListener audioRendererEventListener, TextOutput textRendererOutput, MetadataOutput metadataRendererOutput, @Nullable DrmSessionManager<FrameworkMediaCrypto> drmSessionManager) {
            ArrayList<Renderer> renderersList = new ArrayList<>();

            //add video renderers
            buildVideoRenderers(context, null, 5000, eventHandler, videoRendererEventListener, 0, renderersList);

            if(audioEnabled) {
                //add audio renderers
                buildAudioRenderers(context, null, buildAudioProcessors(), eventHandler, audioRendererEventListener, 0, renderersList);
            }

            return renderersList.toArray(new Renderer[renderersList.size()]);
        }
    }
}
