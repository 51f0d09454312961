// Stand-in for ExoPlayer 2.x (default data source factory): called members only; playback runs on android.media.MediaPlayer.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/** Local files, content and http(s) URIs; the base factory serves the network ones. */
public final class DefaultDataSourceFactory implements DataSource.Factory {
    private final Context context;
    private final DataSource.Factory baseDataSourceFactory;

    public DefaultDataSourceFactory(Context context, TransferListener<? super DataSource> listener,
                                    DataSource.Factory baseDataSourceFactory) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.baseDataSourceFactory = baseDataSourceFactory;
    }

    public Context getContext() {
        return context;
    }
}
