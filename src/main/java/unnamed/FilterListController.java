/*
 * Holds an ordered list of FilterListener objects and turns camera, capture, filter-list and
 * screen events into calls on each of them. Some notify methods wrap their loop in the owner
 * Activity's runOnUiThread, while the rest call listeners on whatever thread invoked them. Filter
 * taps and swipes pass through onClickFilter, which either toggles strength flags on the shared
 * CameraModel or hands off to selectFilter, which updates the model, saves the choice through
 * FoodPreferences and then notifies. Shutter requests must pass model flags, animation state, a
 * storage check and preview readiness before the CameraPresenter is asked to capture.
 */
package unnamed;

import android.app.Activity;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model.FoodFilterListModel;
import com.linecorp.foodcam.android.filter.model.FoodFilterModelManager;
import com.linecorp.foodcam.android.gallery.GalleryActivity;
import com.linecorp.foodcam.android.utils.CustomAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class FilterListController {
    private static final Logger LOG = TraceCategories.CAMERA;
    /**
     * Listeners in registration order; addListener does no duplicate check, so a listener added
     * twice receives every event twice.
     */
    List<FilterListener> listeners = new ArrayList<>();
    private final Activity owner;
    private final CameraPresenter cameraController;
    private final CameraModel model;

    public FilterListController(Activity owner, CameraPresenter cameraPresenter, CameraModel model){
        this.owner = owner;
        this.cameraController = cameraPresenter;
        this.model = model;
    }

    /**
     * Posts its loop to the UI thread, capturing the time value in the lambda.
     */
    public void notifyTimeUpdate(long timeMicroSec) {
        this.owner.runOnUiThread(() -> {
            for (FilterListener listener : listeners) {
                listener.onTimeUpdate(timeMicroSec);
            }
        });
    }

    /**
     * Unlike the posting variants, this and the other plain loops call listeners directly on the
     * caller's thread.
     */
    public void notifyProgress(int percentage) {
        for (FilterListener listener : listeners) {
            listener.onProgress(percentage);
        }
    }

    public void notifyCameraStart() {
        this.owner.runOnUiThread(() -> {
            for (FilterListener listener : listeners) {
                listener.onCameraStart();
            }
        });
    }

    public void notifyCameraStop() {
        this.owner.runOnUiThread(() -> {
            for (FilterListener listener : listeners) {
                listener.onCameraStop();
            }
        });
    }

    public void notifyCameraPause() {
        for (FilterListener listener : listeners) {
            listener.onCameraPause();
        }
    }

    public void notifyCameraResume() {
        for (FilterListener listener : listeners) {
            listener.onCameraResume();
        }
    }

    /**
     * A second click on the already selected filter toggles strength mode instead of reselecting
     * it: with a filter of id 5 (not the no-filter id) selected in the same list type, clicking id
     * 5 again flips isSwipeAllowed and photo enabled together, while clicking id 6 calls
     * selectFilter.
     */
    public void onClickFilter(FoodFilterListModel filterListModel, boolean swipe) {
        LOG.debug("onClickFilter:" + filterListModel);

        int willClickId = filterListModel.foodFilterModel.id;
        // Id 9999 skips both the toggle and the no-filter checks and goes straight to
        // selectFilter.
        if (willClickId == 9999) {
            selectFilter(filterListModel, swipe);
            return;
        }

        if (willClickId != FoodFilterModelManager.INSTANCE.getNoFilter().id &&
                model.getSelctedFoodFilterModel().foodFilterModel.id == filterListModel.foodFilterModel.id &&
                model.getSelctedFoodFilterModel().foodFilterListModelType == filterListModel.foodFilterListModelType) {

            // Both flags take the same new value, and notifyFilterChanged runs before the
            // strength-shown event is logged.
            boolean newVal = !model.isSwipeAllowed();
            model.setSwipeEnabled(newVal);
            model.setPhotoEnabled(newVal);
            notifyFilterChanged();

            if (model.isSwipeAllowed()) {
                EditLogger.logEvent("Camera", "filterlist", "strengthShow");
            }
        } else if (filterListModel.foodFilterModel.id != FoodFilterModelManager.INSTANCE.getNoFilter().id ||
                model.getSelctedFoodFilterModel().foodFilterModel.id != filterListModel.foodFilterModel.id) {
            // Reached for any filter other than no-filter, including the selected id under another
            // list type, or for no-filter when a different id is selected; clicking no-filter
            // while it is already selected does nothing.
            selectFilter(filterListModel, swipe);
        }
    }

    public void notifyAnimationStart() {
        for (FilterListener listener : listeners) {
            listener.onAnimationStart();
        }


    }

    public void notifyFilterReady() {
        owner.runOnUiThread(() -> {
            for (FilterListener listener : listeners) {
                listener.onFilterReady();
            }
        });
    }

    public void notifyShutterPressed() {
        for (FilterListener listener : listeners) {
            listener.onShutterPressed();
        }
    }

    public void notifyFilterChanged() {
        for (FilterListener listener : listeners) {
            listener.onFilterChanged();
        }
    }

    public void notifyStrengthChanged() {
        for (FilterListener listener : listeners) {
            listener.onStrengthChanged();
        }
    }


    public void notifyBusyChanged(boolean busy) {
        owner.runOnUiThread(() -> {
            for (FilterListener listener : listeners) {
                listener.onBusyChanged(busy);
            }
        });
    }

    public void notifyGeoMarkChanged() {
        for (FilterListener listener : listeners) {
            listener.onGeoMarkChanged();
        }
    }

    public void notifyRecordingStart() {
        owner.runOnUiThread(() -> {
            for (FilterListener listener : listeners) {
                listener.onRecordingStart();
            }
        });

    }

    public void notifyRecordingStop() {
        for (FilterListener listener : listeners) {
            listener.onRecordingStop();
        }
    }


    public void notifyPhotoTaken() {
        for (FilterListener listener : listeners) {
            listener.onPhotoTaken();
        }
    }

    /**
     * Delegates the loop to a CaptureFinishedNotifier built with this controller and run through
     * runOnUiThread.
     */
    public void notifyCaptureFinished() {
        owner.runOnUiThread(new CaptureFinishedNotifier(this));
    }

    public void notifyPreviewReady() {
        for (FilterListener listener : listeners) {
            listener.onPreviewReady();
        }
    }

    public void notifyPreviewStopped() {
        for (FilterListener listener : listeners) {
            listener.onPreviewStopped();
        }
    }

    public void notifyZoomChanged() {
        for (FilterListener listener : listeners) {
            listener.onZoomChanged();
        }
    }

    public void notifyFlashChanged(){
        for (FilterListener listener : listeners) {
            listener.onFlashChanged();
        }
    }

    /**
     * Flips the model's device-flat flag; listeners are told through onShutterPressed, not a
     * dedicated event.
     */
    public void toggleMirror() {
        boolean newDeviceFlat = !model.isDeviceFlat();
        model.setDeviceFlat(newDeviceFlat);
        notifyShutterPressed();
    }

    public void openGallery() {
        GalleryActivity.start(owner);
        owner.overridePendingTransition(R.anim.activity_enter_from_bottom, R.anim.fade_out);
    }

    public void toggleGeoMark() {
        // XOR with true inverts the flag, and the new value is what gets logged, stored through
        // setGeoMarkOff and announced.
        model.filterReady ^= true;

        if (model.filterReady) {
            EditLogger.logEvent("camera", "geomark", "on");
        } else {
            EditLogger.logEvent("camera", "geomark", "off");
        }

        FoodPreferences.getInstance().setGeoMarkOff(model.filterReady);

        notifyGeoMarkChanged();
    }

    /**
     * Returns false when HDR is on, an animation runs or the preview is not ready; returns true
     * after the low-storage alert; otherwise returns the presenter's requestCapture result.
     */
    public boolean onClickShutter() {

        if (model.hdrEnabled) {
            return false;
        }

        if (AnimationState.isAnimating()) {
            return false;
        }

        // Below 10 it shows a one-button alert and reports the click as handled even though no
        // capture was requested; takePhoto rechecks this to tell the cases apart.
        if (ProgressUtils.getAvailableStorage() < 10) {
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(owner);
            builder.setMessage(R.string.common_alert_inavailetousecamerabecauseofstorage);
            Strings.showAlert(builder, R.string.common_ok, new EmptyDialogClickListener(this), false);
            return true;
        }

        if (!cameraController.isReadyToPreview()) {
            LOG.info(String.format("%s.onClickShutter(): camera preview is not ready", FilterListController.class.getSimpleName()));
            return false;
        }

        // The selected filter is saved before capture is requested, so it is stored even if
        // requestCapture returns false.
        FoodPreferences.getInstance().saveSelectedFilterModel(model.getSelctedFoodFilterModel());


        return cameraController.requestCapture();
    }

    /**
     * Ignored while the grid is visible or the preview is paused; the neighbour comes from
     * foodFilterListManager relative to the current selection.
     */
    public void selectNextFilter() {
        if (model.gridVisible) {
            return;
        }

        if (model.previewPaused) {
            return;
        }


        FoodFilterListModel selctedFoodFilterModel = model.getSelctedFoodFilterModel();
        FoodFilterListModel filterListModel = model.foodFilterListManager.getNext(selctedFoodFilterModel);

        // swipeToLeft is set before onClickFilter, so the direction is in the model when listeners
        // react; swipes obey the same toggle and no-op rules as taps.
        model.swipeToLeft = true;

        onClickFilter(filterListModel, true);
    }

    /**
     * Mirrors selectNextFilter with the previous neighbour and swipeToLeft set to false.
     */
    public void selectPrevFilter() {
        if (model.gridVisible) {
            return;
        }

        if (model.previewPaused) {
            return;
        }


        FoodFilterListModel selctedFoodFilterModel = model.getSelctedFoodFilterModel();
        FoodFilterListModel filterListModel = model.foodFilterListManager.getPrev(selctedFoodFilterModel);

        model.swipeToLeft = false;

        onClickFilter(filterListModel, true);
    }

    public void clearListeners() {
        listeners.clear();
    }

    public void addListener(FilterListener listener) {
        listeners.add(listener);
    }


    /**
     * Logs selectSwipe or selectClick with the filter's icon name, updates and saves the
     * selection, and clears the filter's new mark only while the device-flat flag is set.
     */
    public void selectFilter(FoodFilterListModel filterListModel, boolean swipe) {
        EditLogger.logEventWithValue("Camera", "filterlist", swipe ? "selectSwipe" : "selectClick", filterListModel.foodFilterModel.getIconName());


        model.setSelectedFilter(filterListModel);

        if (model.isDeviceFlat()) {
            FoodPreferences.getInstance().removeNewMark(filterListModel);
        }

        FoodPreferences.getInstance().saveSelectedFilterModel(filterListModel);


        // On the UI thread runOnUiThread runs at once, so onFilterSelected precedes
        // onFilterChanged; from another thread onFilterChanged fires on the caller and the order
        // is not fixed.
        owner.runOnUiThread(() -> {
            for (FilterListener listener : listeners) {
                listener.onFilterSelected();
            }
        });


        notifyFilterChanged();
    }

    // ---- UI actions and events the camera screen calls (see FilterListener for the mapping) ----

    public boolean takePhoto() {
        // Storage is read before onClickShutter because that method returns true for the
        // low-storage alert; with storage at 5 the alert shows, true is returned, and
        // onCaptureStarted is not sent.
        boolean lowStorage = ProgressUtils.getAvailableStorage() < 10;
        boolean started = onClickShutter();
        if (started && !lowStorage) {
            for (FilterListener listener : listeners) {
                listener.onCaptureStarted();
            }
        }
        return started;
    }

    /**
     * Swiping left moves to the next filter, swiping right to the previous one.
     */
    public void onSwipeLeft() {
        selectNextFilter();
    }

    public void onSwipeRight() {
        selectPrevFilter();
    }

    public void onPreviewTapped() {
        for (FilterListener listener : listeners) {
            listener.onFocusRequested();
        }
    }

    /**
     * Closing the list, the close button and refreshFilterPanel all reach listeners as
     * onShutterPressed.
     */
    public void onFilterListClosed() {
        notifyFilterListClosed();
    }

    public void notifyFilterListClosed() {
        notifyShutterPressed();
    }

    /** The filter button toggles the filter panel (model.isDeviceFlat). */
    public void onFilterButtonClick() {
        toggleMirror();
        // onShutterPressed from toggleMirror arrives first; onPanelOpened follows only when the
        // flag has just become true.
        if (model.isDeviceFlat()) {
            for (FilterListener listener : listeners) {
                listener.onPanelOpened();
            }
        }
    }

    public void onFilterCloseClick() {
        notifyShutterPressed();
    }

    public void refreshFilterPanel() {
        notifyShutterPressed();
    }

    /**
     * Calls selectFilter directly, so unlike onClickFilter it never toggles strength mode and
     * reselects an already selected filter.
     */
    public void applyFilter(FoodFilterListModel filterListModel, boolean swipe) {
        selectFilter(filterListModel, swipe);
    }

    public void onFilterPanelVisibilityChanged() {
        notifyFilterChanged();
    }

    public void onGalleryButtonClick() {
        openGallery();
    }

    public void onControlClicked() {
        toggleGeoMark();
    }

    public void onCaptureFinished() {
        notifyCaptureFinished();
    }

    public void onPreviewRestarted() {
        owner.runOnUiThread(() -> {
            for (FilterListener listener : listeners) {
                listener.onPreviewStarted();
            }
        });
    }

    public void onGroundParallelChanged() {
        notifyFilterReady();
    }

    public void refreshOrientation() {
        owner.runOnUiThread(() -> {
            for (FilterListener listener : listeners) {
                listener.onStateChanged();
            }
        });
    }

    /**
     * A location timeout is forwarded as onIdle on the UI thread.
     */
    public void onLocationTimeout() {
        owner.runOnUiThread(() -> {
            for (FilterListener listener : listeners) {
                listener.onIdle();
            }
        });
    }

    public void registerListener(FilterListener listener) {
        addListener(listener);
    }

    public void notifyInitialized() {
        for (FilterListener listener : listeners) {
            listener.onLayoutUpdated();
        }
    }

    /**
     * A paused view only sends onCameraReset to listeners; no camera call is made here.
     */
    public void onViewPaused() {
        for (FilterListener listener : listeners) {
            listener.onCameraReset();
        }
    }

    /** Closes the more menu and cancels a running self-timer countdown. */
    public void stopSession() {
        model.moreLayerVisible.onNext(false);
        // A countdown of zero or less leaves video state alone; the more-menu emission with false
        // happens in either case.
        if (model.countdownValue > 0) {
            cameraController.resetVideoState();
        }
    }

    /**
     * Only empties the listener list; the model, presenter and owner references are kept.
     */
    public void release() {
        clearListeners();
    }

    public void notifyFocusCanceled() {
        for (FilterListener listener : listeners) {
            listener.onFocusCanceled();
        }
    }

    public void notifyFocusTimeout() {
        for (FilterListener listener : listeners) {
            listener.onFocusTimeout();
        }
    }

    /**
     * Each listener gets onVideoRecordStop then onButtonStateChanged before the next listener is
     * called, all on the UI thread.
     */
    public void notifyVideoRecordStop() {
        owner.runOnUiThread(() -> {
            for (FilterListener listener : listeners) {
                listener.onVideoRecordStop();
                listener.onButtonStateChanged();
            }
        });
    }

    public void notifyVideoRecordPause() {
        owner.runOnUiThread(() -> {
            for (FilterListener listener : listeners) {
                listener.onVideoRecordPause();
            }
        });
    }

    /**
     * Same pairing as notifyVideoRecordStop, but on the caller's thread.
     */
    public void notifyShutterModeReset(boolean shutterButtonEnabled) {
        for (FilterListener listener : listeners) {
            listener.onShutterModeReset(shutterButtonEnabled);
            listener.onButtonStateChanged();
        }
    }

    public void notifyTakeCompleted(boolean isTemporalFilter) {
        for (FilterListener listener : listeners) {
            listener.onTakeCompleted(isTemporalFilter);
        }
    }

    public void notifyMoreMenuToggled(boolean visible) {
        for (FilterListener listener : listeners) {
            listener.onMoreMenuToggled(visible);
        }
    }

    public void notifyButtonStateChanged() {
        for (FilterListener listener : listeners) {
            listener.onButtonStateChanged();
        }
    }

    public void notifyAspectRatioRestored() {
        for (FilterListener listener : listeners) {
            listener.onAspectRatioRestored();
        }
    }

    public void notifyBannerUpdated() {
        for (FilterListener listener : listeners) {
            listener.onBannerUpdated();
        }
    }
}
