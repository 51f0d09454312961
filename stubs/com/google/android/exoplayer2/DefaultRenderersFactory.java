// Stand-in for ExoPlayer 2.x (default renderers factory): called members only; playback runs on android.media.MediaPlayer.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.util.ArrayList;

/** Builds a video and an audio renderer; subclasses choose which. */
public class DefaultRenderersFactory implements RenderersFactory {
    public static final int EXTENSION_RENDERER_MODE_OFF = 0;

    /** Marks which kind of track a renderer plays. */
    static final class TrackRenderer implements Renderer {
        private final int trackType;

        TrackRenderer(int trackType) {
            this.trackType = trackType;
        }

        @Override
        public int getTrackType() {
            return trackType;
        }
    }

    private final Context context;

    public DefaultRenderersFactory(Context context) {
        this.context = context;
    }

    @Override
    public Renderer[] createRenderers(Handler eventHandler, VideoRendererEventListener videoRendererEventListener,
                                      AudioRendererEventListener audioRendererEventListener, TextOutput textRendererOutput,
                                      MetadataOutput metadataRendererOutput,
                                      @Nullable DrmSessionManager<FrameworkMediaCrypto> drmSessionManager) {
        ArrayList<Renderer> renderers = new ArrayList<>();
        // Unlike ExoPlayer, which also adds text, metadata and other renderers, this stub returns
        // only a video marker followed by an audio marker, and ignores the text and metadata
        // outputs.
        buildVideoRenderers(context, drmSessionManager, 5000, eventHandler, videoRendererEventListener,
                EXTENSION_RENDERER_MODE_OFF, renderers);
        buildAudioRenderers(context, drmSessionManager, buildAudioProcessors(), eventHandler, audioRendererEventListener,
                EXTENSION_RENDERER_MODE_OFF, renderers);
        return renderers.toArray(new Renderer[renderers.size()]);
    }

    protected void buildVideoRenderers(Context context, @Nullable DrmSessionManager<FrameworkMediaCrypto> drmSessionManager,
                                       long allowedVideoJoiningTimeMs, Handler eventHandler,
                                       VideoRendererEventListener eventListener, int extensionRendererMode,
                                       ArrayList<Renderer> out) {
        // A bare marker of track type 2 is added and every argument is ignored, where ExoPlayer
        // adds a MediaCodec video renderer plus any extension renderers.
        out.add(new TrackRenderer(2));
    }

    protected void buildAudioRenderers(Context context, @Nullable DrmSessionManager<FrameworkMediaCrypto> drmSessionManager,
                                       AudioProcessor[] audioProcessors, Handler eventHandler,
                                       AudioRendererEventListener eventListener, int extensionRendererMode,
                                       ArrayList<Renderer> out) {
        out.add(new TrackRenderer(1));
    }

    protected AudioProcessor[] buildAudioProcessors() {
        return new AudioProcessor[0];
    }
}
