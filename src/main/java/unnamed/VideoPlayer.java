/*
 * Wraps an ExoPlayer instance that open creates for each file or URI and that release frees, and
 * turns ExoPlayer callbacks into PlayerState changes and listener calls. The two ExoPlayer
 * listeners are fields that are attached to each new instance. The readiness listener reports
 * OPENED once per open, and STARTED whenever the player is ready and play has been requested. The
 * surface held by BasePlayer is applied at open and on every later setSurface call. Seeking,
 * starting, pausing, resuming and stopping do nothing before open or after release.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;

import java.io.File;

/**
 * Plays one video file of the gallery onto a surface and reports its states (OPENING, OPENED,
 * STARTED, PAUSED, END, STOPPED, CLOSED, ERROR) to the listener on the main thread.
 */
public class VideoPlayer extends BasePlayer {
    private SimpleExoPlayer player;
    /**
     * Reset by each open, so OPENED fires once per file even though the player can reach READY
     * again, for example after a seek that has to buffer.
     */
    private boolean openedReported;

    private final Player.EventListener eventListener = new Player.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // READY with playWhenReady false, as after pause, leads only to the first-open report.
            if (playbackState == Player.STATE_READY) {
                if (!openedReported) {
                    openedReported = true;
                    setState(PlayerState.OPENED);
                }
                if (playWhenReady) {
                    setState(PlayerState.STARTED);
                }
            } else if (playbackState == Player.STATE_ENDED) {
                setState(PlayerState.END);
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            LOG.error("video playback error", error);
            // The ERROR state is set before the listener's onError call.
            setState(PlayerState.ERROR);
            if (listener != null) {
                listener.onError();
            }
        }
    };

    private final VideoListener videoListener = new VideoListener() {
        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            if (listener != null) {
                listener.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
            }
        }
    };

    public VideoPlayer(Context context) {
        super(context);
        // No ExoPlayer instance exists until open.
        setState(PlayerState.INIT);
    }

    /** The underlying player (null before open and after release). */
    public SimpleExoPlayer getPlayer() {
        return player;
    }

    /** Opens the file and plays it; OPENED (then STARTED) follows once it can be played. */
    public void open(String path) {
        // Releases any earlier instance first, so open can be called again for the next file
        // without leaving the previous player alive.
        releasePlayer();
        openedReported = false;
        setState(PlayerState.OPENING);
        Context context = getContext();
        player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(context),
                new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter())),
                new DefaultLoadControl());
        player.addListener(eventListener);
        player.addVideoListener(videoListener);
        // A surface set before open is applied here; a surface set later goes through setSurface.
        if (surface != null) {
            player.setVideoSurface(surface);
        }
        // The user agent and HTTP source factory only matter for network URIs;
        // DefaultDataSourceFactory reads file and content URIs itself.
        String userAgent = Util.getUserAgent(context, "VideoPlayer");
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, null,
                new DefaultHttpDataSourceFactory(userAgent, null));
        Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        // it plays as soon as it can (the edit preview starts so; the viewer's start(0) on OPENED seeks)
        player.setPlayWhenReady(true);
        // prepare loads asynchronously, so OPENED arrives later through the event listener.
        player.prepare(new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri));
    }

    @Override
    public void setSurface(Surface value) {
        super.setSurface(value);
        if (player != null) {
            player.setVideoSurface(value);
        }
    }

    public void setPlayerListener(PlayerListener listener) {
        setListener(listener);
    }

    /** Plays from the given position. */
    public void start(long positionMs) {
        if (player == null) {
            return;
        }
        // STARTING is set before the seek. STARTED is set here only if the player still reports
        // READY; otherwise the event listener sets it once buffering ends.
        setState(PlayerState.STARTING);
        player.seekTo(positionMs);
        player.setPlayWhenReady(true);
        if (player.getPlaybackState() == Player.STATE_READY) {
            setState(PlayerState.STARTED);
        }
    }

    public void seekTo(long positionMs) {
        if (player != null) {
            player.seekTo(positionMs);
        }
    }

    public void pause() {
        if (player == null) {
            return;
        }
        // PAUSING and PAUSED are reported back to back around the single call. The event listener
        // then sees READY with playWhenReady false and reports nothing more.
        setState(PlayerState.PAUSING);
        player.setPlayWhenReady(false);
        setState(PlayerState.PAUSED);
    }

    /** Goes on playing (or starts once the file is open). */
    public void resume() {
        if (player == null) {
            return;
        }
        // Unlike start, there is no STARTING state and no seek, so playback goes on from the
        // current position.
        player.setPlayWhenReady(true);
        if (player.getPlaybackState() == Player.STATE_READY) {
            setState(PlayerState.STARTED);
        }
    }

    /** Plays again from the start (loop at the end). */
    public void replay() {
        // Goes through start(0), so the states run STARTING and then STARTED.
        start(0);
    }

    public void stop() {
        if (player == null) {
            return;
        }
        setState(PlayerState.STOPPING);
        player.stop();
        setState(PlayerState.STOPPED);
    }

    public void release() {
        releasePlayer();
        // CLOSED is reported even when no player was open.
        setState(PlayerState.CLOSED);
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public long getDuration() {
        // While the duration is unknown, ExoPlayer returns C.TIME_UNSET, a negative value, and the
        // clamp turns it into 0.
        return player == null ? 0 : Math.max(0, player.getDuration());
    }

    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }
}
