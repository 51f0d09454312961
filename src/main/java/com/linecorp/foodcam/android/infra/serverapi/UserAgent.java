/*
 * Builds and caches the User-Agent string that ApiClient adds to each request. The string combines
 * the app version, device model, SDK level, locale and SIM country, behind a prefix chosen by the
 * server type. getUserAgent builds it on first use from the application context, and
 * refreshUserAgent rebuilds it so that later requests carry the new value.
 */
package com.linecorp.foodcam.android.infra.serverapi;

import android.content.Context;
import android.os.Build;

import com.linecorp.foodcam.android.FoodApplication;
import com.linecorp.foodcam.android.infra.model.LocaleModel;

import java.util.Locale;

import unnamed.CountryCodeResolver;
import unnamed.ProgressUtils;
import unnamed.ServerConfig;
import unnamed.Strings;

public class UserAgent {
    private static String userAgent;

    private static String buildUserAgent(Context context) {
        String versionName = ProgressUtils.getVersionName(context, null);
        String androidVersion = Build.VERSION.RELEASE;
        int androidSdkInt = Build.VERSION.SDK_INT;
        Locale locale = LocaleModel.getLocale();
        String deviceModel = Build.MODEL;
        String deviceCodename = Build.ID;
        String simCountry = CountryCodeResolver.getSimCountryIso();
        StringBuilder buffer = new StringBuilder(128);
        // A server type that matches neither case adds no prefix, and the string then starts with
        // '/'.
        switch (ServerConfig.serverType) {
            case CHINA:
                buffer.append("androidapp.foodiecn");
                break;
            case GLOBAL:
                buffer.append("androidapp.foodie");
                break;
        }
        // The builder ends with "; " and is passed with simCountry and ";)" to Strings.finish. For
        // example, version 1.2.0, model Pixel, SDK 30 and ko-KR give ".../1.2.0 (Pixel; U; Android
        // 30; ko-KR; " before that call.
        return Strings.finish(buffer.append('/')
                .append(versionName)
                .append(" (")
                .append(deviceModel)
                .append("; U; ")
                .append("Android").append(' ').append(androidSdkInt)
                .append("; ").append(locale.getLanguage())
                .append('-').append(locale.getCountry())
                .append("; "), simCountry, ";)");
    }

    /**
     * Not synchronized, so concurrent first calls may each build the string.
     */
    public static String getUserAgent() {
        if(userAgent != null){
            return userAgent;
        }
        userAgent = buildUserAgent(FoodApplication.getContext());
        return userAgent;
    }


    public static void refreshUserAgent() {
        userAgent = buildUserAgent(FoodApplication.getContext());
    }
}
