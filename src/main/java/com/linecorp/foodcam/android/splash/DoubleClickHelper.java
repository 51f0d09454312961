/*
 * Sends a one-off GET request to an ad tracking URL on the IO scheduler, after filling the URL's
 * device-id and timestamp placeholders. openLink() wraps the URL in a single-value source and
 * switches to the IO scheduler. Its subscriber calls buildAdUrl(), sends the request with the
 * app's user agent, and closes the response without reading the body. The Android ID is looked up
 * once and cached in a static field shared by all calls.
 */
package com.linecorp.foodcam.android.splash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.linecorp.foodcam.android.infra.serverapi.UserAgent;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.Logger;
import unnamed.ObjectHelper;
import unnamed.RxPlugins;
import unnamed.SchedulerProvider;
import unnamed.SingleValueSource;
import unnamed.TraceCategories;

public class DoubleClickHelper {

    static final Logger LOG = TraceCategories.SPLASH;

    /**
     * Stays empty until a lookup returns a value; an empty value causes the next call to look it
     * up again.
     */
    private static String cachedAndroidId = "";

    /**
     * The subscription is not kept, so no caller can cancel the request once it is scheduled.
     */
    @SuppressLint("CheckResult")
    public static void openLink(@NonNull Context context, @NonNull String adLinkUrl) {
        // A null URL throws at once on the calling thread, before any scheduling.
        ObjectHelper.requireNonNull(adLinkUrl, "value is null");
        RxPlugins.onAssembly(new SingleValueSource<>(adLinkUrl))
                .observeOn(SchedulerProvider.getIoScheduler())
                .subscribe((adUrl) -> {
                    Response response = null;
                    try {
                        // This runs on the IO thread, so the settings lookup in buildAdUrl() also
                        // happens off the calling thread.
                        adUrl = buildAdUrl(context, adUrl);
                        // A new client is created for each request; no client is shared between
                        // calls.
                        OkHttpClient client = new OkHttpClient();
                        final Request.Builder builder = new Request.Builder();
                        final Request request = builder
                                .url(adUrl)
                                .addHeader("User-Agent", UserAgent.getUserAgent())
                                .method("GET", null)
                                .build();

                        LOG.info(String.format("DoubleClickHelper request={%s}, headers={%s}", request, request.headers()));
                        response = client.newCall(request).execute();
                        LOG.debug(String.format("DoubleClickHelper response={%s}", response));
                        // The response content is not used; closing the body releases the
                        // connection.
                        if (response.body() != null) {
                            response.body().close();
                        }
                    } catch (IOException | IllegalArgumentException e) {
                        LOG.warn(e);
                    } finally {
                        if (response != null) {
                            try {
                                response.close();
                            } catch (RuntimeException e) {
                                // ignored.
                            }
                        }
                    }
                });
    }

    @NonNull
    private static String buildAdUrl(@NonNull Context context, @NonNull String adLinkUrl) {
        if (TextUtils.isEmpty(adLinkUrl)) {
            throw new IllegalArgumentException("adLinkUrl is null or empty");
        }

        try {
            if (TextUtils.isEmpty(cachedAndroidId)) {
                cachedAndroidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Exception e) {
            Log.w("", e);
        }

        // The lookup can yield null; mapping it to an empty string stops replace() from throwing.
        if (cachedAndroidId == null) {
            cachedAndroidId = "";
        }

        // Every occurrence of each placeholder is replaced; for example "?d={ad_did}&t={ad_utc}"
        // becomes "?d=<android id>&t=<epoch millis>".
        return adLinkUrl.replace("{ad_did}", cachedAndroidId).replace("{ad_utc}", String.valueOf(System.currentTimeMillis()));
    }
}
