/*
 * Activity that receives a deep-link intent and resolves its URI to a SchemeChecker type. It then
 * either launches the matching screen through SchemeDispatcher or, for an unmatched or outdated
 * link, shows an upgrade dialog. Both onCreate and onNewIntent feed handleIntent, and
 * dispatchScheme or the dialog listeners end the activity. The close flag is written in
 * onSaveInstanceState and read back into needToClose in onCreate. This lets a recreated activity
 * skip its link and finish in onResume.
 */
package com.linecorp.foodcam.android.scheme;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.utils.CustomAlertDialog;
import com.linecorp.foodcam.android.utils.StringUtils;

import unnamed.DebugFlag;
import unnamed.EditLogger;
import unnamed.Logger;
import unnamed.TraceCategories;

public class SchemeActivity extends Activity {
    static final Logger LOG = TraceCategories.SCHEME;

    private boolean pendingClose = false;

    /**
     * Restored from saved state in onCreate; when it is true, onCreate skips handling the intent
     * and onResume finishes the activity.
     */
    private boolean needToClose = false;

    private void handleIntent(Intent intent) {
        Uri uri = intent.getData();
        // A launch without data has no link to route, so the activity closes at once.
        if (uri == null) {
            finish();
            return;
        }

        String schemeString = uri.getScheme();
        String hostString = uri.getHost();
        String path = uri.getPath();
        String parameters = uri.getQuery();
        String mid = intent.getStringExtra("mid");
        // Defaulting to an empty string means the push-click event is sent only when the intent
        // carries a message id.
        if (mid == null) mid = "";

        if (StringUtils.isNotEmpty(mid)) {
            EditLogger.sendEvent("notification", "push", "messageClick", mid);
        }

        if (DebugFlag.isDebug()) {
            LOG.info("schemeString:" + schemeString);
            LOG.info("hostString:" + hostString);
            LOG.info("path:" + path);
            LOG.info("parameters:" + parameters);
        }

        SchemeChecker schemeType = SchemeDispatcher.findSchemeType(uri);
        // A URI that matches no known type is treated like an outdated link, so the user is
        // offered an upgrade instead of a dead end.
        if (schemeType == null) schemeType = SchemeChecker.NEED_TO_UPGRADE;
        LOG.info("schemeType:" + schemeType);

        if (schemeType == SchemeChecker.NEED_TO_UPGRADE) {
            String message = getString(R.string.settings_alert_oldversion);
            CustomAlertDialog.Builder build = new CustomAlertDialog.Builder(this);

            build.setMessage(message);
            build.setPositiveButton(R.string.common_upgrade, new UpgradeClickListener(this));
            build.setNegativeButton(R.string.common_cancel, new FoodieDefaultClickListener(this, uri));
            build.setOnDismissListener(new FinishOnDismissListener(this));
            build.show();
        } else {
            dispatchScheme(schemeType, uri);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // An intent flagged with paramNeedFinish only closes this activity and is never routed.
        if (intent != null && intent.getBooleanExtra("paramNeedFinish", false)) {
            finish();
            return;
        }

        if (savedInstanceState != null) {
            needToClose = savedInstanceState.getBoolean("paramIsNeedToClose");
        }

        if (!needToClose) {
            handleIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (needToClose) {
            finish();
        } else if (pendingClose) {
            needToClose = true;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("paramIsNeedToClose", pendingClose);
    }

    final void dispatchScheme(SchemeChecker schemeType, Uri uri){
        SchemeDispatcher.getInstance().process(this, schemeType, uri, false);
        pendingClose = false;

        if (!pendingClose) {
            finish();
        }
    }
}
