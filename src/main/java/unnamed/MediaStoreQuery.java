/*
 * Queries the MediaStore Files table on external storage for images and videos. It lists albums
 * (buckets), resolves a bucket's newest item to a file path and counts the items in a bucket.
 * Every query adds the same image-or-video media-type selection, and the static projections and
 * sort orders are shared. loadFolders runs the work on the disk executor through a LoadFoldersTask
 * given this instance. The other queries block on the content resolver, log exceptions instead of
 * throwing, and fall back to an empty or partial list, "" or 0.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.linecorp.foodcam.android.FoodApplication;
import com.linecorp.foodcam.android.utils.FileUtils;
import com.linecorp.foodcam.android.utils.concurrent.NetworkExecutors;
import com.linecorp.foodcam.android.utils.concurrent.SafeAsyncTaskEx;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MediaStoreQuery {
    static final Logger LOG = TraceCategories.GALLERY;

    /**
     * buildMediaItem reads these columns by name through getColumnIndex, so their order is free,
     * but every column it reads must be listed here.
     */
    public static final String[] MEDIA_PROJECTION = new String[]{
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Images.ImageColumns.BUCKET_ID,

            MediaStore.Video.VideoColumns.DURATION,
            MediaStore.Video.VideoColumns.LONGITUDE,
            MediaStore.Video.VideoColumns.LATITUDE,
    };
    /**
     * Only the two bucket columns, so that with the distinct=true parameter in readFolderList the
     * query yields one row per bucket rather than one per item.
     */
    public static final String[] FOLDER_PROJECTION = new String[]{
            MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
    };

    /**
     * Sorts bucket names case-insensitively in ascending order.
     */
    public static final String FOLDER_SORT_ORDER =
            String.format(Locale.US, "upper(%s) ASC", MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
    /**
     * Newest first by date taken, with ties broken by date added. getFilePath takes the first row,
     * so it resolves a bucket's newest item.
     */
    public static final String MEDIA_SORT_ORDER =
            String.format(Locale.US, "%s DESC, %s DESC",
                    MediaStore.Images.ImageColumns.DATE_TAKEN,
                    MediaStore.Files.FileColumns.DATE_ADDED);

    public static String getMediaSelection() {
        // The media-type constants are formatted into the SQL text directly rather than bound as
        // arguments.
        String selectionPhoto =
                String.format(Locale.US, "(%s = %s OR %s = %s)",
                        MediaStore.Files.FileColumns.MEDIA_TYPE,
                        MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE,
                        MediaStore.Files.FileColumns.MEDIA_TYPE,
                        MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        return selectionPhoto;
    }

    public static String withMediaSelection(String bucketSelection) {
        // A null bucket selection yields the media filter alone. Otherwise the two are joined, for
        // example "(bucket_id = ?) AND (media filter)".
        if (bucketSelection == null) {
            return getMediaSelection();
        } else {
            return String.format(Locale.US, "%s AND %s", bucketSelection, getMediaSelection());
        }
    }

    public static Uri getContentUri() {
        return MediaStore.Files.getContentUri("external");
    }

    private final Context owner;
    FolderCache folderCache = new FolderCache();
    TimedLogger stopwatch = new TimedLogger(LOG);

    public BoundsSubject<ArrayList<Album>> folderListObservable = BoundsSubject.create();

    public MediaStoreQuery() {
        this.owner = FoodApplication.getContext();
    }

    final ArrayList<Album> readFolderList() {
        LOG.debug("readFolderList");
        ArrayList<Album> list = new ArrayList<>();

        Uri uri = getContentUri()
                .buildUpon()
                .appendQueryParameter("distinct", "true")
                .build();
        String selection = getMediaSelection();
        Cursor cursor = owner.getContentResolver().query(uri, FOLDER_PROJECTION, selection, null, FOLDER_SORT_ORDER);
        // A null cursor or an empty result returns the empty list after closing whatever cursor
        // exists.
        if (cursor == null || !cursor.moveToFirst()) {
            LOG.warn("loadFolderItems cursor failed!!");
            FileUtils.closeQuietly(cursor);
            return list;
        }

        try {
            cursor.moveToFirst();
            // Albums named "Foodie" are collected apart and inserted at index 0 after the loop.
            // They lead the list, and the other albums keep their name order.
            ArrayList<Album> foodieAlbum = new ArrayList<>();
            do {
                Album item = new Album();
                item.bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID));
                item.bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                if ("Foodie".equals(item.bucketName)) {
                    foodieAlbum.add(item);
                } else {
                    list.add(item);
                }
            } while (cursor.moveToNext());
            list.addAll(0, foodieAlbum);
        } catch (Exception e) {
            LOG.warn(e);
        }

        FileUtils.closeQuietly(cursor);

        if (DebugFlag.isDebug()) {
            stopwatch.tockWithDebug(StringBuilderUtils.newBuilder("read folder list:").append(list.size()).toString());
        }
        return list;
    }

    public FolderCache getFolderCache() {
        return folderCache;
    }

    public void loadFolders() {
        // The folder read runs off the calling thread on NetworkExecutors.diskExecutor; the task
        // receives this instance.
        SafeAsyncTaskEx task = new SafeAsyncTaskEx(new LoadFoldersTask(this));
        task.executeOnExecutor(NetworkExecutors.diskExecutor);
    }

    /**
     * Returns "" when the bucket has no items or the query throws. A hit in KeyedRegistry under
     * the item id skips building a new MediaItem.
     */
    public String getFilePath(String bucketId) {
        String path = "";
        Cursor cursor = null;
        try {
            // The bucket id goes in as a bound ? argument, not as formatted text.
            String selection = String.format(Locale.US, "%s=?", MediaStore.Images.ImageColumns.BUCKET_ID);
            selection = withMediaSelection(selection);
            cursor = owner.getContentResolver().query(
                    getContentUri(),
                    MEDIA_PROJECTION, selection,
                    new String[]{bucketId}, MEDIA_SORT_ORDER);
            if (cursor.moveToFirst()) {
                String id = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
                MediaItem item = KeyedRegistry.getInstance().get(id);
                if (item == null) {
                    item = buildMediaItem(cursor, id);
                    if (item != null) {
                        // Only items that were actually built are cached under their id.
                        KeyedRegistry.getInstance().put(id, item);
                    }
                }
                path = item.filePath;
            }
        } catch (Exception e) {
            LOG.warn(e);
        } finally {
            FileUtils.closeQuietly(cursor);
        }
        return path;
    }

    private MediaItem buildMediaItem(Cursor cursor, String id) {
        MediaItem item = new MediaItem();
        item.mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE));
        // Rows whose mime type makes isFile true produce no item, and the caller then receives
        // null.
        if (item.isFile()) return null;

        new Date(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN)));
        item.filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
        item.id = id;

        File file = new File(item.filePath);
        if (file.exists()) {
            file.length();
        }
        if (item.isVideo()) {
            item.uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
            item.duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION));
            // A stored duration of 0 falls back to ActivityChecks.getDuration on the item's
            // content uri.
            if (item.duration == 0) {
                item.duration = ActivityChecks.getDuration(owner, item.uri);
            }
            item.latitude = cursor.getDouble(cursor.getColumnIndex(MediaStore.Video.VideoColumns.LATITUDE));
            item.longitude = cursor.getDouble(cursor.getColumnIndex(MediaStore.Video.VideoColumns.LONGITUDE));
        } else {
            // Images get a uri under the images content uri; videos get one under the video
            // content uri, plus duration and location.
            item.uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        }
        return item;
    }

    public int countItemsInFolder(Album item) {
        Cursor cursor = null;
        int count = 0;

        try {
            Uri uri = getContentUri();
            ContentResolver resolver = owner.getContentResolver();
            // count(*) returns a single row whose column 0 holds the number of matching items.
            String[] projection = new String[]{"count(*) AS count"};
            String bucketSelection = item.bucketId == null ? null : String.format(Locale.US,
                    "(%s = ?)",
                    MediaStore.Images.ImageColumns.BUCKET_ID);
            bucketSelection = item.bucketId == null ? null : bucketSelection;
            String selection = withMediaSelection(bucketSelection);
            // With a null bucketId there is no bucket filter or argument, so every image and video
            // is counted.
            String[] selectionArgs = item.bucketId == null ? null : new String[]{item.bucketId};
            cursor = resolver.query(uri, projection, selection, selectionArgs, null);

            cursor.moveToFirst();
            count = cursor.getInt(0);
        } catch (Exception e) {
            LOG.warn(e);
        } finally {
            FileUtils.closeQuietly(cursor);
        }

        return count;
    }
}
