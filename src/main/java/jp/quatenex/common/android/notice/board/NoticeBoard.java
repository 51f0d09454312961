/*
 * Builds the intent for NoticeBoardActivity and starts it. show and showDocument differ only in
 * openType and documentId. The one-argument show takes the context held by AppConfig; when that is
 * absent it logs an error and returns without starting anything.
 */
package jp.quatenex.common.android.notice.board;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import unnamed.AppConfig;
import unnamed.TaggedLogger;

/**
 * Opens the notice board screen (NoticeBoardActivity) for a category: the list (openType 0) or
 * one document (openType 1).
 */
public final class NoticeBoard {
    private static final TaggedLogger LOG = new TaggedLogger("LAN-NoticeBoard");

    private NoticeBoard() {
    }

    /** Opens the list of a category from the SDK's context (needs LineNotice.init first). */
    public static void show(String category) {
        Context context = AppConfig.getContext();
        if (context == null) {
            LOG.error("show: notice SDK not initialised");
            return;
        }
        show(context, category);
    }

    public static void show(Context context, String category) {
        start(context, createIntent(context, category, 0, null));
    }

    public static void showDocument(Context context, String category, String documentId) {
        start(context, createIntent(context, category, 1, documentId));
    }

    public static Intent createIntent(Context context, String category, int openType, String documentId) {
        Intent intent = new Intent(context, NoticeBoardActivity.class);
        intent.putExtra("openType", openType);
        // A null category becomes "notice", so the activity, which finishes when category is
        // missing, gets one on this path. timestamp and contentId are always 0 and null here.
        intent.putExtra("category", category == null ? "notice" : category);
        intent.putExtra("documentId", documentId);
        intent.putExtra("timestamp", 0L);
        intent.putExtra("contentId", (String) null);
        return intent;
    }

    private static void start(Context context, Intent intent) {
        // A context that is not an activity, such as the one AppConfig holds, has no task to join,
        // so the activity is started in a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
