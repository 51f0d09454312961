/*
 * Runs a notice board inside a host Activity, which forwards its lifecycle and WebView callbacks
 * here. onCreate reads the intent extras and resolves the category's settings. It builds a
 * vertical layout with a top bar above a frame holding the WebView and an error view, then
 * composes the board URL and query string and loads it. shouldOverrideUrlLoading sends links to a
 * browser, external apps or in-app handlers. The inner chrome client shows JavaScript alerts as
 * dialogs and starts a file chooser. The chooser's result returns through onActivityResult, and
 * filePathCallback carries the pending upload between the two.
 */
package jp.quatenex.common.android.notice.board;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Map;

import jp.quatenex.common.android.notice.notification.view.WebViewErrorView;

import unnamed.LanSchemePair;
import unnamed.ServiceDomain;
import unnamed.ServerEnv;
import unnamed.Strings;
import unnamed.ActivityChecks;
import unnamed.PopupNoticeImages;
import unnamed.DeviceInfo;
import unnamed.AppConfig;
import unnamed.UrlSchemeHandler;
import unnamed.LanLogger;
import unnamed.NoticePrefs;
import unnamed.NoticeConfig;
import unnamed.NoticeCategory;
import unnamed.TaggedLogger;

public class NoticeBoardActivityImpl
{
  protected Activity activity;
  private TaggedLogger log = new TaggedLogger("LAN-Board");
  /**
   * Installed on each WebView that setupWebView creates, so it must be set before onCreate or
   * recreateWebView runs.
   */
  protected WebViewClient webViewClient;
  /**
   * Set by openFileChooser; onActivityResult hands it one Uri or null and then clears it.
   */
  private ValueCallback<Uri> filePathCallback;

  protected LinearLayout rootLayout;
  protected WebView webView;
  protected WebViewErrorView errorView;

  /**
   * Category settings; onCreate looks them up only when this is still null.
   */
  protected NoticeCategory boardInfo;

  /**
   * Only the value is percent-encoded, e.g. ("lang", "en US") gives lang=en%20US.
   */
  private String buildQueryParam(String name, String value)
  {
    return Strings.concat3(name, "=", Uri.encode(value));
  }

  public NoticeBoardActivityImpl(Activity parent) {
    this.activity = parent;
  }

  private void setupWebView(LinearLayout parent)
  {
    // -1 is match_parent, so the frame, WebView and error view all fill the space below the top
    // bar.
    FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(-1, -1);

    FrameLayout layout = new FrameLayout(this.activity);
    this.webView = new WebView(this.activity);
    WebSettings webSettings = this.webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    this.webView.setWebChromeClient(new AlertWebChromeClient());
    this.webView.setWebViewClient(this.webViewClient);
    // 0 is View.SCROLLBARS_INSIDE_OVERLAY.
    this.webView.setScrollBarStyle(0);
    LinearLayout.LayoutParams layoutWebView = new LinearLayout.LayoutParams(-1, -1);
    layout.addView(this.webView, layoutWebView);

    this.errorView = new WebViewErrorView(this.activity);
    FrameLayout.LayoutParams layoutErrorView = new FrameLayout.LayoutParams(-1, -1);
    layout.addView(this.errorView, layoutErrorView);

    this.errorView.setReloadOnClickListener(new ReloadClickListener(this));
    // The error view stays hidden until onReceivedError shows it.
    this.errorView.setVisibility(View.GONE);

    parent.addView(layout, frameLayoutParams);
  }

  public void onPageFinished(WebView view, String url)
  {
    this.log.debug("onPageFinished : " + url);
  }

