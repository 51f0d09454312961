/*
 * Holds the camera screen's mutable state: launch and media modes, device orientation, focus,
 * flash, timer, aspect ratio, selected filter and the geo-mark photo lists. Most fields are plain
 * public or volatile values that other classes read and write directly. State that others watch is
 * published through ValueSubject fields, such as capture mode, session zoom, brightness, flash and
 * lock. The constructor fills the filter list before restoreFromSettings looks up the saved filter
 * in it. setSession must run before isSessionReady. Every geo-mark query goes through
 * getFirstPhoto on the shuffled photo list.
 */
package unnamed;

import android.graphics.Bitmap;
import android.location.Location;

import com.linecorp.foodcam.android.camera.utils.ExifInfo;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model.FilterListModeInterface;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model.FoodFilterListManager;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model.FoodFilterListModel;
import com.linecorp.foodcam.android.filter.model.FoodFilterModel;
import com.linecorp.foodcam.android.filter.model.FoodFilterModelManager;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryBlurEffectModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryBlurEffectType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

public class CameraModel implements FilterListModeInterface {
    static {
        new Logger("CameraModel");
    }


    /**
     * Builds the filter models first, so restoreFromSettings and isSwipeAllowed can find entries
     * in foodFilterListManager.
     */
    public CameraModel() {
        foodFilterListManager.makeFoodFilterModel();
    }

    public void setDebugTag(String string) {
    }

    public enum LaunchMode {
        NORMAL,
        OTHER_APP_FOR_CAPTURE,
        OTHER_APP_FOR_CAMERA,
    }

    public enum MediaType {
        PHOTO_ONLY,
        VIDEO_ONLY,
        BOTH,
    }

    public enum CaptureMode {
        PHOTO,
        VIDEO,
    }

    public LaunchMode launchMode = LaunchMode.NORMAL;
    public MediaType mediaType = MediaType.BOTH;
    public ValueSubject<CaptureMode> captureModeObservable = ValueSubject.create(CaptureMode.PHOTO);
    private CameraParameterHolder session;
    public Location location;

    private GalleryBlurEffectModel blurEffect = new GalleryBlurEffectModel();

    private int previewOffset;
    private int rotation;
    int deviceOrientation;
    private boolean deviceFlat;
    private boolean deviceGroundParallel;
    public TimedLogger stopwatch = new TimedLogger(TraceCategories.PROFILE);
    public boolean autoFocus;
    /** Set when the next preview frame is to be captured as the photo (preview-frame capture path). */
    public volatile boolean captureMode;
    /** True while the camera device is open (set by the presenter when opening succeeds). */
    public volatile boolean cameraOpened;
    /** Device orientation reported by the rotation listener (0, 90, 180, 270). */
    public volatile int orientation;
    /** Whether the more menu below the top bar is open. */
    public ValueSubject<Boolean> moreLayerVisible = ValueSubject.create(false);
    /** Whether the geo-mark preview image is drawn over the preview. */
    public boolean previewImageShown;
    /** True while the last capture is a video (save failure message wording). */
    public boolean videoMode;
    /**
     * This is the same TimedLogger object as stopwatch, not a second timer, so timings under
     * either name log through one instance.
     */
    public TimedLogger takePictureTimer = stopwatch;
    public volatile CameraModel.FocusMode focusMode = FocusMode.NONE;
    public volatile CameraModel.FocusState focusState = FocusState.FOCUS_FAILED;

    public float brightness;
    public float exposure;
    public boolean capturing;
    public boolean locked;
    public boolean previewPaused;
    public boolean filterReady = true;
    public ValueSubject<Integer> brightnessObservable = ValueSubject.create(0);
    /**
     * Carries the session's maxZoom, published by setSession. It stays 0 until a session is set.
     */
    public ValueSubject<Integer> sessionObservable = ValueSubject.create(0);

