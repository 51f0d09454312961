/*
 * Android runtime-permission helpers. checkPermission reports whether a permission is held and
 * treats every device below API 23 as granted. showPermissionDialog picks a message for one of
 * five known permissions and shows a dialog that cannot be cancelled, whose two buttons are
 * handled by AppSettingsClickListener and CancelClickListener.
 */
package unnamed;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.utils.CustomAlertDialog;

public class PermissionUtils {
    
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean checkPermission(Context context, String permission){
        // Below API 23, permissions are granted at install time, and the short-circuit means
        // checkSelfPermission, which Context only gained in API 23, is never called there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void showPermissionDialog(final Activity activity, String permission, final boolean finishFlag){
        // The same API 23 cutoff applies, so no dialog is shown on older versions.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        String dialogMessage = null;
        switch (permission) {
            case Manifest.permission.CAMERA:
                dialogMessage = activity.getString(R.string.common_alert_enablecamera);
                break;
            case Manifest.permission.READ_PHONE_STATE:
                dialogMessage = activity.getString(R.string.common_alert_enablecamera);
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                dialogMessage = activity.getString(R.string.common_alert_enablephoto);
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
                dialogMessage = activity.getString(R.string.common_alert_enablelocation);
                break;
            case Manifest.permission.RECORD_AUDIO:
                dialogMessage = activity.getString(R.string.common_alert_enablemicrophone);
                break;
        }
        // A permission not listed in the switch leaves the message null, so no dialog is built.
        if(dialogMessage == null) return;
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(activity);
        builder.setMessage(dialogMessage);
        builder.setPositiveButton(R.string.settings_title, new AppSettingsClickListener(activity));
        // finishFlag reaches only the cancel listener; the settings button's listener receives
        // just the activity.
        builder.setNegativeButton(R.string.common_cancel, new CancelClickListener(finishFlag, activity));
        builder.setCancelable(false);
        builder.show();
    }
}
