/*
 * Takes the splash list response and replaces the manager's cached model with it. A null response,
 * a null result or an empty splash list clears the store. Otherwise it deletes stale files, starts
 * the downloads, copies last display times over, and saves the model. Errors are ignored, so the
 * store keeps its earlier content.
 */
package com.linecorp.foodcam.android.splash;

import com.google.android.gms.common.util.CollectionUtils;
import com.linecorp.foodcam.android.infra.serverapi.json.JsonSplashList;
import com.linecorp.foodcam.android.splash.model.SplashModel;

import unnamed.Disposable2;
import unnamed.SplashStore;
import unnamed.SingleObserver;

class SplashListCallback implements SingleObserver {
    final SplashManager manager;

    SplashListCallback(SplashManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSubscribe(Disposable2 d) {
    }

    @Override
    public void onSuccess(Object body) {
        JsonSplashList list = (JsonSplashList) body;
        if (list == null) {
            SplashStore.getInstance().clear();
            return;
        }

        // The cached model is replaced even when the result is null, so after such a response the
        // manager holds no model.
        manager.cachedModel = list.result;

        if (manager.cachedModel == null) {
            SplashStore.getInstance().clear();
            return;
        }

        if (CollectionUtils.isEmpty(manager.cachedModel.getSplashes())) {
            SplashStore.getInstance().clear();
            return;
        }

        manager.deleteStaleFiles(manager.cachedModel);
        manager.downloadSplashes(manager.cachedModel);
        manager.copyLastDisplayTimes(manager.cachedModel);

        SplashStore.getInstance().save(manager.cachedModel);
    }

    @Override
    public void onError(Throwable e) {
    }

}