    private boolean swipeEnabled;
    private FoodFilterListModel selectedFilter = new FoodFilterListModel();
    private AspectRatio2 gridType = AspectRatio2.TREE_TO_FOUR;
    private TorchMode timerMode = TorchMode.OFF;
    private boolean photoEnabled = true;
    private boolean videoEnabled;
    public boolean soundEnabled;
    public boolean gridVisible;
    public boolean burstEnabled;
    public boolean flashReady;
    public int zoomLevel;
    public int timerSeconds;
    public boolean hdrEnabled;
    public boolean swipeToLeft = true;
    public ValueSubject<Boolean> flashObservable = ValueSubject.create(false);
    public ValueSubject<Boolean> lockObservable = ValueSubject.create(false);
    public int countdownValue;
    public Bitmap lastThumbnail;
    public ExifInfo exifInfo;

    /**
     * photoList is null until setPhotoList runs, and the getters treat null and empty alike.
     * pendingPhotos is never reassigned and also serves as its own lock.
     */
    private ArrayList<GeoMarkInfo> photoList;
    private ArrayList<GeoMarkInfo> pendingPhotos = new ArrayList<>();
    public FoodFilterListManager foodFilterListManager = new FoodFilterListManager(true);

    public static enum FocusMode {
        NONE,
        MANUAL,
        CONTINUOUS,
    }
    public static enum FocusState {
        INIT,
        FOCUSING,
        FOCUS_SUCCESS,
        FOCUS_FAILED,
        MOVING,
    }

    /**
     * Static, so every CameraModel instance shares one flash mode. setFlashMode writes it through
     * this and also persists it with FoodPreferences.setTimerType.
     */
    private static FlashMode flashMode = FlashMode.OFF;

