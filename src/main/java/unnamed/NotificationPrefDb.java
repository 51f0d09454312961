/*
 * SQLite helper keeping per-notification JSON data with a read timestamp in one table, and image
 * blobs keyed by URL in another. Each public method is synchronized on the helper and opens the
 * writable database itself, closing it on its normal path. Writes first query for an existing row
 * and update it when found, otherwise insert. Reads hand back NotificationEntry objects or raw
 * bytes, and failures are mostly logged and turned into null, false or an empty list.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import java.util.ArrayList;

public final class NotificationPrefDb extends SQLiteOpenHelper {

    private static TaggedLogger logger = new TaggedLogger("LAN-NotificationDB");
    /**
     * Column names for the preference table; _ID from BaseColumns is the integer primary key, and
     * prefProjection lists the four columns that select and selectAll read.
     */
    private static final class PrefColumns implements BaseColumns {

        /* package */ static final String[] prefProjection = {
                PrefColumns._ID,
                PrefColumns.NOTIFICATION_ID,
                PrefColumns.NOTIFICATION_JSON_DATA,
                PrefColumns.NOTIFICATION_READ_TIMESTAMP};

        // DATATYPE : LONG
        public static final String NOTIFICATION_ID = "noti_id";
        // DATATYPE : STRING
        public static final String NOTIFICATION_JSON_DATA = "noti_json_data";
        // DATATYPE : LONG
        public static final String NOTIFICATION_READ_TIMESTAMP = "noti_read_timestamp";
    }

    /**
     * Column names for the image table, where the URL is the primary key and the notification id
     * links an image to its notification for deleteNotification; imageProjection fetches only the
     * blob.
     */
    private static final class ImageColumns implements BaseColumns {

        /* package */ static final String[] imageProjection = {
                ImageColumns.IMAGE_DATA
        };

        // DATATYPE : STRING
        public static final String IMAGE_URL = "image_url";
        // DATATYPE : LONG
        public static final String NOTIFICATION_ID = "noti_id";
        // DATATYPE : BLOB
        public static final String IMAGE_DATA = "image_data";
    }

    private static final String DB_NAME = "linenotice_pref.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing databases, while
     * onCreate builds new databases directly at this version.
     */
    private static final int DB_VERSION = 2;

    private static final String PREF_TABLE_NAME = "notification_pref";
    private static final String IMAGE_TABLE_NAME = "notification_image";

    public NotificationPrefDb(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    private void createTables(final SQLiteDatabase db) {
        // The same image-table statement is repeated in onUpgrade's 1-to-2 branch, so column
        // changes here must be copied there to keep upgraded and fresh databases alike.
        String query = "CREATE TABLE " + PREF_TABLE_NAME + " ("
                + PrefColumns._ID + " INTEGER PRIMARY KEY,"
                + PrefColumns.NOTIFICATION_ID + " LONG,"
                + PrefColumns.NOTIFICATION_JSON_DATA + " STRING,"
                + PrefColumns.NOTIFICATION_READ_TIMESTAMP + " LONG"
                + ");";
        db.execSQL(query);

        String imageTable = "CREATE TABLE " + IMAGE_TABLE_NAME + " ("
                + ImageColumns.IMAGE_URL + " STRING PRIMARY KEY,"
                + ImageColumns.NOTIFICATION_ID + " LONG,"
                + ImageColumns.IMAGE_DATA + " BLOB"
                + ");";

        db.execSQL(imageTable);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        logger.debug("create!!");
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        logger.debug("NotificationPrefDBHelper onUpgrade!!");
        // Only the step from version 1 to 2 keeps existing data, by creating just the image table;
        // any other version pair drops both tables and recreates them, losing stored notifications
        // and images.
        if (oldVersion == 1 && newVersion == 2) {
            String imageTable = "CREATE TABLE " + IMAGE_TABLE_NAME + " ("
                    + ImageColumns.IMAGE_URL + " STRING PRIMARY KEY,"
                    + ImageColumns.NOTIFICATION_ID + " LONG,"
                    + ImageColumns.IMAGE_DATA + " BLOB"
                    + ");";

            db.execSQL(imageTable);
        } else {
            db.execSQL("DROP TABLE IF EXISTS " + PREF_TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + IMAGE_TABLE_NAME);
            createTables(db);
        }
    }

    /**
     * Upserts one image row keyed by URL: a lookup query decides between update and insert, and a
     * null image leaves image_data out of the values, so an update keeps the stored blob and an
     * insert stores NULL.
     */
    public synchronized void insertOrUpdateImage(String imageUrl, long notiId, byte[] image) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        String selection = ImageColumns.IMAGE_URL + "=?";
        // String.valueOf turns a null URL into the text "null", so the query never binds a null
        // argument.
        String[] selectionArgs = {String.valueOf(imageUrl)};
        try {
            db = getWritableDatabase();
            cursor = db.query(IMAGE_TABLE_NAME, new String[]{ImageColumns.IMAGE_URL}, selection, selectionArgs, null, null, null);
        } catch (Exception e) {
            logger.error("insertImage ", e);
        }

        ContentValues values = new ContentValues();
        values.put(ImageColumns.IMAGE_URL, imageUrl);
        values.put(ImageColumns.NOTIFICATION_ID, notiId);
        if (image != null) {
            values.put(ImageColumns.IMAGE_DATA, image);
        }

        // A cursor with any row means the URL already exists, so the row is updated in place;
        // inserting would clash with the URL primary key.
        if (cursor != null && cursor.getCount() > 0) {
            db.update(IMAGE_TABLE_NAME, values, selection, selectionArgs);
        } else {
            try {
                db.insertOrThrow(IMAGE_TABLE_NAME, null, values);
            } catch (Exception e) {
                logger.error("insertImage ", e);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        if (db != null) {
            db.close();
        }
    }

    /**
     * Removes a notification's preference row and every image row with the same notification id;
     * nid is a long, so formatting it into the WHERE clause gives a plain number such as
     * noti_id=42.
     */
    public synchronized void deleteNotification(long nid) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.delete(PREF_TABLE_NAME, String.format("%s=%s", PrefColumns.NOTIFICATION_ID, nid), null);
            db.delete(IMAGE_TABLE_NAME, String.format("%s=%s", ImageColumns.NOTIFICATION_ID, nid), null);
        } catch (SQLiteException e) {
            logger.error("deleteNotification", e);
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Drops and recreates both tables, wiping all stored data; SQLite errors are swallowed without
     * logging, so a failed reset is silent to callers.
     */
    public synchronized void resetTables() {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.execSQL("DROP TABLE IF EXISTS " + PREF_TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + IMAGE_TABLE_NAME);
            createTables(db);
        } catch (SQLiteException e) {

        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Upserts the row for notificationId; returns true after an update or a successful insert, and
     * false when the insert throws.
     */
    public synchronized boolean insertOrUpdateNotification(long notificationId, String notificationJsonData, long notificationReadTimestamp) {
        boolean result = false;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        String selection = String.format("%s=%s", PrefColumns.NOTIFICATION_ID, notificationId);
        try {
            db = getWritableDatabase();
            cursor = db.query(PREF_TABLE_NAME, new String[]{PrefColumns.NOTIFICATION_ID}, selection, null, null, null, null);
        } catch (Exception e) {
            logger.error("insertOrUpdate ", e);
        }

        ContentValues values = new ContentValues();
        values.put(PrefColumns.NOTIFICATION_ID, notificationId);
        // A null JSON string leaves the column out, so an update keeps the stored JSON while an
        // insert leaves it NULL; the timestamp is always written.
        if (notificationJsonData != null) {
            values.put(PrefColumns.NOTIFICATION_JSON_DATA, notificationJsonData);
        }
        values.put(PrefColumns.NOTIFICATION_READ_TIMESTAMP, notificationReadTimestamp);

        // An existing row is updated rather than duplicated, because noti_id has no unique
        // constraint and a second insert would add another row.
        if (cursor != null && cursor.getCount() > 0) {
            db.update(PREF_TABLE_NAME, values, selection, null);
            result = true;
        } else {
            try {
                db.insertOrThrow(PREF_TABLE_NAME, null, values);
                result = true;
            } catch (Exception e) {
                logger.error("insertOrUpdate insert", e);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        if (db != null) {
            db.close();
        }
        return result;
    }

    /**
     * Returns the first row for nid as a NotificationEntry, or null when there is no such row, the
     * query fails, or a column cannot be read.
     */
    public synchronized NotificationEntry select(long nid) {
        SQLiteDatabase db;
        String selection = String.format("%s=%s", PrefColumns.NOTIFICATION_ID, nid);
        Cursor cursor;
        try {
            db = getWritableDatabase();
            cursor = db.query(PREF_TABLE_NAME, PrefColumns.prefProjection, selection, null, null, null, null);
        } catch (SQLiteException e) {
            logger.error("select1", e);
            return null;
        }

        NotificationEntry entry = null;
        if (cursor.moveToFirst()) {
            try {
                int notificationIdColumn = cursor.getColumnIndexOrThrow(PrefColumns.NOTIFICATION_ID);
                int notificationJsonDataColumn = cursor.getColumnIndexOrThrow(PrefColumns.NOTIFICATION_JSON_DATA);
                int notificationReadTimestampColumn = cursor.getColumnIndex(PrefColumns.NOTIFICATION_READ_TIMESTAMP);
                entry = new NotificationEntry();
                entry.notiId = cursor.getLong(notificationIdColumn);
                entry.notiJsonData = cursor.getString(notificationJsonDataColumn);
                entry.notiReadTimestamp = cursor.getLong(notificationReadTimestampColumn);
            } catch (Exception e) {
                logger.error("select2", e);
            }
        }
        cursor.close();
        db.close();
        return entry;
    }

    /**
     * Returns the stored blob for url, or null when no row matches, the query fails, the column is
     * missing, or the row holds no image.
     */
    public synchronized byte[] selectImage(String url) {
        SQLiteDatabase db;
        String selection = ImageColumns.IMAGE_URL + "=?";
        String[] selectionArgs = {String.valueOf(url)};
        Cursor cursor = null;
        try {
            db = getWritableDatabase();
            cursor = db.query(IMAGE_TABLE_NAME, ImageColumns.imageProjection, selection, selectionArgs, null, null, null);
        } catch (SQLiteException e) {
            logger.error("select1", e);
            return null;
        }

        // A non-empty cursor returns through this branch after closing; the code below handles
        // only the empty case.
        if (cursor != null && cursor.getCount() != 0) {
            byte[] imgBytes = null;
            if (cursor.moveToFirst()) {
                try {
                    int notificationImageDataColumn = cursor.getColumnIndexOrThrow(ImageColumns.IMAGE_DATA);
                    imgBytes = cursor.getBlob(notificationImageDataColumn);
                } catch (Exception e) {
                    logger.error("select2", e);
                }
            }
            cursor.close();
            db.close();
            return imgBytes;
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        db.close();
        return null;
    }

    /**
     * Reads every preference row into a list in cursor order; an empty table or a failed query
     * gives an empty list, and a cursor error midway keeps the rows read so far.
     */
    public synchronized ArrayList<NotificationEntry> selectAll() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getWritableDatabase();
            cursor = db.query(PREF_TABLE_NAME, PrefColumns.prefProjection, null, null, null, null, null);
        } catch (SQLiteException e) {
            logger.error("selectAll", e);
        }

        ArrayList<NotificationEntry> entries = new ArrayList<NotificationEntry>();
        try {
            // An empty or closed cursor yields the empty list without reading any column.
            if (cursor == null || cursor.getCount() == 0 || cursor.isClosed()) {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
                return entries;
            }

            int notificationIdColumn = cursor.getColumnIndex(PrefColumns.NOTIFICATION_ID);
            int notificationJsonDataColumn = cursor.getColumnIndex(PrefColumns.NOTIFICATION_JSON_DATA);
            int notificationReadTimestampColumn = cursor.getColumnIndex(PrefColumns.NOTIFICATION_READ_TIMESTAMP);

            // The cursor starts before the first row, so the first moveToNext lands on row one and
            // no row is skipped.
            while (cursor.moveToNext()) {
                NotificationEntry entry = new NotificationEntry();

                entry.notiId = cursor.getLong(notificationIdColumn);
                entry.notiJsonData = cursor.getString(notificationJsonDataColumn);
                entry.notiReadTimestamp = cursor.getLong(notificationReadTimestampColumn);

                entries.add(entry);
            }
        } catch (SQLiteException e) {
            logger.error("selectAll operate cursor ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }

        return entries;
    }

    /**
     * Plain holder for one preference row; notiJsonData may be null when no JSON was ever stored.
     */
    public static class NotificationEntry {
        public long notiId;
        public String notiJsonData;
        public long notiReadTimestamp;
    }
}
