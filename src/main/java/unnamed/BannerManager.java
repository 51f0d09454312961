/*
 * Requests the banner overview from ApiClient and, in a mapping step of the returned stream, keeps
 * only banners whose end date has not passed and whose image URL is a network URL, then sorts
 * them. From the sorted list it picks the first open, first close and first share banner. For each
 * pick, applyBanner makes sure the image is stored under bannerDir and updates that slot in
 * BannerStore; a type with no pick has its slot cleared. The filtered list is returned from the
 * mapping step, and ResultObserver is attached at the end of the chain with this manager.
 */
package unnamed;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.webkit.URLUtil;

import com.linecorp.foodcam.android.infra.serverapi.ApiClient;
import com.linecorp.foodcam.android.infra.serverapi.FileDownloader;
import com.linecorp.foodcam.android.infra.serverapi.json.JsonBannerList;
import com.linecorp.foodcam.android.infra.serverapi.json.JsonBannerResult;
import com.linecorp.foodcam.android.utils.FileUtils;
import com.linecorp.foodcam.android.utils.MediaStoreHelper;
import com.linecorp.foodcam.android.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public enum BannerManager {
    INSTANCE;

    /**
     * Directory for banner images under the app files directory; image paths are built by
     * appending a file name, so the trailing slash is needed.
     */
    public static String bannerDir = MediaStoreHelper.getAppFilesDir() + "/image_banner/";

    public interface Listener {
        void onBannerReady(Banner banner);
        void onBannersChanged();
    }
    /**
     * Only one listener is held; setListener replaces it, and while it is null notifyListener does
     * nothing.
     */
    Listener listener;

    public void notifyListener() {
        if ( listener != null )
            listener.onBannersChanged();
    }

    public void loadBanners() {
        // The stored banners are read before the request so that applyBanner can delete their
        // image files once a banner with a different file name replaces them.
        final Banner prevOpenBanner = BannerStore.getInstance().getOpenBanner();
        final Banner prevCloseBanner = BannerStore.getInstance().getCloseBanner();
        final Banner prevShareBanner = BannerStore.getInstance().getShareBanner();

        ApiClient.getService()
                .getBannerOverview()
                .b(Schedulers.Qx())
                .a((JsonBannerList bannerList) -> {
                        JsonBannerResult result = bannerList.result;
                        // A response without a result yields null instead of a list, and no store
                        // slot is touched.
                        if ( result == null ) return null;
                        ArrayList<Banner> newBanners = new ArrayList<>();

                        for ( Banner banner : result.banners ) {
                            // The current time is taken again for each banner; a banner whose end
                            // date lies before it is skipped, e.g. an end of 1000 ms against a now
                            // of 2000 ms.
                            Date nowDate = new Date(System.currentTimeMillis());
                            Date bannerEndDate = new Date(banner.getEndDate());
                            //EndDate가 지났으면 제외
                            if ( bannerEndDate.before(nowDate) ) {
                                continue;
                            }
                            //네트워크 URL이 아니면 제외
                            if ( !URLUtil.isNetworkUrl(banner.getImageUrl()) ) {
                                continue;
                            }

                            newBanners.add(banner);
                        }
                        // Sorting uses Banner's natural order, so each first match by type below
                        // is the first banner in that order.
                        Collections.sort(newBanners);
                        {
                            Banner firstOpenBanner = null;
                            for (Banner banner : newBanners) {
                                if ( banner.isOpenType() ) {
                                    firstOpenBanner = banner;
                                    break;
                                }
                            }
                            // With no open banner in the new list, the stored open banner is
                            // cleared.
                            if ( firstOpenBanner != null ) {
                                applyBanner(prevOpenBanner, firstOpenBanner);
                            }
                            else {
                                BannerStore.getInstance().clearOpenBanner();
                            }
                        }

                        {
                            Banner firstCloseBanner = null;
                            for (Banner banner : newBanners) {
                                if ( banner.isCloseType() ) {
                                    firstCloseBanner = banner;
                                    break;
                                }
                            }

                            if ( firstCloseBanner != null ) {
                                applyBanner(prevCloseBanner, firstCloseBanner);
                            }
                            else {
                                BannerStore.getInstance().clearCloseBanner();
                            }
                        }

                        {
                            // Despite its name, firstDownloaded only returns the first share-type
                            // banner; it does not look for a file on disk.
                            Banner firstShareBanner = firstDownloaded(newBanners);
                            if ( firstShareBanner  != null ) {
                                applyBanner(prevShareBanner, firstShareBanner);
                            }
                            else {
                                BannerStore.getInstance().clearShareBanner();
                            }
                        }
                        return newBanners;
                })
                .a(mo.Kx())
                .a(new ResultObserver(this));
    }

    @Nullable
    final Banner firstDownloaded(ArrayList<Banner> banners) {

        for (Banner banner : banners) {
            if ( banner.isShareType() ) {
                return banner;
            }
        }
        return null;
    }

    /**
     * Makes sure newBanner's image exists locally, then updates the store slot for its type; share
     * is tested before open and close, so a banner of more than one type goes to the share slot.
     */
    private void applyBanner(Banner prevBanner, Banner newBanner) {
        String fullImagePath = bannerDir + newBanner.getImageFileName();
        File file = new File(fullImagePath);
        // A download is made only when no regular file exists at the path, so an image fetched by
        // an earlier load is reused.
        if (!(file.exists() && file.isFile())) {
            try {
                new File(bannerDir).mkdirs();
                boolean downloaded = FileDownloader.getInstance().downloadFile(newBanner.getImageUrl(), fullImagePath);
                // A failed download returns before anything changes, leaving the previous banner
                // and its file in place.
                if ( !downloaded ) {
                    return;
                }
            } catch (IOException e) {
                // An IOException is only printed; the existence check below then decides whether
                // the slot is set or cleared.
                e.printStackTrace();
            }
        }

        // The old image is deleted only when its file name differs, because a matching name is the
        // very file just kept or downloaded.
        if ( prevBanner != null
            && !StringUtils.equals(newBanner.getImageFileName(), prevBanner.getImageFileName()) ) {
            FileUtils.deleteFile(bannerDir + prevBanner.getImageFileName());
        }

        file = new File(fullImagePath);
        // Existence is checked again because the download may have thrown before writing the file.
        if (file.exists()) {
            newBanner.setLocalImageUri(Uri.fromFile(file).toString());
            if ( newBanner.isShareType() ) {
                BannerStore.getInstance().setShareBanner(newBanner);
            }
            else if ( newBanner.isOpenType() ) {
                BannerStore.getInstance().setOpenBanner(newBanner);
            }
            else if ( newBanner.isCloseType() ) {
                BannerStore.getInstance().setCloseBanner(newBanner);
            }
        }
        else {
            // Without a local image the slot for this type is cleared, so no stored banner points
            // at a missing file.
            if ( newBanner.isShareType() ) {
                BannerStore.getInstance().clearShareBanner();
            }
            else if ( newBanner.isOpenType() ) {
                BannerStore.getInstance().clearOpenBanner();
            }
            else if ( newBanner.isCloseType() ) {
                BannerStore.getInstance().clearCloseBanner();
            }
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
