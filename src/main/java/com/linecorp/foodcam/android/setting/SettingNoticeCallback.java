/*
 * Receives the app-info result for the settings screen. If the call failed, nothing is changed. If
 * it succeeded, the handler refreshes the new-notice count and decides whether a newer version
 * exists: it writes newData and hasNewVersion on the activity and shows or hides versionNewBadge.
 * Each part logs a warning instead when its own success flag is false.
 */
package com.linecorp.foodcam.android.setting;

import android.view.View;

import com.linecorp.foodcam.android.utils.StringUtils;

import unnamed.AppInfoResult;
import unnamed.NoticeResult;
import unnamed.ProgressUtils;
import unnamed.Strings;
import unnamed.NoticeCallback;

class SettingNoticeCallback implements NoticeCallback<AppInfoResult> {
    final SettingActivity settingActivity;

    SettingNoticeCallback(SettingActivity activity) {
        this.settingActivity = activity;
    }

    @Override
    public void deliver(boolean success, NoticeResult<AppInfoResult> result) {
        if (!success) {
            return;
        }

        AppInfoResult appInfoResult = result.getData();

        // update noticeCount
        if (appInfoResult.newCountSucceeded) {
            appInfoResult.newCount.update();

        } else {
            SettingActivity.LOG.warn("LineNoticeCallback-newCountResult is false");
        }

        // update appInfo
        if (appInfoResult.appInfoSucceeded) {
            settingActivity.newData = appInfoResult.appInfo;
            // When the server sends a versionCode, that number is used: installed 41 against "42"
            // gives true, and a non-numeric code throws NumberFormatException. Without a code, the
            // version names are compared as strings, ignoring case, so installed "1.10" sorts
            // before server "1.9".
            settingActivity.hasNewVersion = StringUtils.isEmpty(settingActivity.newData.versionCode) ? ProgressUtils.getVersionName(settingActivity, null).compareToIgnoreCase(settingActivity.newData.version) < 0 : ProgressUtils.getVersionCode() < Integer.valueOf(settingActivity.newData.versionCode).intValue();
            if (settingActivity.hasNewVersion) {
                String newVersion = settingActivity.newData.version;
            }

            settingActivity.versionNewBadge.setVisibility(settingActivity.hasNewVersion ? View.VISIBLE : View.GONE);
        } else {
            SettingActivity.LOG.warn(Strings.newBuilder("LineNoticeCallback-appInfoResult is false:").append(appInfoResult.appInfoError.getLocalizedMessage()).toString());
        }
    }
}
