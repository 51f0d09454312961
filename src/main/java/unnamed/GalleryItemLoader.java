/*
 * Loads MediaStore images and videos into a GalleryItemModel in windows around a scroll position.
 * queryBucket replaces the shared cursor for an optional bucket, then republishes the model's
 * items through loadedSubject or reloadedSubject or starts an ItemBuildTask. execute starts a
 * thread whose run loop polls every 50 ms and, whenever position differs from loadedPosition,
 * fills up to 100 rows from position, reusing MediaItems cached in KeyedRegistry and posting each
 * one to listeners on the main thread. The position setters steer that loop and destroy stops it;
 * getGalleryItemModel and execute must be called before queryBucket.
 */
package unnamed;

import android.Manifest;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.linecorp.foodcam.android.FoodApplication;
import com.linecorp.foodcam.android.utils.FileUtils;
import com.linecorp.foodcam.android.utils.concurrent.MainThreadHelper;
import com.linecorp.foodcam.android.utils.concurrent.NetworkExecutors;
import com.linecorp.foodcam.android.utils.concurrent.SafeAsyncTaskEx;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class GalleryItemLoader implements Runnable {
    /**
     * Columns fetched by every query here; createItem looks each column up by name rather than by
     * these indices.
     */
    public static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID, // 0
            MediaStore.Files.FileColumns.MIME_TYPE, // 1
            MediaStore.MediaColumns.DATE_TAKEN, //2
            MediaStore.Files.FileColumns.DATE_ADDED, //3
            MediaStore.Files.FileColumns.DATA, // 4
            MediaStore.MediaColumns.BUCKET_ID, // 5
            MediaStore.Files.FileColumns.DURATION, // 6
            MediaStore.Video.VideoColumns.LONGITUDE, // 7
            MediaStore.Video.VideoColumns.LATITUDE     //8
    };

    /**
     * Newest modification first, with ties broken by file path ascending; every window position
     * below is a row number in this order.
     */
    public static final String SORT_ORDER = String.format(Locale.US, "%s DESC, %s ASC",
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.DATA);

    GalleryItemModel galleryItemModel;

    /**
     * queryBucket, loadFromPosition and the row loop in run all use this cursor while holding this
     * object's lock.
     */
    Cursor cursor;

    BoundsSubject<ArrayList<MediaItem>> loadedSubject = BoundsSubject.create();

    public BoundsSubject<ArrayList<MediaItem>> getReloadedSubject() {
        return reloadedSubject;
    }

    BoundsSubject<ArrayList<MediaItem>> reloadedSubject = BoundsSubject.create();
    private ArrayList<OnItemLoadedListener> listenerArrayList = new ArrayList<>();
    private Thread mThread;
    /**
     * position is the first row the loader should fill and loadedPosition is the first row of the
     * window last started; when they differ the thread loads a new window, so setting
     * loadedPosition to -1 forces a reload.
     */
    private int position = -1;
    private int loadedPosition = 0;
    /**
     * Starts true, so queryBucket does nothing until execute has run.
     */
    private boolean destroyed = true;
    /**
     * Never reset, so execute starts the thread at most once per instance, even after destroy.
     */
    private boolean started = false;
    /**
     * Remembered by queryBucket so that reload can repeat the last query.
     */
    private String bucketIdFilter = "";
    private String bucketKeyFilter = "";

    public static String imageAndVideoSelection() {;
        return String.format(Locale.US, "(%s = %s OR %s = %s)",
                MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE,
                MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
    }

    public BoundsSubject<ArrayList<MediaItem>> getLoadedSubject() {
        return loadedSubject;
    }

    /**
     * Makes the thread reload starting from row 0 on its next poll.
     */
    public void resetPosition() {
        loadedPosition = -1;
        position = 0;
    }

    public void reload() {
        // Repeats the last bucket query but publishes the result through reloadedSubject.
        queryBucket(bucketIdFilter, bucketKeyFilter, true);
    }

    /**
     * Returns the path of the first row in SORT_ORDER across all images and videos, creating and
     * caching its MediaItem if needed, or an empty string without the storage permission.
     */
    public String queryFirstFilePath() {
        if (!PermissionUtils.checkPermission(FoodApplication.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE))
            return "";

        String selection;

        Cursor cursor = null;

        try {
            selection = imageAndVideoSelection();

            Uri uri = MediaStore.Files.getContentUri("external");
            String[] mProjection = PROJECTION;

            cursor = FoodApplication.getContext().getContentResolver().query(uri, mProjection, selection, null, SORT_ORDER);

            // An empty or null cursor, or a row that createItem rejects, ends in an exception, and
            // the catch turns it into the empty-string result.
            cursor.moveToFirst();
            String id = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));

            MediaItem mediaItem = KeyedRegistry.getInstance().get(id);

            if (mediaItem == null) {
                mediaItem = createItem(cursor, id);
                if (mediaItem != null)
                    KeyedRegistry.getInstance().put(id, mediaItem);
            }

            return mediaItem.filePath;

        } catch (Exception e) {

        } finally {
            FileUtils.closeQuietly(cursor);
        }

        return "";
    }

    public void markDirty() {
        // Leaves position alone, so the thread reloads the current window.
        loadedPosition = -1;
    }

    public interface OnItemLoadedListener {
        void onItemLoaded(MediaItem mediaItem, int position);
    }

    public void addListener(OnItemLoadedListener listener) {
        // After destroy the list is null and any listener passed in is ignored.
        if (listenerArrayList == null) {
            return;
        }

        // Removing first moves an existing listener to the end instead of adding it twice.
        if (listenerArrayList.contains(listener)) {
            listenerArrayList.remove(listener);
        }

        listenerArrayList.add(listener);
    }

    public void clear() {
        if (cursor != null) {
            FileUtils.closeQuietly(cursor);
            cursor = null;
        }
    }

    public void destroy() {
        // The flag ends the run loop at its next poll, whose finally then closes the cursor; the
        // nulled list also makes callbacks that were already posted return early.
        destroyed = true;
        listenerArrayList.clear();
        galleryItemModel.clear();
        listenerArrayList = null;
    }

    public void execute() {
        if (started) {
            return;
        }

        started = true;
        position = -1;
        destroyed = false;
        mThread = new Thread(this, "GalleryItemDataLoader");
        mThread.start();
    }

    public void setScrollPosition(int index) {
        loadedPosition = -1;
        // The window starts 30 rows before the index so the rows just above are ready too: index
        // 45 starts at 15 and index 10 at 0; the -1 forces the reload.
        position = Math.max(index - 30, 0);
    }

    // 아이템 정보 로딩
    public synchronized void loadFromPosition(int index) {
        // Synchronous variant on the caller's thread that fills 60 rows starting 30 before index,
        // so index 100 fills rows 70 to 129; unlike run, it neither caches new items in
        // KeyedRegistry nor notifies listeners.
        position = Math.max(index - 30, 0);

        int startPosition = position;

        if (loadedPosition == startPosition)
            return;
        if (startPosition < 0) {
            return;
        }
        if (cursor == null) {
            return;

        }
        if (cursor.getCount() <= 0) {
            return;
        }

        // Recording the window first also keeps the run loop from reloading the same rows, since
        // it skips while loadedPosition equals position.
        loadedPosition = startPosition;

        cursor.moveToPosition(startPosition);
        int index1 = startPosition;
        do {
            String id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));

            MediaItem mediaItem = KeyedRegistry.getInstance().get(id);
            if (mediaItem != null) {
                galleryItemModel.setItem(index1, mediaItem);
            } else {
                MediaItem item = createItem(cursor, id);
                // createItem returns null for rows it rejects, and that null is stored as it is.
                galleryItemModel.setItem(index1, item);
            }

            index1++;

            // Stops when a setter has moved position or reset loadedPosition, once 60 rows are
            // done (index1 - position reaches 60), or at the last row.
            if (loadedPosition != position || 60 <= index1 - position || !cursor.moveToNext()) {
                break;
            }
        } while (true);
    }

    public GalleryItemModel getGalleryItemModel() {
        if (galleryItemModel == null) {
            galleryItemModel = new GalleryItemModel();
        }

        return galleryItemModel;
    }

    // 아이템 정보 로딩 백그라운드 스레드
    @Override
    public void run() {
        MediaItem mediaItem;
        try {
            while (true) {
                // Poll interval; an interrupt ends the thread through the catch below.
                Thread.sleep(50);

                if (destroyed) {
                    break;
                }

                // Read before taking the lock; this is the model index written for the first row
                // of the window.
                int startPosition = position;
                if (loadedPosition == position) {
                    continue;
                }

                if (position < 0) {
                    continue;

                }
                // Held for the whole window so queryBucket cannot swap or close the cursor
                // mid-walk; callers of the synchronized methods wait until the window is done.
                synchronized (this) {
                    if (cursor == null) {
                        continue;

                    }
                    if (cursor.getCount() <= 0) {
                        continue;
                    }


                    loadedPosition = position;

                    cursor.moveToPosition(position);

                    do {
                        String id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                        mediaItem = KeyedRegistry.getInstance().get(id);

                        // Final copy for the lambdas, taken before startPosition advances.
                        final int itemPosition = startPosition;
                        if (mediaItem != null) {
                            galleryItemModel.setItem(startPosition, mediaItem);
                            final MediaItem item = mediaItem;
                            MainThreadHelper.post(() -> {
                                // Checked when the callback runs on the main thread, because
                                // destroy may have nulled the list after the post.
                                if (listenerArrayList == null) {
                                    return;
                                }

                                for (OnItemLoadedListener listener : listenerArrayList)
                                    listener.onItemLoaded(item, itemPosition);
                            });
                        } else {
                            //image load
                            final MediaItem item = createItem(cursor, id);
                            // A row that createItem rejects is skipped, with no model entry and no
                            // callback, but the index still advances.
                            if (item != null) {
                                // Cached so that later windows and queryFirstFilePath reuse the
                                // item instead of rebuilding it.
                                KeyedRegistry.getInstance().put(id, item);
                                galleryItemModel.setItem(startPosition, item);
                                MainThreadHelper.post(() -> {
                                    if (listenerArrayList == null) {
                                        return;
                                    }
                                    for (OnItemLoadedListener listener : listenerArrayList)
                                        listener.onItemLoaded(item, itemPosition);
                                });
                            }

                        }

                        startPosition++;

                        // Stops when position has moved (every setter resets loadedPosition, so
                        // the test fails), after 100 rows, or at the cursor's end; position 200,
                        // for example, fills rows 200 to 299.
                        if (loadedPosition != position || 100 <= startPosition - position || !cursor.moveToNext()) {
                            break;
                        }
                    } while (true);
                }
            }
        } catch (Exception e) {
            // Any failure, including an interrupted sleep, ends the thread, and the finally then
            // closes the cursor.
            Log.e("tmessages", e.toString());
        } finally {
            clear();
        }
    }

    public void setPosition(int index) {
        // An unchanged index keeps loadedPosition as it is, so no reload is forced.
        if (position == index) {
            return;
        }

        loadedPosition = -1;
        position = index;
    }

    public void removeListener(OnItemLoadedListener listener) {
        if (listenerArrayList == null) {
            return;
        }
        listenerArrayList.remove(listener);
    }

    /**
     * Queries one bucket, or all images and videos when bucketId is null; it needs the storage
     * permission, execute to have cleared destroyed, and the model already created by
     * getGalleryItemModel, since getItems is called on it directly.
     */
    public synchronized void queryBucket(String bucketId, String bucketKey, boolean isReloaded) {
        if (!PermissionUtils.checkPermission(FoodApplication.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE))
            return;

        if (destroyed) {
            return;
        }

        // The loader thread walks the cursor under the same lock, so this swap waits for any
        // window in progress.
        if (cursor != null) {
            FileUtils.closeQuietly(cursor);
            cursor = null;
        }

        bucketIdFilter = bucketId;
        bucketKeyFilter = bucketKey;
        String selection;
        String[] selectionArgs = null;

        if (bucketId != null) {
            // the bucket id is bound as an argument instead of being written into the SQL
            selection = String.format(Locale.US, "%s=?", MediaStore.MediaColumns.BUCKET_ID);
            selectionArgs = new String[]{bucketId};
            if (selection == null) {
                selection = imageAndVideoSelection();
            } else {
                // For bucket "42" the selection becomes bucket_id=? AND the image-or-video clause,
                // with args {"42"}.
                selection = String.format(Locale.US, "%s AND %s", selection, imageAndVideoSelection());
            }
        } else {
            selection = imageAndVideoSelection();
        }

        Uri queryUri = MediaStore.Files.getContentUri("external");
        String[] projection = PROJECTION;

        cursor = FoodApplication.getContext().getContentResolver().query(queryUri, projection, selection, selectionArgs, SORT_ORDER);


        // With no cursor the loader has no rows, and both the thread and loadFromPosition skip
        // every window.
        if (cursor == null) {
            return;
        }

        ArrayList<MediaItem> loaded = galleryItemModel.getItems();
        // If the model already holds as many items as the new cursor has rows, the existing list
        // is republished without a rebuild; an empty result always takes the rebuild path.
        if (loaded.size() == cursor.getCount() && cursor.getCount() > 0) {
            if (isReloaded) {
                reloadedSubject.onNext(loaded);
            } else {
                loadedSubject.onNext(loaded);
            }
            return;
        }

        // Otherwise ItemBuildTask receives this loader and the reload flag and runs on the disk
        // executor.
        new SafeAsyncTaskEx(new ItemBuildTask(this, isReloaded)).executeOnExecutor(NetworkExecutors.diskExecutor, new Void[0]);
    }

    /**
     * Builds a MediaItem from the cursor's current row and returns null when the mime type makes
     * isFile true.
     */
    private MediaItem createItem(Cursor cursor, String id) {
        int index;
        MediaItem item = new MediaItem();
        int mimeTypeIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE);

        String mimeType = cursor.getString(mimeTypeIndex);
        item.mimeType = mimeType;

        if (item.isFile())
            return null;

        index = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_TAKEN);
        Date date = new Date(cursor.getLong(index));

        index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
        item.filePath = cursor.getString(index);
        item.id = id;

        int file_size = 0;
        if (new File(item.filePath).exists()) {
            file_size = (int) new File(item.filePath).length();
        }

        if (item.isVideo()) {
            item.uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);

            index = cursor.getColumnIndex(MediaStore.Files.FileColumns.DURATION);
            item.duration = cursor.getLong(index);

            // A zero duration column falls back to reading the duration from the video's content
            // URI.
            if (item.duration == 0)
                item.duration = ActivityChecks.getVideoDuration(FoodApplication.getContext(), item.uri);

            index = cursor.getColumnIndex(MediaStore.Video.VideoColumns.LONGITUDE);
            item.longitude = cursor.getDouble(index);

            index = cursor.getColumnIndex(MediaStore.Video.VideoColumns.LATITUDE);
            item.latitude = cursor.getDouble(index);

        } else {
            // Images get only an id, path, mime type and content URI; duration and location keep
            // their defaults.
            item.uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        }

        return item;
    }


}
