/*
 * Supplies thumbnail streams for media-store content Uris. The forImage and forVideo factories
 * differ only in the MediaQuery handed to a ThumbnailStreamOpener, which is built from GlideApp's
 * header parsers and array pool. loadData opens the stream, wraps it when an orientation is known,
 * keeps it in currentStream and passes it to the callback; cleanup closes that same stream
 * afterwards.
 */
package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A data fetcher for fetching thumbnail {@link InputStream}s from the media store using content
 * {@link android.net.Uri}s.
 */
public class MediaStoreThumbFetcher implements DataFetcher<InputStream> {
    private static final String TAG = "MediaStoreThumbFetcher";
    private final Uri uri;
    private final ThumbnailStreamOpener thumbnailStreamOpener;
    /**
     * Set only by a successful loadData, so it stays null when loading failed and cleanup then has
     * nothing to close.
     */
    private InputStream currentStream;

    @VisibleForTesting
    MediaStoreThumbFetcher(Uri uri, ThumbnailStreamOpener thumbnailStreamOpener) {
        this.uri = uri;
        this.thumbnailStreamOpener = thumbnailStreamOpener;
    }

    /**
     * Both the image header parsers and the byte array pool come from GlideApp, so every
     * fetcher built here shares one pool.
     */
    private static MediaStoreThumbFetcher create(Context context, Uri uri, MediaQuery query) {
        ArrayPool byteArrayPool = GlideApp.get(context).getArrayPool();
        ThumbnailStreamOpener opener = new ThumbnailStreamOpener(
                GlideApp.get(context).getRegistry().getImageHeaderParsers(), query, byteArrayPool,
                context.getContentResolver());
        return new MediaStoreThumbFetcher(uri, opener);
    }

    public static MediaStoreThumbFetcher forImage(Context context, Uri uri) {
        return create(context, uri, new ImageThumbnailQuery(context.getContentResolver()));
    }

    public static MediaStoreThumbFetcher forVideo(Context context, Uri uri) {
        return create(context, uri, new VideoThumbnailQuery(context.getContentResolver()));
    }

    @Override
    @NonNull
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public void cleanup() {
        if (currentStream != null) {
            try {
                // A failure while closing is swallowed, so cleanup never throws.
                currentStream.close();
            } catch (IOException e) {
                // Ignored.
            }
        }
    }

    /**
     * loadData works synchronously and keeps no handle to interrupt, so cancel has nothing to act
     * on.
     */
    @Override
    public void cancel() {
        // Do nothing.
    }

    @Override
    @NonNull
    public DataSource getDataSource() {
        // LOCAL marks the data as read from the device.
        return DataSource.LOCAL;
    }

    @Override
    public void loadData(@NonNull DataKey priority, @NonNull DataCallback<? super InputStream> callback) {
        try {
            InputStream result;
            final InputStream inputStream = thumbnailStreamOpener.open(uri);
            // Orientation is looked up only when a stream was opened, and -1 means none. For
            // example, orientation 90 wraps the stream in OrientationInputStream with 90, while -1
            // or a null stream passes through as is.
            final int orientation = inputStream != null ? thumbnailStreamOpener.getOrientation(uri) : -1;
            if (orientation != -1) {
                result = new OrientationInputStream(inputStream, orientation);
            } else {
                result = inputStream;
            }
            currentStream = result;
        } catch (FileNotFoundException e) {
            // The isLoggable result is discarded, and FileNotFoundException is the only exception
            // caught and reported through onLoadFailed.
            Log.isLoggable(TAG, Log.DEBUG);
            callback.onLoadFailed(e);
            return;
        }
        // Runs only on success, and a null stream from the opener is passed on unchanged.
        callback.onDataReady(currentStream);
    }

    /**
     * Finds the MINI_KIND thumbnail row for an image, reading only its DATA column. The image id
     * is the Uri's last path segment, so a Uri ending in /42 queries IMAGE_ID 42.
     */
    static class ImageThumbnailQuery implements MediaQuery {
        private static final String[] projection = {MediaStore.Images.Thumbnails.DATA};
        private final ContentResolver resolver;

        ImageThumbnailQuery(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public Cursor query(Uri uri) {
            String imageId = uri.getLastPathSegment();
            // The id is bound through the ? placeholder, and only the constant kind value is
            // concatenated into the selection.
            return resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection,
                    MediaStore.Images.Thumbnails.KIND + " = "
                            + MediaStore.Images.Thumbnails.MINI_KIND + " AND "
                            + MediaStore.Images.Thumbnails.IMAGE_ID + " = ?",
                    new String[]{imageId}, null /* sortOrder */);
        }
    }

    /**
     * The video counterpart of ImageThumbnailQuery, matching VIDEO_ID against the Uri's last path
     * segment.
     */
    static class VideoThumbnailQuery implements MediaQuery {
        private static final String[] projection = {MediaStore.Video.Thumbnails.DATA};
        private final ContentResolver resolver;

        VideoThumbnailQuery(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public Cursor query(Uri uri) {
            String videoId = uri.getLastPathSegment();
            return resolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, projection,
                    MediaStore.Video.Thumbnails.KIND + " = "
                            + MediaStore.Video.Thumbnails.MINI_KIND + " AND "
                            + MediaStore.Video.Thumbnails.VIDEO_ID + " = ?",
                    new String[]{videoId}, null /* sortOrder */);
        }
    }
}
