/*
 * Static facade over a notice library. init stores the context in AppConfig, loads notice
 * configuration and starts the monitor. getNotices and showNotices each prepare their own
 * NoticeRequest and run the same checker, differing only in the first flag they pass. sendLog
 * validates its two inputs and then runs a SendLogTask.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public final class LineNotice {
	private static final TaggedLogger LOG = new TaggedLogger("LAN-LineNotice");

	public static void showBoard(String boardCategory) {
		LOG.debug("showBoard category:" + boardCategory);
		jp.quatenex.common.android.notice.board.NoticeBoard.show(boardCategory);// 显示公告
	}

	public static void setNoticeInterval(long interval) {
		// Intervals of 1 or less, including zero and negatives, are clamped to 1; notifications
		// are then enabled and the checker started, so each call also turns periodic checking on.
		jp.quatenex.common.android.notice.notification.NoticeSettings.setInterval(interval <= 1 ? 1 :interval);
		jp.quatenex.common.android.notice.notification.NoticeSettings.setEnabled(true);
		jp.quatenex.common.android.notice.notification.NoticeChecker.start();
	}

	public static void setListener(Logger2 listener) {
		AppConfig.setLogger(listener);
	}

	public static void getNotices(boolean useNotification, NoticeCallback<AppInfoResult> callback) {
		NoticeRequest publishWorker = new NoticeRequest();
		// Each call builds and prepares its own request before the checker receives it.
		publishWorker.prepare();
		LOG.debug("getNotices");
		// false here and true in showNotices is the only difference between the two methods; the
		// second flag is passed through unchanged.
		jp.quatenex.common.android.notice.notification.NoticeChecker.check(false, useNotification, publishWorker, callback);
	}

	public static void showNotices(boolean needShowPopup, NoticeCallback<AppInfoResult> callback) {
		NoticeRequest publishWorker = new NoticeRequest();
		publishWorker.prepare();
		LOG.debug("showNotices");
		jp.quatenex.common.android.notice.notification.NoticeChecker.check(true, needShowPopup, publishWorker, callback);
	}

	public static void init(Context context) {
		LOG.debug("LineNotice init");
		AppConfig.setContext(context);// 初始化Context
		NoticeConfigManager.load();
		NoticeMonitor.start();
		LOG.debug("LineNotice init end");
	}

	public static void sendLog(String localNoticeId,String codeState,NoticeCallback<String> callback ){
		// A null or empty id or state ends the call with only a debug log, and the callback is
		// never invoked.
		if(TextUtils.isEmpty(localNoticeId) || TextUtils.isEmpty(codeState)) {
			LOG.debug("sendLog para error!");
			return;
		}
		SendLogTask jq = new SendLogTask(localNoticeId,codeState,callback);
		jq.execute(new Void[0]);
	}
}
