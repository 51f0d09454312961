/*
 * Sends analytics hits over HTTP: trackEvent wraps its arguments in a Hit, buildEventUrl turns the
 * hit plus fixed device data into a query URL, and a RequestTask carrying that URL and its headers
 * runs on the supplied executor. The time of the previous hit lives in lastEventTime, read back
 * from StartTimeStore at construction and written out only when persistLastEventTime is called.
 * When cookies are enabled, a WebkitCookieRepository for the base URL supplies the NID_SES value
 * sent in a Cookie header.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

public class AceClient {
	private static final String locale = Locale.getDefault().toString();
	private final String appId;
	private final String baseUrl;
	private ExecutorService executor;
	private boolean cookieEnabled;
	private final String deviceId;
	/**
	 * Wall-clock millis of the latest hit; buildEventUrl swaps it under the instance lock so each
	 * hit reports the previous hit's time as bt.
	 */
	private long lastEventTime;
	private final RequestExecutor requestConfig;
	private final String resolution;
	private final String networkOperator;
	private final String userAgent;
	private CookieRepository cookieRepository;
	private ConnectivityManager connManager;
	private StartTimeStore eventStore;

	public AceClient(Context context, String baseUrl, ClientInfo clientInfo, ExecutorService executor, boolean cookieEnable) {
		this.lastEventTime = -1L;
		String lowercaseBaseUrl = baseUrl.toLowerCase();
		if(!lowercaseBaseUrl.startsWith("http://") && !lowercaseBaseUrl.startsWith("https://")) {
			baseUrl = Strings.concat("http://", baseUrl);
		}

		this.baseUrl = baseUrl;
		String appKey = clientInfo.getClientKey();
		String deviceOS = clientInfo.getOsVersion();
		String model = clientInfo.getDeviceModel();
		String sdkVersion = clientInfo.getAppVersion();
		// The User-Agent combines OS version, device model, client key and app version, in the
		// form aceApps (os; model; key; version).
		this.userAgent = String.format("aceApps (%s; %s; %s; %s)", deviceOS, model, appKey, sdkVersion);
		this.deviceId = clientInfo.getDeviceId();
		this.appId = clientInfo.getClientKey();
		this.resolution = clientInfo.getResolution();
		this.networkOperator = clientInfo.getNetworkOperatorName();
		ConnectionOptions options = new ConnectionOptions();
		// Both connect and read timeouts are 10 000 ms.
		options.setConnectTimeout(10000);
		options.setReadTimeout(10000);
		this.requestConfig = JdkHttpConnectorFactory.createConnector(options);
		this.executor = executor;
		this.cookieEnabled = cookieEnable;
		// This needs baseUrl to be set already, and it may switch cookieEnabled off when the
		// repository cannot be created.
		this.initCookies(context);
		// "connectivity" is Context.CONNECTIVITY_SERVICE; buildEventUrl queries it on every hit to
		// set the wi flag.
		this.connManager = (ConnectivityManager)context.getSystemService("connectivity");
		this.eventStore = new StartTimeStore(context);
		// Replaces the -1 set at the start of the constructor with the stored time.
		this.lastEventTime = this.eventStore.loadStartTime();
	}

	/**
	 * Builds base + "/m?" followed by sn, t, app, ni, bt, nt, sr, ln, the optional event, campaign
	 * and order fields, wi, np (only off Wi-Fi and WiMAX), va and vs. Each call advances
	 * lastEventTime, so it must run exactly once per hit sent.
	 */
	private String buildEventUrl(Hit event) {
		StringBuilder sb = new StringBuilder(Strings.appendAndBuild(new StringBuilder(), this.baseUrl, "/m?"));
		sb.append(Strings.builder("sn=").append(this.urlEncode(event.getScreenName())).toString());
		sb.append("&t=" + event.getHitType().getValue());
		sb.append("&app=" + this.urlEncode(this.appId));
		this.appendParam(sb, "ni", this.urlEncode(this.deviceId));
		long currentTime = System.currentTimeMillis();
		long beforeTime;
		// Read and replace happen under one lock, so two concurrent hits at 1000 and 1005 after a
		// stored 900 report bt=900/nt=1000 and bt=1000/nt=1005, rather than both reporting 900.
		synchronized(this) {
			beforeTime = this.lastEventTime;
			this.lastEventTime = currentTime;
		}

		sb.append("&bt=" + beforeTime);
		sb.append("&nt=" + currentTime);
		sb.append("&sr=" + this.urlEncode(this.resolution));
		sb.append("&ln=" + this.urlEncode(locale));
		this.appendParam(sb, "e_cat", this.urlEncode(event.getCategory()));
		this.appendParam(sb, "e_act", this.urlEncode(event.getAction()));
		this.appendParam(sb, "e_lab", this.urlEncode(event.getLabel()));
		this.appendParam(sb, "e_val", this.urlEncode(event.getValue()));
		this.appendParam(sb, "cp_name", this.urlEncode(event.getCampaignName()));
		this.appendParam(sb, "cp_src", this.urlEncode(event.getCampaignSource()));
		this.appendParam(sb, "cp_media", this.urlEncode(event.getCampaignMedia()));
		this.appendParam(sb, "order", this.urlEncode(event.getOrder()));
		// Types 1 and 6 are ConnectivityManager.TYPE_WIFI and TYPE_WIMAX; either lookup can return
		// null on a device without that radio.
		NetworkInfo wifiInfo = this.connManager.getNetworkInfo(1);
		NetworkInfo wimaxInfo = this.connManager.getNetworkInfo(6);
		boolean activeConnected = false;
		if(wifiInfo != null && wifiInfo.isConnected() || wimaxInfo != null && wimaxInfo.isConnected()) {
			activeConnected = true;
		}

		sb.append("&wi=" + (activeConnected ? 1 : 0));
		// The operator name is sent only when neither Wi-Fi nor WiMAX is connected.
		if(!activeConnected) {
			this.appendParam(sb, "np", this.urlEncode(this.networkOperator));
		}

		sb.append("&va=2.3.0");
		this.appendParam(sb, "vs", this.urlEncode(event.getVersion()));
		return sb.toString();
	}

	/**
	 * A null value drops the whole name=value pair, which is how missing optional hit fields are
	 * left out; a non-null value must already be encoded.
	 */
	private void appendParam(StringBuilder sb, String name, String value) {
		if(value != null) {
			sb.append("&" + name + "=" + value);
		}

	}

	private synchronized void initCookies(Context context) {
		if(this.cookieEnabled) {
			try {
				this.cookieRepository = new WebkitCookieRepository(this.baseUrl, context);
			} catch (Exception e) {
				Log.w("aceClient", "fail to init WebkitCookieRepository", e);
				this.cookieEnabled = false;
			}

		}
	}

	/**
	 * Form-encodes in UTF-8, so spaces become '+'. Null passes through so that appendParam can
	 * skip it; UTF-8 is always supported by the JVM, so the catch only wraps the checked
	 * exception.
	 */
	private String urlEncode(String s) {
		if(s == null) {
			return s;
		} else {
			try {
				return URLEncoder.encode(s, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/**
	 * Returns once the request is queued, because sending happens on the executor. The category
	 * doubles as the hit's screen name.
	 */
	public void trackEvent(String category, String action, String label, String value) {
		Hit event = new Hit(HitType.EVENT, category);
		event.setAction(action);
		event.setLabel(label);
		event.setValue(value);
		if(Log.isLoggable("aceClient", 3)) {
			Strings.builder("Start : ").append(event.getHitType()).append(" Log from ").append(event.getScreenName()).toString();
		}

		String url = this.buildEventUrl(event);
		HttpHeaders.Header[] headers = new HttpHeaders.Header[]{HttpHeaders.header("User-Agent", this.userAgent)};
		HashMap headerMap = new HashMap();
		for(HttpHeaders.Header header : headers) {
			headerMap.put(header.getKey(), header.getValue());
		}

		headerMap.put("Accept", "*/*");
		// cookieEnabled stays true only when initCookies built a WebkitCookieRepository, which
		// keeps the cast below valid.
		if(this.cookieEnabled) {
			String cookieNidSes = null;
			String cookie = ((WebkitCookieRepository)this.cookieRepository).getCookie();
			if(cookie != null && cookie.length() > 0) {
				// For example, "a=1; NID_SES=xyz" splits into "a=1" and "NID_SES=xyz" and gives
				// the header NID_SES=xyz. An entry "NID_SES" with no '=' gives an empty value and
				// the header NID_SES=. Only the first NID_SES entry is used.
				String[] entries = cookie.split(";\\s*");

				for(int i = 0; i < entries.length; ++i) {
					String[] kv = entries[i].split("=");
					if("NID_SES".equals(kv[0])) {
						if(kv.length < 2) {
							cookieNidSes = "";
						} else {
							cookieNidSes = kv[1];
						}
						break;
					}
				}
			}

			if(cookieNidSes != null) {
				headerMap.put("Cookie", "NID_SES=" + cookieNidSes);
			}
		}

		RequestTask run = new RequestTask(url, headerMap, this.requestConfig, "aceClient");
		this.executor.execute(run);
		if(Log.isLoggable("aceClient", 3)) {
			Strings.builder("Executed : ").append(event.getHitType()).append(" Log from ").append(event.getScreenName()).toString();
		}

	}

	/**
	 * Stores the latest hit time so that the next AceClient reports it as bt for its first hit.
	 */
	public void persistLastEventTime() {
		if(this.eventStore == null) {
			return;
		}

		this.eventStore.saveStartTime(this.lastEventTime);
		String message = "saveLastEventTime : " + this.lastEventTime;
	}
}
