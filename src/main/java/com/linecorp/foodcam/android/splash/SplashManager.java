/*
 * Keeps the splash list in step with the server and chooses which splash to show. A lazily created
 * singleton reads the stored SplashModel through SplashStore and filters and weights its entries
 * in pickSplash. It also requests the latest list, handing the reply to SplashListCallback. Helper
 * methods copy old display times into a new model, delete files of entries no longer listed, and
 * start SplashCacheTask downloads for entries not valid on disk. Selection and caching both find
 * files through SplashData.getLocalPath.
 */
package com.linecorp.foodcam.android.splash;

import android.os.Build;
import android.support.annotation.Nullable;

import com.google.android.gms.common.util.CollectionUtils;
import com.linecorp.foodcam.android.infra.serverapi.ApiClient;
import com.linecorp.foodcam.android.splash.model.Display;
import com.linecorp.foodcam.android.splash.model.SplashData;
import com.linecorp.foodcam.android.splash.model.SplashModel;
import com.linecorp.foodcam.android.utils.FileUtils;
import com.linecorp.foodcam.android.utils.StringUtils;
import com.linecorp.foodcam.android.utils.concurrent.SafeAsyncTaskEx;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import unnamed.LayoutUtil;
import unnamed.SchedulerProvider;
import unnamed.SplashStore;

public final class SplashManager {
    private static SplashManager instance; //싱글톤 쓰자
    SplashModel cachedModel;
    ArrayList<String> pendingUrls = new ArrayList<>(); //이건 이미 다운로드 태스크가 돌고있다는 거니까 다시 날리면 안됨(중복다운로드)

    private SplashManager() {
    }

    /**
     * 최신 모델에 없는 splash의 로컬 파일을 삭제한다.
     */
    final void deleteStaleFiles(SplashModel latestModel){
        SplashModel currentSplashModel = SplashStore.getInstance().getSplashModel();
        if(null != currentSplashModel) {
            for(SplashData splash: currentSplashModel.getSplashes()) {
                // contains uses SplashData.equals, which compares ids only, so an entry whose id
                // stays in the new list keeps its file even if its URL changed.
                if(!latestModel.getSplashes().contains(splash)){
                    FileUtils.deleteFile(splash.getLocalPath());
                }
            }
        }
    }

    /**
     * 새로 받은 모델 각각을 로컬에 저장한다
     */
    final void downloadSplashes(SplashModel splashModel){
        for (SplashData splash : splashModel.getSplashes()) {
            try {
                new File(SplashData.getSplashDir()).mkdirs();

                // An entry stored as downloaded, with a non-empty file at the same path, is only
                // marked downloaded, and no request is made.
                if (isCached(splash)) {
                    splash.setDownloaded(true);
                } else {
                    if (!pendingUrls.contains(selectImageUrl(splash))) {
                        new SafeAsyncTaskEx(new SplashCacheTask(this, splash)).execute();
                    }
                }
            } catch (Exception e) {
                // Caught per entry, so one failing entry does not stop the rest.
                e.printStackTrace();
            }
        }
    }

    /**
     * Carries lastDisplayTime from each stored entry to the new entry with the same id, so
     * pickSplash gap checks keep counting from the last real display after a refresh. Example:
     * stored id 7 was shown at time T, so id 7 in the new list gets T.
     */
    final void copyLastDisplayTimes(SplashModel newModel){
        SplashModel oldModel = SplashManager.getInstance().getSavedModel();
        if(newModel != null && oldModel != null) {
            if (!CollectionUtils.isEmpty(newModel.getSplashes()) && !CollectionUtils.isEmpty(oldModel.getSplashes())) {
                for (SplashData oldSplash : oldModel.getSplashes()) {
                    for (SplashData newSplash : newModel.getSplashes()) {
                        if (oldSplash.equals(newSplash)) {
                            newSplash.setLastDisplayTime(oldSplash.getLastDisplayTime());
                            break;
                        }
                    }
                }
            }
        }
    }

    public static SplashManager getInstance() {
        // Double-checked locking: once the instance exists, later calls skip the synchronized
        // block.
        if(null == instance) {
            synchronized (SplashManager.class) {
                if (null == instance) {
                    instance = new SplashManager();
                }
            }
        }
        return instance;
    }

    public SplashModel getSavedModel() {
        return SplashStore.getInstance().getSplashModel();
    }

    /**
     * 화면비가 더 길면 full이미지 선택한다
     */
    public String selectImageUrl(SplashData spash) {
        String url = spash.getFileUrl();
        String urlFull = spash.getFileFullSizeUrl();

        if(StringUtils.isEmpty(urlFull)) { //full이미지가 없으면 fileurl만 있을 것
            return url;
        }

        int width = LayoutUtil.getWidth();
        int height = LayoutUtil.getHeight();
        int shortEdge = Math.min(height, width);
        int longEdge = Math.max(height, width);

        // The ratio does not depend on orientation. Example: 1080x2160 gives 2.0 and picks the
        // full-size URL, while 1080x1920 gives about 1.78 and keeps the regular URL.
        float ratio = longEdge / (float)shortEdge;
        if (ratio >= 1.944) {
            return urlFull;
        }
        return url;
    }

