package jp.quatenex.common.android.notice.notification;

import android.app.Activity;
import android.os.Bundle;

import jp.quatenex.common.android.notice.board.NoticeBoard;

/**
 * Target of a notice notification tap: opens the board of the notification's category (extra
 * "category", default "notice"; optional "documentId") and closes itself.
 */
public class NoticeNotificationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String category = getIntent() != null ? getIntent().getStringExtra("category") : null;
        String documentId = getIntent() != null ? getIntent().getStringExtra("documentId") : null;
        if (category == null || category.isEmpty()) {
            category = "notice";
        }
        if (documentId != null && !documentId.isEmpty()) {
            NoticeBoard.showDocument(this, category, documentId);
        } else {
            NoticeBoard.show(this, category);
        }
        finish();
    }
}