    public boolean isPhotoEnabled() {
        return photoEnabled;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    /**
     * On every call this resets the timer to OFF and the blur to a fresh OFF effect. It then
     * reloads the saved aspect ratio, the selected filter, each Filter-type model's power and the
     * geo-mark-off flag from FoodPreferences.
     */
    public void restoreFromSettings() {
        timerMode = TorchMode.OFF;
        gridType = FoodPreferences.getInstance().getAspectRatio();

        blurEffect = new GalleryBlurEffectModel();
        blurEffect.type = GalleryBlurEffectType.OFF;

        FoodFilterModel model = FoodPreferences.getInstance().getSelectedFilterModel();
        FoodFilterListModel.FoodFilterListModelType type = FoodPreferences.getInstance().getSelectedFilterModelType();
        // Looks up the saved type and filter in the list built by the constructor; whatever find
        // returns becomes the selection.
        selectedFilter = foodFilterListManager.find(type, model);

        List<FoodFilterListModel> models = foodFilterListManager.getModelByType(FoodFilterListModel.FoodFilterListModelType.Filter);
        for (FoodFilterListModel curModel : models) {
            FoodPreferences.getInstance().loadFilterPower(curModel.foodFilterModel);
        }
        // filterReady is true when the geo-mark preference is off; usePreviewImage reads it
        // inverted.
        filterReady = FoodPreferences.getInstance().isGeoMarkOff();
    }

    public boolean isSessionReady() {
        // Reads session, which is null until setSession has been called.
        return session.isFocusAreaSupported();
    }


    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setBlurEffect(GalleryBlurEffectModel blurEffect) {
        this.blurEffect = blurEffect;
    }

    public void setPreviewOffset(int offset) {
        this.previewOffset = offset;
    }

    public void setSession(CameraParameterHolder session) {
        this.session = session;
        sessionObservable.onNext(session.maxZoom);
    }

    public void setTimerMode(TorchMode timerMode) {
        this.timerMode = timerMode;
    }

    @Override
    public FoodFilterListModel getSelctedFoodFilterModel() {
        return this.selectedFilter;
    }

    public void setPhotoList(ArrayList<GeoMarkInfo> geoMarkInfos) {
        // Keeps the caller's list object itself, not a copy, and shuffles it in place. As a result
        // getFirstPhoto returns a random entry of each new list.
        photoList = geoMarkInfos;

        if (photoList != null && photoList.size() != 0) {
            Collections.shuffle(photoList);
        }
    }

    public void replacePendingPhotos(ArrayList<GeoMarkInfo> geoMarkInfos) {
        // The list is cleared and refilled under its own lock, so other code locking pendingPhotos
        // never sees it half-replaced. Null input leaves it empty. getPendingPhotos hands out this
        // same list.
        synchronized (pendingPhotos) {
            pendingPhotos.clear();

            if (geoMarkInfos != null)
                pendingPhotos.addAll(geoMarkInfos);
        }
    }

    public int getDeviceOrientation() {
        return deviceOrientation;
    }

    public void setDeviceFlat(boolean flat) {
        deviceFlat = flat;
    }

    public AspectRatio2 getGridType() {
        return gridType;
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public boolean isSwipeAllowed() {
        // Banner entries and the no-filter entry, matched by filter id, never allow swipe. Every
        // other selection follows swipeEnabled.
        if (selectedFilter.foodFilterListModelType == FoodFilterListModel.FoodFilterListModelType.Banner
                || selectedFilter.foodFilterModel.id == FoodFilterModelManager.INSTANCE.getNoFilter().id) {
            return false;
        } else {
            return swipeEnabled;
        }
    }

    @Nullable
    public GeoMarkInfo getFirstPhoto() {
        if (photoList == null || photoList.size() == 0) {
            return null;
        } else {
            return photoList.get(0);
        }
    }

    public void setPhotoEnabled(boolean value) {
        photoEnabled = value;
    }

    public int getRotation() {
        return rotation;
    }

    public void setVideoEnabled(boolean value) {
        videoEnabled = value;
    }

    public TorchMode getTimerMode() {
        return timerMode;
    }

    public GalleryBlurEffectModel getBlurEffect() {
        return blurEffect;
    }

    public void setDeviceGroundParallel(boolean parallel) {
        deviceGroundParallel = parallel;
    }

    public void setDeviceOrientation(int orientation) {
        deviceOrientation = orientation;
    }

    public ArrayList<GeoMarkInfo> getPendingPhotos() {
        return pendingPhotos;
    }

    public int getPreviewMargin() {
        // Takes the screen width, scales it by 4/3 in integer math and returns half the
        // difference. For example, width 1080 gives 1440, and (1440 - 1080) / 2 = 180.
        int h = LayoutUtil.getScreenWidth();
        int w = h * 4 / 3;
        return (w - h) / 2;
    }

    public int getPreviewOffset() {
        return previewOffset;
    }

    public FlashMode getFlashMode() {
        return flashMode;
    }

    public boolean hasPhotos() {
        return photoList != null && photoList.size() != 0;
    }

    public boolean isDeviceGroundParallel() {
        return deviceGroundParallel;
    }

    public boolean isDeviceFlat() {
        return deviceFlat;
    }

    public void setFlashMode(FlashMode flashMode) {
        this.flashMode = flashMode;
        FoodPreferences.getInstance().setTimerType(flashMode);
    }

    public void setGridType(AspectRatio2 gridType) {
        this.gridType = gridType;
    }

    public void setSelectedFilter(FoodFilterListModel model) {
        // Null is ignored and the previous selection stays.
        if (model == null) {
            return;
        }
        this.selectedFilter = model;
    }

    public AspectRatio2 getAspectRatio() {
        return getGridType();
    }

    /** Rotation to give a frame captured from the preview: preview offset plus device orientation. */
    public int getCaptureOrientation() {
        // Wraps at 360: offset 90 with orientation 270 gives 0, while offset 90 with orientation 0
        // gives 90.
        return (previewOffset + deviceOrientation) % 360;
    }

    /** The place stamp offered at the current location, or null. */
    @Nullable
    public GeoMarkInfo getGeoMark() {
        return getFirstPhoto();
    }

    /** A place stamp exists for the current location and its images are on the device. */
    public boolean isGeoMarkEnabled() {
        GeoMarkInfo geoMark = getGeoMark();
        // No stamp means disabled; otherwise the stamp's isReady decides.
        return geoMark != null && geoMark.isReady();
    }

    /** The geo-mark preview image set of the current place stamp, or null. */
    @Nullable
    public PreviewImageSet getPreviewImageSet() {
        GeoMarkInfo geoMark = getGeoMark();
        return geoMark == null ? null : geoMark.getPreviewImageSet();
    }

    /** Whether a geo-mark preview image can be drawn over the preview (stamp on, stamp ready). */
    public boolean usePreviewImage() {
        return !filterReady && isGeoMarkEnabled();
    }
}
