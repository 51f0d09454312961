package com.linecorp.foodcam.android.infra.model;

import android.content.Context;
import android.os.Build;

import com.linecorp.foodcam.android.FoodApplication;

import java.util.Locale;

/**
 * The locale the app shows itself in: the first locale of the app's configuration, or the
 * default locale when there is no application yet.
 */
public class LocaleModel {

    @SuppressWarnings("deprecation")
    public static Locale getLocale() {
        Context context = FoodApplication.getContext();
        if (context == null) {
            return Locale.getDefault();
        }
        android.content.res.Configuration config = context.getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= 24 && !config.getLocales().isEmpty()) {
            return config.getLocales().get(0);
        }
        return config.locale != null ? config.locale : Locale.getDefault();
    }
}
