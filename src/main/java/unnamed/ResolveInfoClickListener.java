/*
 * Click listener for one share target. On click it shares the layout's current URI and video flag
 * to the target's application package, reading those layout fields at click time.
 */
package unnamed;

import android.content.pm.ResolveInfo;
import android.view.View;

class ResolveInfoClickListener
        implements android.view.View.OnClickListener {

    final ShareTargetsLayout shareTargetsLayout;
    final ResolveInfo resolveInfo;

    ResolveInfoClickListener(ShareTargetsLayout shareTargetsLayout1, ResolveInfo resolveinfo) {
        shareTargetsLayout = shareTargetsLayout1;
        resolveInfo = resolveinfo;
    }

    @Override
    public void onClick(View view) {
        ShareUtils.shareToPackage(shareTargetsLayout.owner, resolveInfo.activityInfo.applicationInfo.packageName, shareTargetsLayout.shareUri, shareTargetsLayout.isVideo);
    }
}
