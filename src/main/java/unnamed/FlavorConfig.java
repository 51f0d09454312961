package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * What differs between builds: how the app store is opened (upgrade, rate us) and which share
 * action serves each share target.
 */
public class FlavorConfig {

    /** Opens this app's page in the installed app market. */
    public void openMarket(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            TraceCategories.INFRA.warn(e);
        }
    }

    /** "Rate us": the same market page. */
    public void openStore(Activity activity) {
        openMarket(activity);
    }

    /** Confirm of the "new version available" dialog: go to the market to upgrade. */
    public void handleDialogConfirm(Activity activity) {
        openMarket(activity);
    }

    public ShareAction getShareExecutor(ShareTarget target) {
        if (target == null) {
            return new ShareHandler();
        }
        switch (target) {
            case MESSAGE:
                return new SmsShareHandler();
            case QQ_GLOBAL:
            case QQ_CHINA:
                return new QqShareAction();
            case QZONE:
                return new QzoneShareAction();
            case LINE:
                return new ChannelShareAction();
            default:
                return new ShareHandler();
        }
    }
}
