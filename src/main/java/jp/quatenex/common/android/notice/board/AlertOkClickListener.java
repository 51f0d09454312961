package jp.quatenex.common.android.notice.board;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * OK of a page's JavaScript alert: confirms the alert so the page goes on.
 */
class AlertOkClickListener implements DialogInterface.OnClickListener {
    final NoticeBoardActivityImpl.AlertWebChromeClient client;
    final JsResult result;

    AlertOkClickListener(NoticeBoardActivityImpl.AlertWebChromeClient client, JsResult result) {
        this.client = client;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
        dialog.dismiss();
    }
}
