// Stand-in for ExoPlayer 2.x (extractor media source): called members only; playback runs on android.media.MediaPlayer.
package com.google.android.exoplayer2.source;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

/** A file or stream the platform player can open directly. */
public final class ExtractorMediaSource extends BaseMediaSource {
    private final Uri uri;
    private final Context context;

    ExtractorMediaSource(Uri uri, Context context) {
        this.uri = uri;
        this.context = context;
    }

    public Uri getUri() {
        return uri;
    }

    public Context getContext() {
        return context;
    }

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            Context context = dataSourceFactory instanceof DefaultDataSourceFactory
                    ? ((DefaultDataSourceFactory) dataSourceFactory).getContext() : null;
            return new ExtractorMediaSource(uri, context);
        }
    }
}
