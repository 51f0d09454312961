package unnamed;

import com.linecorp.foodcam.android.infra.serverapi.ApiClient;
import com.linecorp.foodcam.android.infra.serverapi.FileDownloader;
import com.linecorp.foodcam.android.utils.concurrent.NetworkExecutors;
import com.linecorp.foodcam.android.utils.concurrent.MainThreadHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The geo-mark list offered by the server: {@link #load()} asks the API for it, the answer
 * (through GeoMarkListCallback) lands in {@link #model} and {@link #refreshView()} tells the
 * registered views on the main thread. {@link #lastUpdateTime} is when the last answer came.
 */
public class FeatureFlags {

    static final Logger LOG = TraceCategories.GEO_MARK;

    /** Time (ms) of the last server answer, 0 before the first one. */
    static volatile long lastUpdateTime = 0;

    /** The one list of the app (the camera screen's shutter controller listens to it). */
    public static final FeatureFlags INSTANCE = new FeatureFlags();

    /** A list younger than this is not asked for again when the camera screen comes back. */
    static final long REFRESH_INTERVAL_MS = 60L * 60L * 1000L;

    final GeoMarkItems model = new GeoMarkItems();

    private final List<Runnable> viewRefreshers = new CopyOnWriteArrayList<>();

    public static long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public GeoMarkItems getModel() {
        return model;
    }

    /** Requests the list; the answer is handled by GeoMarkListCallback. */
    public void load() {
        ApiClient.getService().geoMark().enqueue(new GeoMarkListCallback(this));
    }

    public void addViewRefresher(Runnable refresher) {
        viewRefreshers.add(refresher);
    }

    public void removeViewRefresher(Runnable refresher) {
        viewRefreshers.remove(refresher);
    }

    /**
     * A list arrived: the images of each mark not yet on the device are downloaded and unpacked
     * (FileDownloader) on the disk executor, then the registered views hear of it on the main thread.
     */
    void refreshView() {
        NetworkExecutors.diskExecutor.execute(() -> {
            for (GeoMarkInfo info : model.getItems()) {
                if (!info.isDownloaded() && !FileDownloader.getInstance().installGeoMark(info)) {
                    LOG.warn("geo mark not installed: " + info.id);
                }
            }
            for (Runnable r : viewRefreshers) {
                MainThreadHelper.post(r);
            }
        });
    }

    /** Whether the list is missing or older than {@link #REFRESH_INTERVAL_MS}. */
    public boolean isStale() {
        return lastUpdateTime == 0 || System.currentTimeMillis() - lastUpdateTime > REFRESH_INTERVAL_MS;
    }

    /** The geo marks last received. */
    public static class GeoMarkItems {
        private volatile ArrayList<GeoMarkInfo> items = new ArrayList<>();

        public void setItems(ArrayList<GeoMarkInfo> items) {
            this.items = items == null ? new ArrayList<GeoMarkInfo>() : new ArrayList<>(items);
        }

        public ArrayList<GeoMarkInfo> getItems() {
            return new ArrayList<>(items);
        }
    }
}
