/*
 * Dialog button listener that opens the system app-details settings screen for the hosting
 * activity's own package.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class AppSettingsClickListener implements DialogInterface.OnClickListener {

    final Activity activity;

    AppSettingsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The data URI is "package:" followed by this activity's package name, which selects whose
        // details page opens.
        intent.setData(Uri.parse(Strings.newBuilder("package:").append(activity.getPackageName()).toString()));
        // Started for result with request code 416, so the activity's onActivityResult sees that
        // code when the user returns.
        activity.startActivityForResult(intent, 416);
    }
}
