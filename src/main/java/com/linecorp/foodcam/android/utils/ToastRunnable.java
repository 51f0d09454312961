/*
 * Carries one text and icon pair onto the main thread, where Toaster posts it, and shows them
 * through the shared CustomToast.
 */
package com.linecorp.foodcam.android.utils;

final class ToastRunnable implements Runnable {

    final String text;
    final int iconResId;

    ToastRunnable(String text, int iconResId) {
        this.text = text;
        this.iconResId = iconResId;
    }

    @Override
    public void run() {
        Toaster.getInstance().showToast(text, iconResId);
    }
}
