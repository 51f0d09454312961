package unnamed;

import android.database.Cursor;
import android.net.Uri;

/** Looks up the thumbnail row of a media item. */
interface MediaQuery {
    Cursor query(Uri uri);
}