    /**
     * 이것이 splash를 선택해주는 함수이다.
     * 시작일/종료일과 display 조건을 고려하여 보여줄 splash를 priority 가중치로 랜덤하게 고른다.
     * 조건에 맞지 않는 splash의 로컬 파일은 삭제한다.
     */
    public SplashData pickSplash(@Nullable SplashModel splashModel) {
        if(null == splashModel) {
            return null;
        }

        if(CollectionUtils.isEmpty(splashModel.getSplashes())) {
            return null;
        }

        List<SplashData> splashes = splashModel.getSplashes();
        List<SplashData> availSplashes = new ArrayList<>();

        // An entry stays only if it is non-null, has a file URL, needs no newer OS, has a display
        // block with now inside from..to inclusive, and passes the gap rules below.
        for (SplashData splash : splashes) {
            boolean isValid = false; //보여주려는 의도가 없으면 false로 삭제할 것임
            if (splash != null && !StringUtils.isEmpty(splash.getFileUrl())) {
                if (Build.VERSION.SDK_INT >= splash.getMinAndroidOSVersion()) { //최소 OS 버젼 이상만
                    Display display = splash.getDisplay();
                    if (null != display) {
                        long now = System.currentTimeMillis();
                        if (display.getFrom() <= now && display.getTo() >= now) { //기간내에 보여줘야 한다
                            if (!(display.getGapSec() == 0 && splash.getLastDisplayTime() > 0)) { //무조건 한번만 보여줘야 하는데 이미 한번 보여준 경우엔 안됨
                                if (display.getGapSec() == 1) { //무조건 매번 보여줘야 한다
                                    isValid = true;
                                } else {
                                    long gapMillis = TimeUnit.SECONDS.toMillis(display.getGapSec());
                                    if (splash.getLastDisplayTime() + gapMillis <= now) { //이전 보여준 시점을 고려하여 valid판단 필요함
                                        // Only this branch also requires a downloaded file.
                                        // Example: with gapSec 3600, an entry last shown 30
                                        // minutes ago has last + 3,600,000 ms later than now and
                                        // is rejected. A never-shown entry with gapSec 0 passes
                                        // here once downloaded.
                                        isValid = splash.isDownloaded();
                                    }
                                }
                            }
                        }
                    }
                }
            }

            if(isValid) {
                availSplashes.add(splash);
            }
            else {
                // Every rejected entry loses its file, including entries only waiting out their
                // gap or whose window has not started, so downloadSplashes will fetch them again.
                FileUtils.deleteFile(splash.getLocalPath());
            }
        }

        SplashData picked = null;
        if(!CollectionUtils.isEmpty(availSplashes)) {
            // priority 만큼 반복해서 넣어 가중치를 준다
            List<SplashData> weightedSplashes = new ArrayList<>();
            for (SplashData splash : availSplashes) {
                // Example: priorities 3 and 1 make four slots, so the first entry is picked with
                // probability 3/4; priority 0 or less gets no slot.
                for (int i = 0; i < splash.getPriority(); i++) {
                    weightedSplashes.add(splash);
                }
            }
            // If every available entry has priority 0 or less, the list stays empty and null is
            // returned.
            if (!weightedSplashes.isEmpty()) {
                int pickIndex = new Random(System.currentTimeMillis()).nextInt(weightedSplashes.size());
                picked = weightedSplashes.get(pickIndex);
            }
        }

        return picked;
    }



    public void fetchNoticeOverview(SplashModel cachedModel) {
        ApiClient.getService().noticeOverview()
                .subscribeOn(SchedulerProvider.io())
                .subscribe(new SplashListCallback(this));
    }

    /**
     * 저장된 모델에 같은 로컬 경로의 다운로드 완료된 데이터가 있고
     * 파일도 남아있으면 캐시된 것으로 본다.
     */
    private boolean isCached(SplashData searchModel) {
        final SplashStore store = SplashStore.getInstance();
        final String filePath = searchModel.getLocalPath();
        
        SplashModel model = store.getSplashModel();
        SplashData searchedData = null;

        if(null != model && !CollectionUtils.isEmpty(model.getSplashes())) {
            for(SplashData splash : model.getSplashes()) {
                // The match is by local path, built from the file URL hash and type, not by id, so
                // a new file URL under the same id counts as uncached.
                if(StringUtils.equals(splash.getLocalPath(), filePath)) {
                    searchedData = splash;
                    break;
                }
            }
        }

        if(null != searchedData) {
            //파일이 사라진 경우에는 다시 다운로드 받도록
            if(searchedData.isDownloaded()
                    && new File(searchModel.getLocalPath()).exists()
                    && new File(searchModel.getLocalPath()).length() > 0)
            {
                return true;
            }
        }

        return false;
    }    
}
