package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.util.Log;

import com.hxt.caizhuanxianji.R;
import com.nhncorp.nelo2.android.errorreport.BrokenInfo;

import java.io.Serializable;

/**
 * Asks the user, after a crash in DIALOG mode, whether to send the crash report. The crash handler
 * starts it with the error and the report settings (extra "BROKEN_INFO") and then ends the
 * crashed process, so the activity runs in a process of its own: on "send" it sets the log client
 * up again with those settings (the app's package name and version code as project) and sends the
 * report off the main thread; either answer closes it.
 */
public class CrashReportDialogActivity extends Activity {
    private static final String TAG = "[NELO2] CrashDialog";
    public static final String EXTRA_BROKEN_INFO = "BROKEN_INFO";

    private BrokenInfo info;
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable extra = getIntent().getSerializableExtra(EXTRA_BROKEN_INFO);
        if (!(extra instanceof BrokenInfo)) {
            Log.e(TAG, "[onCreate] no crash information");
            finish();
            return;
        }
        info = (BrokenInfo) extra;
        dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.nelo_crash_title)
                .setMessage(R.string.nelo_crash_message)
                .setCancelable(false)
                .setPositiveButton(R.string.nelo_crash_send, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        sendReport();
                        finish();
                    }
                })
                .setNegativeButton(R.string.nelo_crash_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        finish();
                    }
                })
                .create();
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    private void sendReport() {
        final BrokenInfo report = info;
        if (!NeloLog2.isSendEnabled()) {
            if (report.GDa != null) {
                NeloLog2.setNeloSendMode(report.GDa);
            }
            if (report.lDa != null) {
                NeloLog2.setSendInitLog(report.lDa);
            }
            NeloLog2.setNeloEnable(report.pEa);
            NeloLog2.setDebug(report.qEa);
            if (report.rEa > 0) {
                NeloLog2.setMaxFileSize(report.rEa);
            }
            int version = 0;
            try {
                PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
                version = pi.versionCode;
            } catch (Exception e) {
                Log.w(TAG, "[sendReport] no package info : " + e);
            }
            NeloLog2.init(getApplication(), getPackageName(), version, null, null, null);
        }
        if (!NeloLog2.isSendEnabled()) {
            Log.w(TAG, "[sendReport] log client does not send; report dropped");
            return;
        }
        final String message = report.oEa != null
                ? ActivityChecks.buildErrorMessage(report.oEa.getCause(), report.oEa.getMessage())
                : "Nelo2 Crash Log";
        new Thread(new Runnable() {
            @Override
            public void run() {
                NeloLog2.sendBrokenInfo(report, NeloLog2.getDefaultTag(), "Nelo2 Crash Log", message, "CrashDump");
            }
        }, "NeloCrashReport").start();
    }
}
