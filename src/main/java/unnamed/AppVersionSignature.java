package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.util.Log;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * A {@link #obtain(android.content.Context)} utility class for obtaining and caching a  {@link Key}
 * based on the current application version code.
 */
public final class AppVersionSignature {
    private static final String TAG = "AppVersionSignature";
    /**
     * Keyed by package name, so each package's key is built once per process and shared after
     * that.
     */
    private static final ConcurrentMap<String, Key> signatureCache = new ConcurrentHashMap<>();

    /**
     * Returns a {@link Key} with the version code obtained from
     * {@link android.content.pm.PackageInfo#versionCode} as its data if it can be retrieved, or a
     * random, cached unique id if the version code can't be found.
     *
     * @param context Any context (preferably the application context to avoid leaks).
     */
    @NonNull
    public static Key obtain(@NonNull Context context) {

        final String packageName = context.getPackageName();
        Key result = signatureCache.get(packageName);
        if (result == null) {
            PackageInfo packageInfo;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0 /*flags*/);
            } catch (PackageManager.NameNotFoundException e) {

                Log.e(TAG, StringBuilderUtils.newBuilder("Cannot resolve info for").append(context.getPackageName()).toString(), e);
                packageInfo = null;
            }

            // Without package info, a random UUID is used instead. It stays stable for the life of
            // the process through the cache, but differs on the next start.
            String versionCode = packageInfo != null ? String.valueOf(packageInfo.versionCode) :
                    UUID.randomUUID().toString();
            result = new ObjectKey(versionCode);
            // If two threads race, putIfAbsent keeps the first stored key and the loser adopts it,
            // so every caller gets the same instance.
            Key preexisting = signatureCache.putIfAbsent(packageName, result);
            if (preexisting != null) {
                result = preexisting;
            }
        }
        return result;
    }
}
