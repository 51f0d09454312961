/*
 * Dialog showing an inflated progress layout. Its show and dismiss are wrapped so that failures
 * are logged as warnings instead of thrown.
 */
package com.linecorp.foodcam.android.infra.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.hxt.caizhuanxianji.R;

import unnamed.Logger;
import unnamed.TraceCategories;

public class SimpleProgressDialog extends Dialog {
    final static Logger LOG = TraceCategories.INFRA;

    View layout;

    public SimpleProgressDialog(Context context) {
        super(context, R.style.changeableMessageDialog);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layout = inflater.inflate(R.layout.simple_progress_dialog, null);

        setContentView(this.layout);

        // Sets FLAG_ALT_FOCUSABLE_IM on the window, changing how the dialog relates to the soft
        // input method.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    public ImageView getProgressImageView() {
        // Looked up on each call from the inflated layout.
        return (ImageView)this.layout.findViewById(R.id.progress_image_view);
    }

    @Override
    public void dismiss() {
        // Dismissing a dialog that is not showing returns early without touching the window.
        if(!isShowing()) {
            return;
        }
        try {
            super.dismiss();
        }
        catch(Exception e) {
            LOG.warn(e);
        }
    }

    @Override
    public void show() {
        try {
            super.show();
        }
        catch(Exception e) {
            LOG.warn(e);
        }
    }
}
