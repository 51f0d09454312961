/*
 * Builds the shared query once in prepare(), then each fetch joins an endpoint path to that query,
 * downloads the body through get() and hands the text to a JSON converter. prepare() must run
 * before any fetch, because it fills params and userAgent; without it the query is empty and
 * userAgent is still null. fetchNewCount copies the list before adding its category, so params
 * keeps only the common fields across calls. get() opens a new client for each attempt but shares
 * one RetryDecider across the attempts, so the decider sees the running attempt count.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * One round of requests to the notice API (base from NoticeConfig.getApiBaseUrl()):
 * GET {base}/{appId}/android/appinfo and GET {base}/{appId}/android/newcount?category=..., both
 * with the common parameters prepare() collects (lang, country, platformVer, appVer, device,
 * userHash, market). Answers are JSON (AppInfoJsonParser, NewCountParser). Network failures are
 * retried as RetryDecider allows. Runs on the caller's thread: call it off the main thread.
 */
public class NoticeRequest {
    private static final TaggedLogger LOG = new TaggedLogger("LAN-NoticeRequest");

    private final List<NameValue> params = new ArrayList<>();
    private String userAgent;

    public void prepare() {
        // Clearing makes prepare() safe to call again before a new round; without it each call
        // would append a second copy of every parameter.
        params.clear();
        params.add(new NameValue("lang", AppConfig.getLanguage()));
        params.add(new NameValue("country", AppConfig.getCountry()));
        params.add(new NameValue("platformVer", ActivityChecks.trimVersion(DeviceInfo.getPlatformVersion(), 3)));
        params.add(new NameValue("appVer", ActivityChecks.trimVersion(DeviceInfo.getAppVersion(), 3)));
        params.add(new NameValue("device", DeviceInfo.getDevice()));
        params.add(new NameValue("userHash", NoticeConfig.getUserHash()));
        // market is sent only when it is set, so an empty market leaves the parameter out rather
        // than sending an empty value.
        String market = AppConfig.getMarket();
        if (ActivityChecks.isNotEmpty(market)) {
            params.add(new NameValue("market", market));
        }
        userAgent = "NoticeSDK/1.0 (" + DeviceInfo.getDevice() + "; Android " + DeviceInfo.getPlatformVersion() + ")";
    }

    String endpoint(String name) {
        // For a configured server S this yields S/notice/api/{appId}/android/{name}; otherwise it
        // yields the built-in host's /api base followed by the same path.
        return NoticeConfig.getApiBaseUrl() + "/" + AppConfig.getAppId() + "/android/" + name;
    }

    List<NameValue> getParams() {
        return params;
    }

    public AppInfoData fetchAppInfo() throws Exception {
        String body = get(endpoint("appinfo"), params);
        return new JsonModelConverter<AppInfoData>(new AppInfoJsonParser()).fromJson(body);
    }

    public ItemList fetchNewCount(String category) throws Exception {
        // A copy, so the category goes only into this request's query and params stays reusable
        // for the next fetch.
        List<NameValue> query = new ArrayList<>(params);
        query.add(new NameValue("category", category));
        String body = get(endpoint("newcount"), query);
        // The parser's result is cast to ItemList; any other type it returns fails here with a
        // ClassCastException.
        return (ItemList) new JsonModelConverter<Object>(new NewCountParser()).fromJson(body);
    }

    /** GET with retries; returns the body text, throws on an HTTP error status or I/O failure. */
    String get(String url, List<NameValue> query) throws Exception {
        RetryDecider retry = new RetryDecider();
        // Counts failed attempts only; a successful pass returns before it is touched.
        int attempt = 0;
        while (true) {
            // A fresh client on each pass; the finally block closes it whether the pass returned,
            // threw or is about to be retried.
            CustomSimpleHttpClient client = new CustomSimpleHttpClient(userAgent);
            client.setHttpRequestRetryHandler(retry);
            try {
                InputStream in = client.openGetStream(url, query);
                int status = client.getStatusCode();
                // A non-2xx status throws SERVER_ERROR, which is not an IOException, so it skips
                // the retry branch and leaves get() at once; a 404, for example, is never retried.
                if (status < 200 || status >= 300) {
                    throw new NeloException(NeloException.ErrorType.SERVER_ERROR, "HTTP " + status + " " + url);
                }
                return readAll(in);
            } catch (IOException e) {
                // After the first IOException attempt is 1, and shouldRetry decides from the
                // exception and that count whether the loop runs again; when it refuses, the
                // failure leaves as NETWORK_ERROR.
                attempt++;
                if (!retry.shouldRetry(e, attempt)) {
                    throw new NeloException(NeloException.ErrorType.NETWORK_ERROR, e.toString());
                }
                LOG.debug("retry " + attempt + " " + url);
            } finally {
                // return readAll(in) finishes reading the body before this close runs, and on a
                // retry the close also runs before the next pass opens a new client.
                client.close();
            }
        }
    }

    static String readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // read returns -1 at the end of the stream; the loop also stops on a read of 0 bytes.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        // The bytes are always decoded as UTF-8; no charset from the response is consulted.
        return new String(out.toByteArray(), "UTF-8");
    }
}
