package jp.quatenex.common.android.notice.board;

import android.view.View;

/**
 * Reload button of the error view: hides the error view and reloads the page.
 */
class ReloadClickListener implements View.OnClickListener {
    final NoticeBoardActivityImpl board;

    ReloadClickListener(NoticeBoardActivityImpl board) {
        this.board = board;
    }

    @Override
    public void onClick(View v) {
        if (board.errorView != null) {
            board.errorView.setVisibility(View.GONE);
        }
        if (board.webView != null) {
            board.webView.reload();
        }
    }
}
