package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class ShareHandler implements ShareAction {
    static {
        new Logger(ShareHandler.class.getSimpleName());
    }

    @Override
    public void share(Activity activity, MediaItem mediaItem, ShareTarget target) {
        Intent intent = createShareIntent(target.packageName, mediaItem.uri, mediaItem.isVideo());
        // The intent is started only if some activity resolves it, so a missing target app does
        // nothing.
        if (ShareUtils.canResolve(activity, intent)) {
            activity.startActivity(intent);
        }
    }

    public Intent createShareIntent(String packageName, Uri uri, boolean isVideo) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Restricts delivery to the chosen target app rather than showing a chooser.
        intent.setPackage(packageName);
        // Videos set both data and type and grant read access to the URI. Images set only the
        // type, and the URI goes through EXTRA_STREAM.
        if (isVideo) {
            intent.setDataAndType(uri, "video/mp4");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra(Intent.EXTRA_TEXT, "#Foodie");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_TEXT, "#Foodie");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        }

        return intent;
    }
}
