package unnamed;

import java.util.ArrayList;

/**
 * Observer that reports the first downloaded banner from each emitted list to the manager's
 * listener.
 */
class ResultObserver implements SimpleObserver {
    final BannerManager bannerManager;

    ResultObserver(BannerManager bannerManager) {
        this.bannerManager = bannerManager;
    }

    @Override
    public void onSubscribe(Disposable2 d) {
        // no-op
    }

    @Override
    public void onNext(Object o) {
        // Each emission must be an ArrayList of Banner; anything else fails this cast.
        @SuppressWarnings("unchecked") ArrayList<Banner> bannerList = (ArrayList<Banner>) o;
        Banner banner = bannerManager.firstDownloaded(bannerList);
        // Nothing is reported when no banner has downloaded or no listener is set.
        if ((banner != null) && (bannerManager.listener != null)) {
            bannerManager.listener.onBannerReady(banner);
        }
    }

    @Override
    public void onError(Throwable e) {
        // no-op
    }
}
