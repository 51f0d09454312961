/*
 * A modal alert dialog with a message, an optional title and one or two buttons, built and shown
 * through the nested Builder. Builder.show() chooses the button mode from whether a negative label
 * was set and constructs the dialog; the constructor inflates the layout and hides views for that
 * mode. show() then copies texts, listeners, cancelability and the dismiss listener onto the
 * dialog before handing it to DialogUtils.showDialog. Button taps go to PositiveButtonListener and
 * NegativeButtonListener, which read the listener fields stored here at click time.
 */
package com.linecorp.foodcam.android.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hxt.caizhuanxianji.R;

public class CustomAlertDialog extends Dialog {

    /**
     * Package-visible so the button listeners can pass it to DialogUtils.dismissDialog, which
     * skips dismissal while this activity is finishing.
     */
    Activity owner;

    private TextView titleView;

    private LeftAlignIfMultilineTextView contentView;

    private Button positiveButton;

    /**
     * Read by PositiveButtonListener at click time and by onBackPressed; null means a tap only
     * dismisses.
     */
    DialogInterface.OnClickListener positiveListener = null;

    private Button negativeButton;
    
    DialogInterface.OnClickListener negativeListener = null;

    private View buttonDivider;

    private CustomAlertDialog(Activity owner, ButtonMode buttonMode, boolean hasTitle) {
        super(owner);
        
        // Must run before setContentView, because the window rejects feature requests once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        this.owner = owner;

        setContentView(R.layout.custom_alert_dialog_layout);

        titleView = (TextView) findViewById(android.support.v4.R.id.title);
        contentView = (LeftAlignIfMultilineTextView) findViewById(R.id.content);
        positiveButton = (Button) findViewById(R.id.button_positive);
        positiveButton.setOnTouchListener(TouchFeedbackListener.instance);
        negativeButton = (Button) findViewById(R.id.button_negative);
        negativeButton.setOnTouchListener(TouchFeedbackListener.instance);
        
        buttonDivider = findViewById(R.id.button_vertical_bar);

        positiveButton.setOnClickListener(new PositiveButtonListener(this));
        negativeButton.setOnClickListener(new NegativeButtonListener(this));

        // ONE_BUTTON hides the negative button here, and Builder.show() sets the button and
        // divider visibility again afterwards.
        switch (buttonMode) {
            case ONE_BUTTON:
                negativeButton.setVisibility(View.GONE);
                break;
            case TWO_BUTTON:
                break;
        }
        
        // With a title the content is always left-aligned; without one it is left-aligned only
        // when it wraps to more than one line.
        titleView.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        contentView.setLeftAlign(hasTitle);

        // Without a title, the content gets a top margin from resources so it does not sit at the
        // top edge. requestLayout makes the edited params take effect. The cast assumes the
        // content's parent is a LinearLayout.
        if (!hasTitle) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) (contentView.getLayoutParams());
            params.topMargin = owner.getResources().getDimensionPixelSize(R.dimen.custom_dialog_top_margin);
            contentView.requestLayout();
        }

        // This is non-cancelable by default, but Builder.show() overrides it with its own flag,
        // which defaults to true.
        setCancelable(false);
    }

    @Override
    public void onBackPressed() {
        // Back key for custom dialogs can always be cancelled.
        setCancelable(true);
        
        // Dialog.onBackPressed cancels only when the dialog is cancelable, which is why the flag
        // is forced on above. Back is reported as the negative button when that listener exists,
        // otherwise as the positive one. The listener runs before super cancels the dialog, and
        // cancelling then dismisses it and fires any dismiss listener.
        if (negativeListener != null) {
            negativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            super.onBackPressed();
        } else if (positiveListener != null) {
            positiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Only decides whether the constructor hides the negative button.
     */
    private enum ButtonMode {
        ONE_BUTTON,
        TWO_BUTTON,
    }

    public static class Builder {

        private Activity owner;

        /**
         * Feeds hasTitle in show(); either a non-empty string or a non-zero resource id makes the
         * title visible.
         */
        private int titleResId = 0;
        private String title;

        private String message;
        private int messageResId;

        private int positiveResId = 0;
        public DialogInterface.OnClickListener positiveListener;

        private int negativeResId = 0;
        public DialogInterface.OnClickListener negativeListener;
        
        /**
         * Defaults to true, unlike the constructor's false, and is applied last in show().
         */
        private boolean cancelable = true;
        private OnDismissListener dismissListener;

        public Builder(Activity owner) {
            this.owner = owner;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int resId) {
            this.messageResId = resId;
            return this;
        }

        public Builder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
            this.negativeResId = resId;
            negativeListener = listener;
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
            this.positiveResId = resId;
            positiveListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CustomAlertDialog show() {
            // A non-zero negative resource id is what selects two buttons; a negative listener on
            // its own does not.
            boolean hasNegative = negativeResId != 0;

            ButtonMode buttonMode = hasNegative ? ButtonMode.TWO_BUTTON : ButtonMode.ONE_BUTTON;

            boolean hasTitle = (StringUtils.isNotEmpty(title) || titleResId != 0);
            
            CustomAlertDialog customAlertDialog = new CustomAlertDialog(owner, buttonMode, hasTitle);
            // A String message takes precedence over messageResId when both are set.
            if (message != null) {
                customAlertDialog.contentView.setText(message);
            }
            else {
                customAlertDialog.contentView.setText(messageResId);
            }

            if (StringUtils.isNotEmpty(title)) {
                customAlertDialog.titleView.setText(title);
            }
            else if (titleResId != 0) {
                customAlertDialog.titleView.setText(titleResId);
            }

            // positiveResId is resolved unconditionally, so setPositiveButton must have been given
            // a real string resource before show().
            customAlertDialog.positiveButton.setText(customAlertDialog.owner.getResources().getString(positiveResId));
            customAlertDialog.positiveListener = positiveListener;

            // The divider between the buttons is shown only in two-button mode.
            if (hasNegative) {
                customAlertDialog.buttonDivider.setVisibility(View.VISIBLE);
                customAlertDialog.negativeButton.setVisibility(View.VISIBLE);
            }
            else {
                customAlertDialog.buttonDivider.setVisibility(View.GONE);
                customAlertDialog.negativeButton.setVisibility(View.GONE);
            }

            if (hasNegative) {
                customAlertDialog.negativeButton.setText(customAlertDialog.owner.getResources().getString(negativeResId));
                customAlertDialog.negativeListener = negativeListener;
            }
            
            // The dismiss listener also fires when Back cancels the dialog. DialogUtils.showDialog
            // absorbs any exception from show(), and the dialog is returned either way.
            customAlertDialog.setOnDismissListener(dismissListener);
            customAlertDialog.setCancelable(cancelable);

            DialogUtils.showDialog(customAlertDialog);
            
            return customAlertDialog;
        }
    }
}
