// Stand-in for ExoPlayer 2.x (the simple player): called members only; playback runs on android.media.MediaPlayer.
package com.google.android.exoplayer2;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays one media source with android.media.MediaPlayer and reports state, size and errors to
 * the listeners on the thread that built it (its Looper, else the main one).
 */
public class SimpleExoPlayer implements Player {
    private final Handler eventHandler;
    private final CopyOnWriteArrayList<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<VideoListener> videoListeners = new CopyOnWriteArrayList<>();
    private final boolean hasAudio;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private boolean ownsSurface;
    private TextureView textureView;
    private final TextureView.SurfaceTextureListener textureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            setSurfaceInternal(new Surface(surfaceTexture), true);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            setSurfaceInternal(null, false);
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        }
    };
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private boolean prepared;
    private float volume = 1f;
    private long pendingSeekMs = -1;

    protected SimpleExoPlayer(RenderersFactory renderersFactory, TrackSelector trackSelector, LoadControl loadControl) {
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        eventHandler = new Handler(looper);
        boolean audio = false;
        // Only whether some renderer has track type 1 is kept, and it is used just to mute the
        // MediaPlayer when none does; the track selector and load control are ignored, whereas
        // ExoPlayer plays through the renderers themselves.
        Renderer[] renderers = renderersFactory.createRenderers(eventHandler, null, null, null, null, null);
        for (Renderer renderer : renderers) {
            if (renderer.getTrackType() == 1) {
                audio = true;
            }
        }
        hasAudio = audio;
    }

    @Override
    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    /** Opens the source (an extractor source, possibly looping) and starts buffering it. */
    public void prepare(MediaSource mediaSource) {
        releasePlayer();
        boolean looping = false;
        MediaSource source = mediaSource;
        if (source instanceof LoopingMediaSource) {
            looping = true;
            source = ((LoopingMediaSource) source).getChildSource();
        }
        // ExoPlayer accepts any media source, but this stub throws for anything other than an
        // extractor source, either bare or wrapped in a single looping source.
        if (!(source instanceof ExtractorMediaSource)) {
            throw new IllegalArgumentException("unsupported media source: " + mediaSource);
        }
        ExtractorMediaSource extractorSource = (ExtractorMediaSource) source;
        Uri uri = extractorSource.getUri();
        Context context = extractorSource.getContext();
        mediaPlayer = new MediaPlayer();
        // ExoPlayer's looping source goes on to the next period with a position discontinuity
        // (PERIOD_TRANSITION) at each end; the MediaPlayer's own looping would report nothing.
        mediaPlayer.setLooping(false);
        applyVolume();
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (pendingSeekMs >= 0) {
                mp.seekTo((int) pendingSeekMs);
                pendingSeekMs = -1;
            }
            final Timeline timeline = new Timeline(mp.getDuration());
            for (Player.EventListener l : listeners) {
                l.onTimelineChanged(timeline, null, TIMELINE_CHANGE_REASON_PREPARED);
            }
            setPlaybackState(STATE_READY);
            if (playWhenReady) {
                mp.start();
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            for (VideoListener l : videoListeners) {
                // Rotation is always 0 and the pixel ratio always 1 here, whereas ExoPlayer
                // reports the stream's own values.
                l.onVideoSizeChanged(width, height, 0, 1f);
            }
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                for (VideoListener l : videoListeners) {
                    l.onRenderedFirstFrame();
                }
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                setPlaybackState(STATE_BUFFERING);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                setPlaybackState(STATE_READY);
            }
            return false;
        });
        mediaPlayer.setOnSeekCompleteListener(mp -> {
            for (Player.EventListener l : listeners) {
                l.onSeekProcessed();
            }
        });
        final boolean loops = looping;
        mediaPlayer.setOnCompletionListener(mp -> {
            if (!loops) {
                setPlaybackState(STATE_ENDED);
                return;
            }
            mp.seekTo(0);
            mp.start();
            for (Player.EventListener l : listeners) {
                l.onPositionDiscontinuity(DISCONTINUITY_REASON_PERIOD_TRANSITION);
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            ExoPlaybackException error = new ExoPlaybackException(what, extra);
            for (Player.EventListener l : listeners) {
                l.onPlayerError(error);
            }
            setPlaybackState(STATE_IDLE);
            return true;
        });
        try {
            mediaPlayer.setDataSource(context, uri);
            setPlaybackState(STATE_BUFFERING);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            ExoPlaybackException error = new ExoPlaybackException(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            error.initCause(e);
            for (Player.EventListener l : listeners) {
                l.onPlayerError(error);
            }
            setPlaybackState(STATE_IDLE);
        }
    }

    private void setPlaybackState(int state) {
        if (playbackState == state) {
            return;
        }
        playbackState = state;
        final boolean ready = playWhenReady;
        for (Player.EventListener l : listeners) {
            l.onPlayerStateChanged(ready, state);
        }
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        // Changing this value does not call onPlayerStateChanged in this stub, unlike ExoPlayer,
        // which reports the new value together with the current state.
        this.playWhenReady = playWhenReady;
        if (mediaPlayer == null || !prepared) {
            return;
        }
        if (playWhenReady) {
            // In the ended state ExoPlayer stays ended until a seek, while this stub rewinds to 0,
            // moves back to ready and plays again.
            if (playbackState == STATE_ENDED) {
                mediaPlayer.seekTo(0);
                setPlaybackState(STATE_READY);
            }
            mediaPlayer.start();
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekTo(long positionMs) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo((int) positionMs);
            for (Player.EventListener l : listeners) {
                l.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
            }
        } else {
            pendingSeekMs = positionMs;
        }
    }

    @Override
    public void stop() {
        // ExoPlayer's stop drops the loaded media, so prepare must be called again; this stub
        // keeps the MediaPlayer prepared and only pauses and rewinds it.
        if (mediaPlayer != null && prepared) {
            mediaPlayer.pause();
            mediaPlayer.seekTo(0);
        }
        playWhenReady = false;
        setPlaybackState(STATE_IDLE);
    }

    @Override
    public void release() {
        releasePlayer();
        if (textureView != null) {
            textureView.setSurfaceTextureListener(null);
            textureView = null;
        }
        setSurfaceInternal(null, false);
        listeners.clear();
        videoListeners.clear();
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        playbackState = STATE_IDLE;
    }

    @Override
    public long getDuration() {
        if (mediaPlayer == null || !prepared) {
            return C.TIME_UNSET;
        }
        return mediaPlayer.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        if (mediaPlayer == null || !prepared) {
            return 0;
        }
        return mediaPlayer.getCurrentPosition();
    }

    /** Volume 0..1; without audio renderers the sound stays off. */
    public void setVolume(float volume) {
        this.volume = volume;
        applyVolume();
    }

    private void applyVolume() {
        if (mediaPlayer != null) {
            float v = hasAudio ? volume : 0f;
            mediaPlayer.setVolume(v, v);
        }
    }

    /** Draws the video into the view's surface texture, as soon as it is available. */
    public void setVideoTextureView(TextureView textureView) {
        if (this.textureView != null) {
            this.textureView.setSurfaceTextureListener(null);
        }
        this.textureView = textureView;
        if (textureView == null) {
            setSurfaceInternal(null, false);
            return;
        }
        textureView.setSurfaceTextureListener(textureListener);
        SurfaceTexture surfaceTexture = textureView.isAvailable() ? textureView.getSurfaceTexture() : null;
        setSurfaceInternal(surfaceTexture == null ? null : new Surface(surfaceTexture), surfaceTexture != null);
    }

    public void setVideoSurface(Surface surface) {
        setSurfaceInternal(surface, false);
    }

    private void setSurfaceInternal(Surface newSurface, boolean owned) {
        if (surface != null && ownsSurface && surface != newSurface) {
            surface.release();
        }
        surface = newSurface;
        ownsSurface = owned;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(newSurface);
        }
    }
}
