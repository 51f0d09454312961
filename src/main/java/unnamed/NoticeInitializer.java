/*
 * Configures the LineNotice library once through AppConfig and holds back notice requests made
 * before that setup. register and subscribe check the static inited flag. Before initialize they
 * only record their arguments in static fields; after it they call LineNotice directly. initialize
 * sets inited and then replays the recorded register and subscribe calls. Through sRegistered,
 * register reaches LineNotice.showNotices at most once per process.
 */
package unnamed;

import android.content.Context;

import com.hxt.caizhuanxianji.R;

import jp.quatenex.common.android.notice.notification.NoticeNotificationActivity;

public class NoticeInitializer {
    private static boolean inited;
    /**
     * Listener handed to LineNotice during initialize.
     */
    private static Logger2 sListener = new ErrorLogger();
    private static boolean sPendingRegister;
    private static boolean sPendingRegisterPopup;
    private static NoticeCallback<AppInfoResult> sPendingRegisterCallback;
    private static boolean sRegistered;
    static PendingRequest sPendingRequest;
    private static ServerEnv sUserInfo;
    private static boolean sHasPendingAppId;
    private static boolean sHasPendingRequest;

    static class PendingAppId {
        String appId;
    }

    static class PendingRequest {
        boolean enabled;
        NoticeCallback<AppInfoResult> callback;
    }

    /**
     * Must be called before initialize to take effect, because initialize copies getUserInfo into
     * AppConfig at that moment.
     */
    public static void setUserInfo(ServerEnv userInfo) {
        sUserInfo = userInfo;
    }

    public static ServerEnv getUserInfo() {
        return sUserInfo;
    }

    public static void initialize(Context context) {
        if (DebugFlag.isDebug()) {
            AppConfig.setDebug(true);
        }
        LineNotice.init(context);
        LineNotice.setListener(sListener);
        AppConfig.setAppId("YOUR_APP_ID");
        // The server mode follows the ServerConfig.serverType ordinal: 0 sets true and 1 sets
        // false. Any other ordinal leaves the mode unset.
        switch (ServerConfig.serverType.ordinal()) {
            case 0:
                AppConfig.setServerMode(true);
                break;
            case 1:
                AppConfig.setServerMode(false);
                break;
        }
        AppConfig.setUserInfo(getUserInfo());
        AppConfig.setServerType(NoticeServerType.LINE3RD);
        AppConfig.setMarketCode("googleplay");
        AppConfig.setNotificationActivity(NoticeNotificationActivity.class);
        NoticeCategory noticeCategory = new NoticeCategory();
        noticeCategory.category = "notice";
        noticeCategory.maxCount = 30;
        noticeCategory.title = context.getString(R.string.settings_notice);
        AppConfig.setNoticeCategory(noticeCategory);
        // Set before the replay so that subscribe calls from here on go straight to LineNotice.
        inited = true;
        LineNotice.setNoticeInterval(10L);
        // replay requests made before initialization
        if (sPendingRegister) {
            if (!inited) {
                sPendingRegister = true;
            } else if (!sRegistered) {
                // Marking registration here makes any later register call a no-op.
                sRegistered = true;
                LineNotice.showNotices(sPendingRegisterPopup, sPendingRegisterCallback);
            }
        }
        // Only the latest pre-initialization subscribe survives, because each such call replaces
        // sPendingRequest.
        if (sHasPendingRequest) {
            LineNotice.getNotices(sPendingRequest.enabled, sPendingRequest.callback);
        }
        if (sHasPendingAppId) {
            LineNotice.showBoard(((PendingAppId) null).appId);
        }
    }

    /**
     * Checks for notices (with popups) once per process. Before initialize the call is only marked
     * pending, and initialize replays it.
     */
    public static void register(boolean needShowPopup, NoticeCallback<AppInfoResult> callback) {
        if (!inited) {
            // Later pre-initialization calls overwrite the popup flag and callback, so only the
            // last one is replayed.
            sPendingRegister = true;
            sPendingRegisterPopup = needShowPopup;
            sPendingRegisterCallback = callback;
        } else if (!sRegistered) {
            sRegistered = true;
            LineNotice.showNotices(needShowPopup, callback);
        }
    }

    public static void subscribe(boolean enabled, NoticeCallback<AppInfoResult> callback) {
        if (!inited) {
            // The flag is set together with sPendingRequest, so the replay in initialize never
            // reads a null request.
            sHasPendingRequest = true;
            sPendingRequest = new PendingRequest();
            sPendingRequest.enabled = enabled;
            sPendingRequest.callback = callback;
            return;
        }
        LineNotice.getNotices(enabled, callback);
    }
}
