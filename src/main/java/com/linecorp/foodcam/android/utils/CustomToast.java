/*
 * Shows short, centred toasts with custom text and an icon, using one Toast object built lazily on
 * the first call and reused afterwards. If inflating the custom layout fails, it falls back to a
 * platform text toast and writes text through Toast.setText instead of its own views.
 */
package com.linecorp.foodcam.android.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hxt.caizhuanxianji.R;

import unnamed.Logger;

public class CustomToast {

    private static final Logger LOG = new Logger("CustomToast");
    
    /**
     * Only ever set to false in this class, so the portrait layout is the one inflated.
     */
    private boolean landscape;
    private Context context;
    private Toast toast;
    private TextView textView;
    private ImageView iconView;

    public CustomToast(Context context) {
        this.context = context;
        this.landscape = false;
    }

    public void showToast(CharSequence text, int icon) {
        // The Toast is built once; later calls only update the icon and text on the same Toast.
        if (toast == null) {
            toast = new Toast(context);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            
            try {
                View layout = inflater.inflate(landscape ? R.layout.custom_toast_landscaped : R.layout.custom_toast, null);
                textView = (TextView) layout.findViewById(R.id.toast_text_view);
                iconView = (ImageView) layout.findViewById(R.id.toast_icon);
                toast.setView(layout);
            }
            catch (Exception ex) {
                LOG.warn(ex);
                // The fallback toast has no custom views, so textView and iconView stay null and
                // the branches below use toast.setText.
                toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
            }
            
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
        }

        if (iconView != null) {
            iconView.setImageResource(icon);
        }

        if (textView != null) {
            textView.setText(text);
        }
        else {
            toast.setText(text);
        }

        toast.show();
    }
}
