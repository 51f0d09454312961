package com.linecorp.foodcam.android.infra.model;

import android.content.Context;

import com.linecorp.foodcam.android.FoodApplication;

/**
 * Country code chosen for the user (e.g. "KR"), kept in the preferences. It is empty until set;
 * callers then fall back to the device language.
 */
public class CountryStore {

    static final String PREF_NAME = "preference_country";
    static final String KEY = "countryCode";

    public static String getCountryCode() {
        Context context = FoodApplication.getContext();
        if (context == null) {
            return "";
        }
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY, "");
    }

    public static void setCountryCode(String countryCode) {
        FoodApplication.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .edit().putString(KEY, countryCode == null ? "" : countryCode).apply();
    }
}
