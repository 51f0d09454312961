package com.linecorp.foodcam.android.utils;

import android.os.Handler;

import com.linecorp.foodcam.android.FoodApplication;

public class Toaster {

    /**
     * Bound to the Looper of the thread that first loads Toaster; construction throws if that
     * thread has none.
     */
    static Handler handler = new Handler();

    public static void showToast(String text, int iconResId) {
        handler.post(new ToastRunnable(text, iconResId));
    }

    static CustomToast getInstance() {
        return ToastHolder.INSTANCE;
    }

    /**
     * Holder class: the CustomToast is created on first getInstance(), with the application
     * context.
     */
    static class ToastHolder {

        static CustomToast INSTANCE = new CustomToast(FoodApplication.getContext());
    }
}
