/*
 * Builds a white, centered vertical panel holding a message and a reload button whose texts come
 * from NoticeLoader with English fallbacks. The owner wires the reload action through
 * setReloadOnClickListener and may replace the message with setMessage after construction.
 */
package jp.quatenex.common.android.notice.notification.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.NoticeLoader;

/**
 * Shown over the board's WebView when a page fails to load: a message and a reload button.
 */
public class WebViewErrorView extends LinearLayout {
    private final TextView messageView;
    private final Button reloadButton;

    public WebViewErrorView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        // Being clickable, the panel consumes taps on its empty area instead of letting them fall
        // through to views behind it.
        setClickable(true);

        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setText(text("network_error", "Could not load the page."));
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        reloadButton = new Button(context);
        reloadButton.setText(text("reload", "Reload"));
        addView(reloadButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Returns the loader's string for key, or the fallback when that string is null, blank such as
     * "  ", or the lookup throws a RuntimeException.
     */
    private static String text(String key, String fallback) {
        try {
            String s = NoticeLoader.getString(key);
            return s == null || s.trim().isEmpty() ? fallback : s;
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    public void setReloadOnClickListener(View.OnClickListener listener) {
        reloadButton.setOnClickListener(listener);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }
}
