package unnamed;

import android.location.Location;

import java.util.ArrayList;

/**
 * Decides whether the place stamp (geo-mark) goes onto the next picture: it picks, from the
 * stamps known to the model, those whose areas contain the current location, and says whether a
 * stamp is to be drawn while the camera screen is active.
 */
public class ShutterController {
    private static final Logger LOG = TraceCategories.GEO_MARK;

    private final CameraModel model;
    private final CameraPresenter presenter;
    private volatile boolean active;
    private volatile Location location;

    public ShutterController(CameraModel model, CameraPresenter presenter) {
        this.model = model;
        this.presenter = presenter;
    }

    /**
     * The screen became active: the server's stamp list is asked for (when missing or old) and
     * each list that arrives becomes the model's pending stamps, matched against the location.
     */
    public void setActive(boolean active) {
        this.active = active;
        if (active) {
            FeatureFlags flags = FeatureFlags.INSTANCE;
            flags.removeViewRefresher(listArrived);
            flags.addViewRefresher(listArrived);
            if (flags.isStale()) {
                flags.load();
            } else {
                listArrived.run();
            }
        }
    }

    /** Main thread: the stamps of the server's list (images installed) are the candidates. */
    private final Runnable listArrived = this::onListArrived;

    private void onListArrived() {
        model.replacePendingPhotos(FeatureFlags.INSTANCE.getModel().getItems());
        onLocationReady();
    }

    public boolean isActive() {
        return active;
    }

    /** Forgets the location and stops stamping until the screen is active again. */
    public void clear() {
        active = false;
        location = null;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /** A stamp is drawn only while active, with the stamp switched on and its images ready. */
    public boolean isGeoMarkEnabled() {
        return active && !model.filterReady && model.isGeoMarkEnabled();
    }

    /**
     * A location arrived: the stamps whose areas (centre and radius in metres) contain it become
     * the model's current stamps, and listeners hear of the change.
     */
    public void onLocationReady() {
        Location current = location;
        if (current == null) {
            return;
        }
        ArrayList<GeoMarkInfo> matches = new ArrayList<>();
        ArrayList<GeoMarkInfo> pending = model.getPendingPhotos();
        synchronized (pending) {
            for (GeoMarkInfo info : pending) {
                if (covers(info, current)) {
                    matches.add(info);
                }
            }
        }
        LOG.debug("geo marks at location: " + matches.size());
        model.setPhotoList(matches);
        // a matched stamp's picture is laid over the preview (and so drawn into the photo)
        model.previewImageShown = !matches.isEmpty();
        presenter.getUiController().notifyGeoMarkChanged();
    }

    static boolean covers(GeoMarkInfo info, Location location) {
        if (info.locations == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        if ((info.startDate != 0 && now < info.startDate) || (info.endDate != 0 && now > info.endDate)) {
            return false;
        }
        float[] distance = new float[1];
        for (GeoMarkInfo.GeoMarkLocation area : info.locations) {
            Location.distanceBetween(location.getLatitude(), location.getLongitude(), area.lat, area.lng, distance);
            if (distance[0] <= area.coverage) {
                return true;
            }
        }
        return false;
    }
}
