/*
 * Lets any thread show a toast: showToast posts a ToastRunnable to the main-thread handler. The
 * single CustomToast is created lazily on first use, inside that runnable on the main thread.
 */
package com.linecorp.foodcam.android.utils;

import android.os.Handler;
import android.os.Looper;

import com.linecorp.foodcam.android.FoodApplication;

public class Toaster {

    /**
     * Bound to the main thread's Looper, whichever thread first loads Toaster.
     */
    static Handler handler = new Handler(Looper.getMainLooper());

    public static void showToast(String text, int iconResId) {
        handler.post(new ToastRunnable(text, iconResId));
    }

    static CustomToast getInstance() {
        return ToastHolder.INSTANCE;
    }

    static class ToastHolder {

        /**
         * The holder class delays creating the CustomToast until getInstance is first called.
         */
        static CustomToast INSTANCE = new CustomToast(FoodApplication.getContext());
    }
}
