/*
 * Runs one in-app browser screen. onCreate reads the URL and optional title extras, attaches
 * LinkClient and ProgressClient to the WebView, then loads the page or restores it after
 * recreation. The lifecycle callbacks pass resume, pause, save and destroy on to the WebView, and
 * the webView field is cleared on destroy so later callbacks skip it. LinkClient sends every
 * navigation through handleLink, and both clients drive the progress bar and, unless fixedTitle is
 * set, the title text.
 */
package com.linecorp.foodcam.android.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.scheme.SchemeActivity;
import com.linecorp.foodcam.android.scheme.SchemeDispatcher;

/**
 * In-app browser for banner, splash and notice links: a title bar (close button, title) over a
 * WebView. http/https pages load in place; a link of the app's own scheme goes to SchemeActivity;
 * any other scheme (market:, mailto:, intent:...) is handed to the system. Without a title from
 * the caller, the page's title is shown.
 */
public class WebViewActivity extends Activity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    WebView webView;
    TextView titleView;
    ProgressBar progressBar;
    boolean fixedTitle;

    /**
     * Only the URL extra is set; with no title extra, onCreate leaves fixedTitle false and the
     * page title fills the bar.
     */
    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }

    public static Intent createIntentWithTitle(Context context, String url, String title) {
        Intent intent = createIntent(context, url);
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity_layout);

        webView = (WebView) findViewById(R.id.webview_content);
        titleView = (TextView) findViewById(R.id.webview_title_text);
        progressBar = (ProgressBar) findViewById(R.id.webview_progress);
        findViewById(R.id.webview_close_button).setOnClickListener(v -> finish());

        String url = getIntent().getStringExtra(EXTRA_URL);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // An empty title counts as none: title "" gives fixedTitle false, so the page's own title
        // is used.
        fixedTitle = !TextUtils.isEmpty(title);
        titleView.setText(fixedTitle ? title : "");

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The clients are set before any load, so the first page already reports progress and its
        // links go through handleLink.
        webView.setWebViewClient(new LinkClient());
        webView.setWebChromeClient(new ProgressClient());

        // A missing or empty URL closes the screen; the views are already set up, so the lifecycle
        // methods still find a non-null webView until onDestroy.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        // restoreState returns null when the bundle holds no WebView state, and then the URL is
        // loaded fresh; otherwise the saved history and page are kept.
        if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            webView.saveState(outState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        // The WebView is paused before the activity's own pause, mirroring onResume, which resumes
        // it after super.
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Loading is stopped before destroy, and the field is then nulled so onKeyDown and the
            // other callbacks treat the view as gone.
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /** Back steps back through the page history before closing. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Returns true when the link was handed elsewhere (app scheme or another app). */
    boolean handleLink(String url) {
        // Schemes are compared without case; a URL with no scheme gives null, matches none of the
        // four and goes to the handoff branch.
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)
                || "about".equalsIgnoreCase(scheme) || "file".equalsIgnoreCase(scheme)) {
            // Returning false lets the WebView load the page itself.
            return false;
        }
        try {
            // A link in the app's own scheme opens SchemeActivity with the URI as its data and
            // closes this browser.
            if (SchemeDispatcher.findSchemeType(uri) != null) {
                Intent intent = new Intent(this, SchemeActivity.class);
                intent.setData(uri);
                startActivity(intent);
                finish();
            } else {
                // An intent: link is parsed into a full Intent; any other scheme becomes a plain
                // view intent for the URI.
                Intent intent = "intent".equalsIgnoreCase(scheme)
                        ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME) : new Intent(Intent.ACTION_VIEW, uri);
                // Adding BROWSABLE and clearing the component and selector means the system picks
                // among activities that accept browsable links, not a target the link names
                // directly.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            // nothing can open it: stay on the page
        } catch (Exception e) {
            // malformed intent link: stay on the page
        }
        // True is returned even when starting failed, so the WebView never tries to load a non-web
        // link itself.
        return true;
    }

    class LinkClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleLink(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            // The title is also applied when the page finishes, covering pages whose title shows
            // up only by then; a title given by the caller is never replaced.
            if (!fixedTitle && view.getTitle() != null) {
                titleView.setText(view.getTitle());
            }
        }
    }

    class ProgressClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // WebView reports newProgress from 0 to 100, and it is passed to the bar unchanged.
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (!fixedTitle && title != null) {
                titleView.setText(title);
            }
        }
    }
}
