/*
 * Shares a media item through the SMS app. It asks the package manager which activity views an
 * "smsto:" URI, builds a share intent aimed at that app's package, and starts it only if the
 * intent resolves.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

public class SmsShareHandler extends ShareHandler {
    public SmsShareHandler() {
    }

    @Override
    public void share(Activity activity, MediaItem item, ShareTarget target) {
        PackageManager packageManager = activity.getPackageManager();
        Uri uri = Uri.parse("smsto:");
        // Any activity that handles viewing an "smsto:" URI is treated as the SMS app.
        List resolveInfos = packageManager.queryIntentActivities(new Intent("android.intent.action.VIEW", uri), 0);
        // If no SMS app is found, the method returns without doing anything.
        if(resolveInfos.size() > 0) {
            // When several apps match, the first in the query results is used.
            ResolveInfo resolveInfo = (ResolveInfo)resolveInfos.get(0);
            String packageName = resolveInfo.activityInfo.applicationInfo.packageName;
            boolean isVideo = item.isVideo();
            Intent intent = this.createShareIntent(packageName, item.uri, isVideo);
            // The check prevents startActivity from failing when the targeted package cannot
            // handle the share intent.
            if(ShareUtils.canResolve(activity, intent)) {
                activity.startActivity(intent);
            }
        }

    }
}
