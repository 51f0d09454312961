package unnamed;

import android.app.Activity;

/**
 * Shares one media item to one target (an app, SMS, or a vendor SDK).
 */
public interface ShareAction {
    void share(Activity activity, MediaItem item, ShareTarget target);
}
