/*
 * Supplies the WebView cookie string for one fixed URL. The constructor first checks that the app
 * can open or create the database webviewCache.db. Only if that works does it create the
 * CookieSyncManager and mark cookies as ready. getCookie returns an empty string until then, and
 * on any error.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

public class WebkitCookieRepository implements CookieRepository {
    /**
     * Volatile so that a reader on another thread sees the flag set inside the synchronized
     * initialize.
     */
    private volatile boolean cookieReady = false;
    private String url;

    public WebkitCookieRepository(String url, Context context) {
        this.url = url;
        initialize(context);
    }

    private synchronized void initialize(Context context) {
        // Cookie sync is only started when the WebView database can be opened.
        boolean fail = false;
        try {
            SQLiteDatabase db = context.openOrCreateDatabase("webviewCache.db", 0, null);
            if (db != null)
                db.close();
            else
                fail = true;
        } catch (Throwable w) {
            Log.w("WebkitCookieRepository", w);
            fail = true;
        }

        if (fail)
            return;

        CookieSyncManager.createInstance(context);
        cookieReady = true;
    }

    public String getCookie() {
        if (!cookieReady)
            return "";

        try {
            return CookieManager.getInstance().getCookie(url);
        } catch (Throwable e) {
            Log.w("WebkitCookieRepository", e);
            return "";
        }
    }
}
