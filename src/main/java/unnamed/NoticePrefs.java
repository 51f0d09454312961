/*
 * Static helpers over one private SharedPreferences file, plus cookie setup for the WebView cookie
 * store. Counts and timestamps live under key prefixes. Per-name counts use lg_new_document_count_
 * with matching lg_new_count_timestamp_ entries, and single counts use new_document_count_ with
 * new_count_timestamp_. Readers return null or false when a value is absent or fails its timestamp
 * check. Every writer commits synchronously, and every access throws unless AppConfig already
 * holds a context.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;

public class NoticePrefs {
    private static CookieManager cookieManager;

    /**
     * Fills itemList with one Item per non-empty name, each holding its stored count. It returns
     * false without setting items if any name fails the timestamp check (checked only when z is
     * true) or if any non-empty name has no stored count. Example: names [a, b] where a has count
     * 3 and b has none return false. A null or empty list, or a null itemList, returns true and
     * changes nothing.
     */
    public static boolean loadNewDocumentCounts(ArrayList<String> arrayList, ItemList itemList, boolean z) {

        if (!(arrayList == null || arrayList.size() <= 0 || itemList == null)) {
            if (z) {
                long validity = jp.quatenex.common.android.notice.board.a.uz();
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    // A timestamp that was never stored reads as 0.
                    if (!ActivityChecks.isNotExpired(getLong2("lg_new_count_timestamp_" + ((String) it.next()), 0), validity)) {
                        return false;
                    }
                }
            }
            ArrayList arrayList2 = new ArrayList(6);
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                ItemList.Item item = new ItemList.Item();
                item.name = (String) it2.next();
                if (ActivityChecks.isNotEmpty(item.name)) {
                    String str = "lg_new_document_count_" + item.name;
                    item.count = getSharedPreferences().getInt(str, -1);
                    // A negative value, including the -1 default for a missing key, aborts the
                    // whole load.
                    if (item.count < 0) {
                        return false;
                    }
                    arrayList2.add(item);
                }
            }
            itemList.setItems(arrayList2);
        }
        return true;
    }

    /**
     * Removes every key in this preferences file and commits synchronously.
     */
    public static void clear() {
        AppConfig.isDebug();
        SharedPreferences.Editor edit = getSharedPreferences().edit();
        edit.clear();
        edit.commit();
    }

    /**
     * Returns null when no count is stored or, with z true, when the stored timestamp fails the
     * check. Otherwise it returns an ItemList holding the count.
     */
    public static ItemList getNewDocumentCount(String str, boolean z) {
        int i = getSharedPreferences().getInt("new_document_count_" + str, -1);
        if (i < 0) {
            return null;
        }
        if (z && !ActivityChecks.isNotExpired(getLong2("new_count_timestamp_" + str, 0), jp.quatenex.common.android.notice.board.a.uz())) {
            return null;
        }

        ItemList itemList = new ItemList();
        itemList.setCount(i);
        return itemList;
    }

    public static boolean getBoolean2(String str, boolean z) {
        return getSharedPreferences().getBoolean(str, z);
    }

    public static void putBoolean(String str, boolean z) {
        SharedPreferences.Editor edit = getSharedPreferences().edit();
        edit.putBoolean(str, z);
        edit.commit();
    }

    /**
     * Every public method reaches the preferences through this method, so a missing AppConfig
     * context throws a RuntimeException everywhere.
     */
    private static SharedPreferences getSharedPreferences() {
        Context context = AppConfig.getContext();
        if (context == null) {
            throw new RuntimeException("getSharedPreferences context is null");
        }
        return context.getSharedPreferences("line_notice_pref", Context.MODE_PRIVATE);
    }

    public static long getLong2(String str, long j) {
        return getSharedPreferences().getLong(str, j);
    }

    public static void putLong(String str, long j) {
        SharedPreferences.Editor edit = getSharedPreferences().edit();
        edit.putLong(str, j);
        edit.commit();
    }

    public static void putInt(String str, int i) {
        SharedPreferences.Editor edit = getSharedPreferences().edit();
        edit.putInt(str, i);
        edit.commit();
    }

    /**
     * Parses the JSON stored under app_info. It returns null when nothing is stored, when z is
     * true and appInfo_timestamp fails the check against TimeoutConfig's seconds, or when the JSON
     * is malformed.
     */
    public static AppInfoData getAppInfo(boolean z) {
        String string2 = getString2("app_info", "");
        if (ActivityChecks.isEmpty(string2)) {
            return null;
        }
        if (!z || ActivityChecks.isNotExpired(getLong2("appInfo_timestamp", 0), TimeoutConfig.getTimeoutSeconds())) {
            JsonModelConverter converter = new JsonModelConverter(new AppInfoJsonParser());
            try {
                return (AppInfoData) converter.fromJson(string2);
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    public static String getString2(String str, String str2) {
        return getSharedPreferences().getString(str, str2);
    }

    public static void putString(String str, String str2) {
        SharedPreferences.Editor edit = getSharedPreferences().edit();
        edit.putString(str, str2);
        edit.commit();
    }

    /**
     * Drops expired cookies and clears the cached manager, so the next setCookie fetches it again
     * and turns cookie acceptance back on.
     */
    public static void resetCookieManager() {
        if (cookieManager != null) {
            cookieManager.removeExpiredCookie();
        }
        cookieManager = null;
    }

    /**
     * The instance is created on demand when getInstance throws. If creation fails as well, the
     * error is logged and null is returned, so callers must handle null.
     */
    public static CookieSyncManager getCookieSyncManager() {
        try {
            return CookieSyncManager.getInstance();
        } catch (Exception e) {
            // the sync manager has not been created yet
            Context context = AppConfig.getContext();
            int i = Build.VERSION.SDK_INT;
            boolean z2 = false;
            try {
                CookieSyncManager.createInstance(context);
                z2 = true;
            } catch (Exception e2) {
                LanLogger.LOG.error("createCookieSyncManager createInstance", e2);

            }
            if (z2) {
                return CookieSyncManager.getInstance();
            }
            return null;
        }
    }

    /**
     * Sets one cookie str2=str3 for URL str with the secure attribute, then syncs when a sync
     * manager is available. Example: setCookie(url, "k", "v") writes "k=v; secure". The map always
     * holds a single entry, so the loop runs once.
     */
    public static void setCookie(String str, String str2, String str3) {

        Map hashMap = new HashMap();
        hashMap.put(str2, str3);
        if (cookieManager == null) {
            cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
        }
        CookieManager cookieManager2 = cookieManager;
        Iterator it = hashMap.keySet().iterator();
        while (it.hasNext()) {
            String str4 = (String) it.next();
            String str5 = str4 + "=" + ((String) hashMap.get(str4));
            cookieManager2.setCookie(str, str5 + "; secure");
        }
        CookieSyncManager cookieSyncManager = getCookieSyncManager();
        if (cookieSyncManager != null) {
            cookieSyncManager.sync();
        }
    }
}