  /**
   * Returning true keeps the WebView from loading the URL itself. Only internal http(s) pages
   * return false and load in place.
   */
  public boolean shouldOverrideUrlLoading(WebView webView, String url)
  {
    this.log.debug("shouldOverrideUrlLoading : " + url);

    if (UrlSchemeHandler.isWebUrl(Uri.parse(url))) {
      if (UrlSchemeHandler.isExternalWebUrl(Uri.parse(url))) {
        UrlSchemeHandler.openBrowser(webView.getContext(), url);
        return true;
      }
      return false;
    }

    if (UrlSchemeHandler.isBrowserUrl(Uri.parse(url)))
    {
      UrlSchemeHandler.openBrowser(webView.getContext(), url);

      return true;
    }if (UrlSchemeHandler.isExternalAppUrl(Uri.parse(url)))
    {
      UrlSchemeHandler.startExternalApp(webView.getContext(), url);

      return true;
    }if (UrlSchemeHandler.isLanScheme(Uri.parse(url)))
    {
      LanSchemePair schemePair = UrlSchemeHandler.parseLanScheme(url);

      // An unparsable custom-scheme URL is swallowed rather than passed to the WebView.
      if (schemePair == null) {
        this.log.debug("LanSchmePair null url:" + url);
        return true;
      }

      // Host selects the action: browser hosts open the query in a browser, the load host loads
      // the query in this WebView, the close host finishes the activity. Any other host is rebuilt
      // into a URL for the generic handler.
      if (UrlSchemeHandler.isBrowserHost(schemePair.host))
        UrlSchemeHandler.openBrowser(webView.getContext(), schemePair.query);
      else if (UrlSchemeHandler.LOAD_HOST.equalsIgnoreCase(schemePair.host))
        UrlSchemeHandler.loadUrl(webView, schemePair.query);
      else if (UrlSchemeHandler.CLOSE_HOST.equalsIgnoreCase(schemePair.host))
        this.activity.finish();
      else {
        UrlSchemeHandler.handleUrl(schemePair.toUrl());
      }
      return true;
    }
    // Every remaining scheme goes to the generic handler and is never loaded by the WebView.
    UrlSchemeHandler.handleUrl(url);
    return true;
  }

  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    switch (requestCode)
    {
    // Request code 1 matches the one openFileChooser uses.
    case 1:
      if (this.filePathCallback == null) {
        return;
      }

      // -1 is Activity.RESULT_OK. A cancelled pick or a missing intent sends null, so the page's
      // pending upload still completes.
      Uri result = (data == null) || (resultCode != -1) ? null : data.getData();
      this.filePathCallback.onReceiveValue(result);
      this.filePathCallback = null;
    }
  }

  /**
   * Requires intent extras with a non-null category, since category.equals is called on it.
   * boardInfo must resolve to non-null, as the top bar always reads it.
   */
  public void onCreate(Bundle savedInstanceState)
  {
    int screenOrientation = NoticeBoardSettings.getOrientation();

    // 0 and 1 are the landscape and portrait orientation constants. Any other value leaves the
    // activity's own setting.
    if ((screenOrientation == 0) || (screenOrientation == 1)) {
      this.activity.setRequestedOrientation(screenOrientation);
    }

    // openType 0 selects list mode, which sends size, newTerm and timestamp; other values open a
    // single item.
    int openJO = this.activity.getIntent().getExtras().getInt("openType", 0);
    String category = this.activity.getIntent().getExtras().getString("category");
    String documentId = this.activity.getIntent().getExtras().getString("documentId");
    long timestamp = this.activity.getIntent().getExtras().getLong("timestamp", 0L);
    String contentId = this.activity.getIntent().getExtras().getString("contentId");

    if (this.boardInfo == null) {
      this.boardInfo = NoticeBoardCategories.getCategory(category);
    }

    Context context = this.activity;
    int version = Build.VERSION.SDK_INT;

    try
    {
      // A failure here is only logged, so the board still loads.
      CookieSyncManager.createInstance(context);
    }
    catch (Exception e) {
      LanLogger.LOG.error("createCookieSyncManager createInstance", e);
    }
    // The layout is built once and reused. The top bar is added first so it sits above the web
    // frame.
    if (this.rootLayout == null) {
      this.rootLayout = createRootLayout();
      addTopBar(this.rootLayout);
      setupWebView(this.rootLayout);
    }

    this.activity.setContentView(this.rootLayout);

    String boardUrl = null;

    // Three path shapes follow. help gives /appId/android/pc or /sp, by pcMode. terms gives
    // /appId/android/documentId/sp. Any other category gives /appId/android/document/category,
    // e.g. appId "a1" and category "news" give /a1/android/document/news.
    if (category.equals("help")) {
      if (this.boardInfo.pcMode) {
        String format = "/%s/android/pc";
        boardUrl = NoticeConfig.getHelpBaseUrl() + String.format(format,new Object[] { AppConfig.getAppId() });
      } else {
        String format = "/%s/android/sp";
        boardUrl = NoticeConfig.getHelpBaseUrl() + String.format(format,new Object[] { AppConfig.getAppId() });
      }
    } else if (category.equals("terms")) {
      String terms3rdHost = null;
      String bootstrapHost = null;
      ServerEnv phase = AppConfig.getPhase();
      // Phase ordinals 0, 1 and 2 pick dedicated hosts, and ordinals 0 and 1 also depend on the
      // domain. Every other ordinal falls to the default host.
      switch (phase.ordinal()) {
      case 0:
        bootstrapHost = AppConfig.getDomain() == ServiceDomain.LINE ? "terms-alpha.primary.example" : "terms-alpha.secondary.example";
        break;
      case 1:
        bootstrapHost = AppConfig.getDomain() == ServiceDomain.LINE ? "terms-beta.primary.example" : "terms-beta.secondary.example";
        break;
      case 2:
        bootstrapHost = "terms-sandbox.partner.example";
        break;
      default:
        bootstrapHost = AppConfig.getDomain() == ServiceDomain.LINE ? "terms.primary.example" : "terms.secondary.example";
      }

      // In the region case the phase choice is overridden: ordinal 3 gets the production region
      // host and every other phase the beta one.
      if (AppConfig.isChinaRegion()) {
        terms3rdHost = phase.ordinal() != 3 ? "terms-beta.cn-region.example" : "terms.cn-region.example";
        bootstrapHost = terms3rdHost;
      }
      String format = "/%s/android/%s/sp";
      boardUrl = NoticeConfig.getBoardBaseUrl(bootstrapHost) + String.format(format,new Object[] { AppConfig.getAppId(), documentId });
    }
    else {
      String notice3rdHost = null;
      String bootstrapHost = null;
      ServerEnv phase = AppConfig.getPhase();
      switch (phase.ordinal()) {
      case 0:
        bootstrapHost = AppConfig.getDomain() == ServiceDomain.LINE ? "notice-alpha.primary.example" : "notice-alpha.secondary.example";
        break;
      case 1:
        bootstrapHost = AppConfig.getDomain() == ServiceDomain.LINE ? "notice-beta.primary.example" : "notice-beta.secondary.example";
        break;
      case 2:
        bootstrapHost = "notice-sandbox.partner.example";
        break;
      default:
        bootstrapHost = AppConfig.getDomain() == ServiceDomain.LINE ? "notice.primary.example" : "notice.secondary.example";
      }

      // Same region override as for terms.
      if (AppConfig.isChinaRegion()) {
        notice3rdHost = phase.ordinal() != 3 ? "notice-beta.cn-region.example" : "notice.cn-region.example";
        bootstrapHost = notice3rdHost;
      }
      String format = "/%s/android/document/%s";
      boardUrl = NoticeConfig.getBoardBaseUrl(bootstrapHost) + String.format(format,new Object[] { AppConfig.getAppId(), category });
    }

    // The query holds fixed device and app parameters, then mode-specific ones, then any extras.
    StringBuilder sb = new StringBuilder();

    sb.append("?");
    sb.append(buildQueryParam("lang", AppConfig.getLanguage()));
    sb.append("&");
    sb.append(buildQueryParam("country", AppConfig.getCountry()));
    sb.append("&");
    sb.append(buildQueryParam("platformVer", ActivityChecks.trimVersion(DeviceInfo.getPlatformVersion(), 3)));
    sb.append("&");
    sb.append(buildQueryParam("appVer", ActivityChecks.trimVersion(DeviceInfo.getAppVersion(), 3)));
    sb.append("&");
    sb.append(buildQueryParam("device", DeviceInfo.getDevice()));
    sb.append("&");
    sb.append(buildQueryParam("userHash", NoticeConfig.getUserHash()));
    if (AppConfig.isNewly()) {
      sb.append("&");
      sb.append(buildQueryParam("isNewly", "true"));
    }

    // In single-item mode, help passes documentId as contentId. Other categories prefer a
    // non-empty contentId extra plus timestamp and fall back to documentId.
    if (openJO == 0) {
      sb.append("&");
      sb.append(buildQueryParam("size", "" + this.boardInfo.size));
      sb.append("&");
      String format = "";
      sb.append(buildQueryParam("newTerm", Strings.appendToString(new StringBuilder(), this.boardInfo.newTerm, format)));
      // A timestamp of 0, the default when absent, is omitted.
      if (timestamp != 0L) {
        sb.append("&");
        sb.append(buildQueryParam("timestamp", "" + timestamp));
      }
    } else if (category.equals("help")) {
      sb.append("&");
      sb.append(buildQueryParam("contentId", "" + documentId));
    } else if ((contentId != null) && (contentId.length() > 0)) {
      sb.append("&");
      sb.append(buildQueryParam("contentId", contentId));
      if (timestamp != 0L) {
        sb.append("&");
        sb.append(buildQueryParam("timestamp", "" + timestamp));
      }
    } else {
      sb.append("&");
      sb.append(buildQueryParam("documentId", "" + documentId));
    }

    Map<String, String> extras = AppConfig.getExtras();

    if (extras != null) {
      // Extras follow the map's iteration order; a key equal to a fixed parameter name adds a
      // duplicate parameter.
      for (String key : extras.keySet()) {
        sb.append("&");
        sb.append(buildQueryParam(key, extras.get(key)));
      }

    }

    String fullUrl = Strings.builderOf(boardUrl).append(sb.toString()).toString();

    this.webView.loadUrl(fullUrl);
  }

  public void onDestroy()
  {
    // Nulling rootLayout makes a later onCreate rebuild the whole layout.
    if (this.webView != null) {
      this.webView.destroy();
    }
    this.webView = null;
    this.rootLayout = null;
    this.log.debug("onDestroy");
  }

  public void onPause() {
    CookieSyncManager cookieManager = NoticePrefs.getCookieSyncManager();
    if (cookieManager != null)
      cookieManager.stopSync();
  }

  /**
   * Must run between onCreate and onDestroy, since webView is dereferenced without a check.
   */
  public void onResume()
  {
    CookieSyncManager cookieManager = NoticePrefs.getCookieSyncManager();
    if (cookieManager != null) {
      cookieManager.startSync();
    }
    this.webView.resumeTimers();
  }

  public void onStop()
  {
    NoticePrefs.resetCookieManager();
  }

  public void recreateWebView() {
    // Replaces the current frame in rootLayout with a new one and repoints webView and errorView at
    // the new views.
    if (this.webView != null) {
      // The WebView's parent is the frame from setupWebView, so removing it also drops the old
      // error view.
      this.rootLayout.removeView((FrameLayout) this.webView.getParent());
      this.webView.destroy();
    }
    setupWebView(this.rootLayout);
  }

  public LinearLayout createRootLayout()
  {
    // Also stored in the field, which is how onCreate and recreateWebView reach it.
    this.rootLayout = new LinearLayout(this.activity);
    this.rootLayout.setOrientation(LinearLayout.VERTICAL);

    return this.rootLayout;
  }

  public void addTopBar(LinearLayout parent)
  {
    String boardTitle = this.boardInfo.title;
    int topbarBgRes = this.boardInfo.topbarBgResId;

    Drawable topbarBgDrawable = null;
    // A resource id of 0 or a missing resource falls back to the bundled top bar image.
    if (topbarBgRes != 0) {
      try {
        topbarBgDrawable = this.activity.getResources().getDrawable(topbarBgRes);
      }
      catch (Resources.NotFoundException nfe)
      {
      }
    }
    if (topbarBgDrawable == null)
    {
      topbarBgDrawable = PopupNoticeImages.getDrawable(this.activity, "images/img_topbar_bg.9.png");
    }

    RelativeLayout.LayoutParams layoutTopbar = new RelativeLayout.LayoutParams(-1, ActivityChecks.dpToPx(this.activity, 42.67D));
    RelativeLayout topbarLayout = new RelativeLayout(this.activity);
    topbarLayout.setBackgroundDrawable(topbarBgDrawable);

    RelativeLayout.LayoutParams layoutTopbarTitle = new RelativeLayout.LayoutParams(-2, -2);

    // 13 is RelativeLayout.CENTER_IN_PARENT; 1 below is Typeface.BOLD.
    layoutTopbarTitle.addRule(13);
    TextView topbarTitle = new TextView(this.activity);
    topbarTitle.setText(boardTitle);
    topbarTitle.setTextSize(18.67F);
    topbarTitle.setTextColor(Color.parseColor("#ffffff"));
    topbarTitle.setTypeface(null, 1);
    topbarTitle.setShadowLayer(1.0F, 0.0F, 1.0F, Color.parseColor("#181E2A"));
    topbarLayout.addView(topbarTitle, layoutTopbarTitle);

    parent.addView(topbarLayout, layoutTopbar);
  }

  public void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    this.log.debug("onPageStarted : " + url);
  }

  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    this.log.debug("onReceivedError : " + errorCode + " " + description + " url:" + failingUrl);

    // setupWebView leaves it hidden; here it covers the failed page inside the frame.
    this.errorView.setVisibility(View.VISIBLE);
  }

  public class AlertWebChromeClient extends WebChromeClient
  {
    public AlertWebChromeClient()
    {
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result)
    {
      final JsResult finalRes = result;

      Activity parent = NoticeBoardActivityImpl.this.activity.getParent();

      if ((parent == null) || (parent.isFinishing()) || (parent.isRestricted()))
      {
        return false;
      }

      try
      {
        // OK goes through AlertOkClickListener, and cancelling cancels the JsResult, so the page
        // is unblocked either way.
        final AlertDialog alertDialog = new AlertDialog.Builder(parent).setMessage(message).setPositiveButton("OK", new AlertOkClickListener(this, finalRes)).setCancelable(true)
          .setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
              finalRes.cancel();
            }
          }).create();

        alertDialog.show();
      }
      catch (Exception e)
      {
      }

      // Returns true even if showing the dialog threw.
      return true;
    }

    public void openFileChooser(ValueCallback<Uri> callback)
    {
      // Missing arguments are passed as null to the three-argument form.
      openFileChooser(callback, null, null);
    }

    public void openFileChooser(ValueCallback<Uri> callback, String acceptType)
    {
      openFileChooser(callback, acceptType, null);
    }

    public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture)
    {
      // Replaces any callback still pending from an earlier chooser.
      NoticeBoardActivityImpl.this.filePathCallback = callback;
      Intent chooser = new Intent("android.intent.action.GET_CONTENT");
      chooser.addCategory("android.intent.category.OPENABLE");
      // An empty or null accept type allows any content type.
      if (TextUtils.isEmpty(acceptType))
        chooser.setType("*/*");
      else {
        chooser.setType(acceptType);
      }
      Activity parent = NoticeBoardActivityImpl.this.activity;

      // With no activity the chooser never starts and the callback stays pending.
      if (parent != null)
        parent.startActivityForResult(Intent.createChooser(chooser, null), 1);
    }
  }
}
