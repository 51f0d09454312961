/*
 * Shows a cached splash at startup, then refreshes the splash list from the server. SplashManager
 * picks one entry from the stored model, and its display time is stamped and saved. A
 * SplashFragment carrying that entry goes into the splash container only if its file is already
 * downloaded. The server request runs in every case, even when nothing was picked.
 */
package com.linecorp.foodcam.android.splash;

import android.app.Activity;
import android.os.Bundle;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.splash.model.SplashData;
import com.linecorp.foodcam.android.splash.model.SplashModel;

import unnamed.EditLogger;
import unnamed.NoArgFunction;
import unnamed.SplashStore;

public class SplashLauncher {
    /**
     * 다운로드된 splash가 있으면 SplashFragment를 보여주고, 최신 splash 목록을 요청한다.
     */
    public void showSplash(Activity activity, NoArgFunction dismissListener) {
        SplashModel cachedModel = SplashManager.getInstance().getSavedModel();
        SplashData splashData = SplashManager.getInstance().pickSplash(cachedModel);

        if(null != splashData) {
            // The picked entry is an element of cachedModel, so saving the model lets the next
            // pickSplash gap check see this display, even when the file is missing and nothing is
            // shown.
            splashData.setLastDisplayTime(System.currentTimeMillis());
            SplashStore.getInstance().saveSplashModel(cachedModel); //local에 바로 저장해주자

            if(splashData.isDownloaded()) { //다운로드된 경우에만 보여준다
                try {
                    SplashFragment splashFragment = new SplashFragment();
                    Bundle args = new Bundle();
                    args.putParcelable("splash_data", splashData);
                    splashFragment.setArguments(args);
                    splashFragment.setDismissListener(dismissListener);
                    activity.getFragmentManager().beginTransaction()
                            .replace(R.id.splash_container, splashFragment, SplashFragment.TAG)
                            .commitAllowingStateLoss();
                    EditLogger.log("App", "splash", "view", String.valueOf(splashData.getId()));
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        SplashManager.getInstance().fetchNoticeOverview(cachedModel); //최신 splash 목록 요청
    }
}
