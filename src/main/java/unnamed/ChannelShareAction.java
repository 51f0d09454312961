/*
 * Shares a media item to the target package with a channelId extra, launching the intent only when
 * some activity can resolve it; otherwise nothing happens.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public class ChannelShareAction extends ShareHandler {
    @Override
    public void share(Activity activity, MediaItem mediaItem, ShareTarget shareTarget) {
        Intent shareIntent = createShareIntent(shareTarget.packageName, mediaItem.uri, mediaItem.isVideo());
        shareIntent.putExtra("channelId", "YOUR_CHANNEL_ID");

        if (ShareUtils.canResolve(activity, shareIntent)) {
            activity.startActivity(shareIntent);
        }
    }
}
