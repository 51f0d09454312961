/*
 * Launches other apps. shareToPackage sends a stream Uri to one named package, canResolve checks
 * whether any activity handles an intent, and openAppOrFallback opens an app's scheme link when
 * the package is installed, or a market link otherwise. A static clickable flag rejects a share
 * call that arrives while another is in progress. It is reset in a finally block, so an exception
 * from startActivity does not leave sharing disabled.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import java.util.List;

public class ShareUtils {
    private static boolean clickable = true;

    public static void shareToPackage(final Activity activity, final String pkgname, final Uri videoUri, final boolean useInsta) {
        if (!clickable || videoUri == null) {
            return;
        }
        clickable = false;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(pkgname);
        if (useInsta) {
            intent.setDataAndType(videoUri, "video/mp4");
            intent.putExtra(Intent.EXTRA_STREAM, videoUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, videoUri);
        }

        try {
            // Starting only when some activity resolves avoids ActivityNotFoundException;
            // otherwise the call silently does nothing.
            if (ShareUtils.canResolve(activity, intent)) {
                activity.startActivity(intent);
            }
        } finally {
            clickable = true;
        }
    }



    public static boolean canResolve(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
        if (resolveInfos == null) {
            return false;
        }
        return resolveInfos.size() > 0;
    }

    public static void openAppOrFallback(Activity activity, String packageName, String appSchemeUrl, String marketUrl, Runnable beforeStartRunnable){
        PackageManager packageManager = activity.getPackageManager();
        boolean installed;

        try {
            // getPackageInfo throws NameNotFoundException for an absent package, which serves as
            // the installed check.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(installed ? appSchemeUrl : marketUrl));

        // Pinning the package keeps the scheme link inside the installed app.
        if (installed) {
            intent.setPackage(packageName);
        }

        // The hook runs before the first launch attempt, whichever Uri is used.
        if (beforeStartRunnable != null) {
            beforeStartRunnable.run();
        }

        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            // If the first launch fails, the market link is tried once; failures of both launches
            // are only logged.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
            } catch (Exception e2) {
                Log.w("ShareUtils", e2);
            }
            Log.w("ShareUtils", e);
        }
    }

}
