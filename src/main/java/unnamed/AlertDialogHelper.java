/*
 * Sets the given builder's positive button and cancelable flag, then shows it and returns the
 * dialog that builder.show() gives; other builder settings stay as the caller made them.
 */
package unnamed;

import android.content.DialogInterface;

import com.linecorp.foodcam.android.utils.CustomAlertDialog;

/**
 * Shows a dialog with one more (positive) button.
 */
public class AlertDialogHelper {
    private AlertDialogHelper() {
    }

    public static CustomAlertDialog showWithPositiveButton(CustomAlertDialog.Builder builder, int textRes,
            DialogInterface.OnClickListener listener, boolean cancelable) {
        builder.setPositiveButton(textRes, listener);
        builder.setCancelable(cancelable);
        return builder.show();
    }
}
