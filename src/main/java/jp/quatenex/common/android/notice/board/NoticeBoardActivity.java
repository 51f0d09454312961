/*
 * Acts as a thin host that forwards lifecycle callbacks, activity results and WebView page events
 * to a NoticeBoardActivityImpl, which owns the views. onCreate checks the extras first and
 * finishes without creating impl when category is missing, so every later callback checks impl for
 * null. BoardWebViewClient is assigned to impl before impl.onCreate runs, so it is already in
 * place during that call.
 */
package jp.quatenex.common.android.notice.board;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The board screen: hosts NoticeBoardActivityImpl, which builds the views and loads the board
 * page. Started by NoticeBoard with the extras openType, category, documentId, timestamp and
 * contentId.
 */
public class NoticeBoardActivity extends Activity {
    NoticeBoardActivityImpl impl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // An intent with no extras or no category string ends the screen at once and leaves impl
        // null.
        if (intent == null || intent.getExtras() == null || intent.getStringExtra("category") == null) {
            finish();
            return;
        }
        impl = new NoticeBoardActivityImpl(this);
        // The client is set before impl.onCreate, so it already exists while impl builds its views
        // and loads the page.
        impl.webViewClient = new BoardWebViewClient(impl);
        impl.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume also needs the impl's WebView to exist; pause, stop and destroy check only that
        // impl is non-null.
        if (impl != null && impl.webView != null) {
            impl.onResume();
        }
    }

    @Override
    protected void onPause() {
        // The impl pauses before the activity's own onPause runs.
        if (impl != null) {
            impl.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (impl != null) {
            impl.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (impl != null) {
            impl.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to impl after the base handling.
        super.onActivityResult(requestCode, resultCode, data);
        if (impl != null) {
            impl.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Back goes back in the page history first. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when the board's WebView has history; otherwise the activity
        // handles it as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && impl != null && impl.webView != null && impl.webView.canGoBack()) {
            impl.webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Forwards the WebView's page events to the board. */
    static class BoardWebViewClient extends WebViewClient {
        /**
         * This board receives every forwarded event, and its return value decides
         * shouldOverrideUrlLoading.
         */
        final NoticeBoardActivityImpl board;

        BoardWebViewClient(NoticeBoardActivityImpl board) {
            this.board = board;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return board.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            board.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            board.onPageFinished(view, url);
        }

        /**
         * This is the older errorCode/description form of the error callback, and it is the only
         * error callback forwarded.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            board.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
