/*
 * Downloads one splash's media file as an async command, keeping the manager's pending URL set and
 * the saved model in step with the download. call() marks the URL pending, clears the downloaded
 * flag and saves the model, then downloads to the splash's local path. onComplete() removes the
 * URL from the pending set and stores the result as the downloaded flag.
 */
package com.linecorp.foodcam.android.splash;

import com.linecorp.foodcam.android.infra.serverapi.FileDownloader;
import com.linecorp.foodcam.android.splash.model.SplashData;
import com.linecorp.foodcam.android.utils.concurrent.AsyncCommand;

import unnamed.SplashStore;

class SplashCacheTask implements AsyncCommand {
    final SplashManager manager;
    final SplashData splashData;

    SplashCacheTask(SplashManager manager, SplashData splashData) {
        this.manager = manager;
        this.splashData = splashData;
    }

    @Override
    public boolean call() throws Exception, Error {
        SplashManager manager2 = this.manager;
        manager2.pendingUrls.add(manager2.selectImageUrl(splashData));

        // The model is saved before downloading, so a download cut short leaves the splash
        // recorded as not downloaded.
        splashData.setDownloaded(false);
        SplashStore.getInstance().save(this.manager.cachedModel);

        FileDownloader fileDownloader = FileDownloader.getInstance();
        return fileDownloader.downloadFile(this.manager.selectImageUrl(splashData), splashData.getLocalPath());
    }

    @Override
    public void onComplete(boolean isSuccess, Exception e) {
        SplashManager manager2 = this.manager;
        manager2.pendingUrls.remove(manager2.selectImageUrl(splashData));
        splashData.setDownloaded(isSuccess);
        SplashStore.getInstance().save(this.manager.cachedModel);
    }
}
