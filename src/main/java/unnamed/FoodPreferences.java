/*
 * Single shared store for camera and gallery settings, all kept in the private preference file
 * preference_camera. Getters read the file on every call and fall back to defaults; setters write
 * one or two keys and commit with apply, which saves asynchronously. Enum-like values are stored
 * as ints, either an ordinal or the type's own id or index field, and mapped back by scanning the
 * type's values. The set of filter ids marked new is the only value cached in memory; it is loaded
 * on first use and written back whole after each change.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.linecorp.foodcam.android.FoodApplication;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model.FoodFilterListModel;
import com.linecorp.foodcam.android.filter.model.FoodFilterModel;
import com.linecorp.foodcam.android.filter.model.FoodFilterModelManager;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryBlurEffectType;
import com.linecorp.foodcam.android.infra.model.FilterPresets;

import java.util.HashSet;

public class FoodPreferences {

    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static FoodPreferences instance = new FoodPreferences();

    /**
     * In-memory copy of the filterNewMarkList set: null until first read, then shared by
     * addNewMark and removeNewMark.
     */
    private HashSet<String> newMarkList;

    private FoodPreferences() {
    }

    public static FoodPreferences getInstance() {
        return instance;
    }

    public int getCameraId() {
        // Defaults to 0 when no camera id was saved.
        return FoodApplication.getContext().getSharedPreferences("preference_camera", Context.MODE_PRIVATE).getInt("cameraId", 0);
    }

    public boolean isFilterButtonNewMark() {
        return Strings.readPrefBoolean("preference_camera", 0, "filterButtonNewMark", false);
    }

    public boolean isFilterInfoNewMark() {
        return Strings.readPrefBoolean("preference_camera", 0, "filterInfoNewMark", false);
    }

    public HashSet<String> getNewMarkList() {
        // Copies the stored set, so later add and remove calls change this copy rather than the
        // set instance SharedPreferences returned.
        if (newMarkList == null) {
            newMarkList = new HashSet<String>(FoodApplication.getContext().getSharedPreferences("preference_camera", Context.MODE_PRIVATE).getStringSet("filterNewMarkList", new HashSet<String>()));
        }
        return newMarkList;
    }

    public FoodFilterListModel.FoodFilterListModelType getSelectedFilterModelType() {
        // The stored int is used directly as an array index into values(), so it must be a valid
        // ordinal. When nothing is saved, the Filter constant's ordinal is used.
        return FoodFilterListModel.FoodFilterListModelType.values()[FoodApplication.getContext().getSharedPreferences("preference_camera", Context.MODE_PRIVATE).getInt("selectedFilterModelType", FoodFilterListModel.FoodFilterListModelType.Filter.ordinal())];
    }

    public QualityLevel getImageQuality() {
        // The default depends on device tier: devices ranked at or above LEVEL_S default to HIGH
        // and others to MIDDLE. A saved id always takes precedence.
        int i = QualityLevel.MIDDLE.id;
        if (DeviceInfoPrefs.getInstance().getDeviceLevelType().rank >= CameraConfig.DeviceLevel.LEVEL_S.rank) {
            i = QualityLevel.HIGH.id;
        }
        int i2 = FoodApplication.getContext().getSharedPreferences("preference_camera", Context.MODE_PRIVATE).getInt("imageQualityLevel", i);
        // Maps the stored id back to a constant; an id that no constant carries yields MIDDLE.
        for (QualityLevel level : QualityLevel.values()) {
            if (level.id == i2) {
                return level;
            }
        }
        return QualityLevel.MIDDLE;
    }

    public void setFilterButtonNewMark(boolean z) {
        SharedPreferences.Editor edit = FoodApplication.getContext().getSharedPreferences("preference_camera", Context.MODE_PRIVATE).edit();
        edit.putBoolean("filterButtonNewMark", z);
        edit.apply();
    }

    public FoodFilterModel getSelectedFilterModel() {
        // Resolves the stored filter id through the filter model manager's fromId.
        return FoodFilterModelManager.INSTANCE.fromId(getSelectedFilterId());
    }

    public void setGeoMarkOff(boolean z) {
        SharedPreferences.Editor edit = FoodApplication.getContext().getSharedPreferences("preference_camera", Context.MODE_PRIVATE).edit();
        edit.putBoolean("geoMarkOff", z);
        edit.apply();
    }

    public int getSelectedFilterId() {
        // Defaults to FilterPresets.DEFAULT's id when nothing was stored.
        return FoodApplication.getContext().getSharedPreferences("preference_camera", Context.MODE_PRIVATE).getInt("selectedFilter", FilterPresets.DEFAULT.id);
    }

    public boolean isGeoMarkOff() {
        return Strings.readPrefBoolean("preference_camera", 0, "geoMarkOff", false);
    }

    public void incrementFilterLaunchCount() {
        SharedPreferences sharedPreferences = FoodApplication.getContext().getSharedPreferences("preference_camera", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // Counts up only while below 2, so repeated calls store 1, then 2, and then stop writing;
        // this method never pushes the value past 2.
        int i = sharedPreferences.getInt("PREF_KEY_FILTER_TOOLTIP_LAUNCH_CONDITION", 0);
        if (i < 2) {
            edit.putInt("PREF_KEY_FILTER_TOOLTIP_LAUNCH_CONDITION", i + 1);
            edit.apply();
        }
    }

    public void incrementFilterTakeCount() {
        SharedPreferences sharedPreferences = FoodApplication.getContext().getSharedPreferences("preference_camera", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // The same capped counter as the launch count, but with a limit of 10: the value climbs to
        // 10 and stays there.
        int i = sharedPreferences.getInt("PREF_KEY_FILTER_TOOLTIP_TAKE_CONDITION", 0);
        if (i < 10) {
            edit.putInt("PREF_KEY_FILTER_TOOLTIP_TAKE_CONDITION", i + 1);
            edit.apply();
        }
    }

    public void setUserFilterTooltipShown() {
        SharedPreferences.Editor edit = FoodApplication.getContext().getSharedPreferences("preference_camera", Context.MODE_PRIVATE).edit();
        edit.putBoolean("PREF_KEY_UPDATE_USER_FILTER_TOOLTIP_CONDITION", true);
        edit.apply();
    }

    public void setBlurType(GalleryBlurEffectType galleryBlurEffectType) {
        SharedPreferences.Editor edit = FoodApplication.getContext().getSharedPreferences("preference_camera", Context.MODE_PRIVATE).edit();
        // Saved as the enum ordinal, which getBlurType matches back against values().
        edit.putInt("blurType", galleryBlurEffectType.ordinal());
        edit.apply();
    }

    public void setAspectRatio(AspectRatio2 aspectRatio) {
        SharedPreferences.Editor edit = FoodApplication.getContext().getSharedPreferences("preference_camera", Context.MODE_PRIVATE).edit();
        // Stores the ratio's index field rather than its ordinal; getAspectRatio matches on the
        // same field.
        edit.putInt("aspectRatio", aspectRatio.index);
        edit.apply();
    }

    public void saveFilterPower(FoodFilterModel foodFilterModel) {
        SharedPreferences.Editor edit = FoodApplication.getContext().getSharedPreferences("preference_camera", Context.MODE_PRIVATE).edit();
        // Two keys per filter id, one for the back camera and one for the front. For example, id 7
        // writes filterPower_7 and filterPower_front_7, the same pair loadFilterPower reads.
        edit.putFloat(Strings.newBuilder("filterPower_").append(foodFilterModel.id).toString(), foodFilterModel.filterPowerBackCamera);
        edit.putFloat("filterPower_front_" + foodFilterModel.id, foodFilterModel.filterPowerFrontCamera);
        edit.apply();
    }

    public void setSelectedFilter(FoodFilterModel foodFilterModel) {
        SharedPreferences.Editor edit = FoodApplication.getContext().getSharedPreferences("preference_camera", Context.MODE_PRIVATE).edit();
        edit.putInt("selectedFilter", foodFilterModel.id);
        edit.apply();
    }

    public void removeNewMark(FoodFilterListModel foodFilterListModel) {
        if (newMarkList == null) {
            newMarkList = getNewMarkList();
        }
        // Clears the flag on the list item as well as in the stored set, so the list model and the
        // preferences agree.
        foodFilterListModel.newMark = false;
        // Ids are kept as decimal strings, e.g. 12 becomes "12". Removing an absent id leaves the
        // set unchanged, but the set is still rewritten.
        newMarkList.remove(String.format("%d", Integer.valueOf(foodFilterListModel.foodFilterModel.id)));
        SharedPreferences.Editor edit = FoodApplication.getContext().getSharedPreferences("preference_camera", Context.MODE_PRIVATE).edit();
        // A fresh copy is written, so the value handed to the editor is not the cached set that
        // later calls mutate.
        edit.putStringSet("filterNewMarkList", new HashSet<String>(newMarkList));
        edit.apply();
    }

    public void saveSelectedFilterModel(FoodFilterListModel foodFilterListModel) {
        // The filter id and the list model type are saved in two separate apply calls.
        setSelectedFilter(foodFilterListModel.foodFilterModel);
        FoodFilterListModel.FoodFilterListModelType foodFilterListModelType = foodFilterListModel.foodFilterListModelType;
        SharedPreferences.Editor edit = FoodApplication.getContext().getSharedPreferences("preference_camera", Context.MODE_PRIVATE).edit();
        edit.putInt("selectedFilterModelType", foodFilterListModelType.ordinal());
        edit.apply();
    }

    public GalleryBlurEffectType getBlurType() {
        GalleryBlurEffectType galleryBlurEffectType = GalleryBlurEffectType.OFF;
        // A missing key reads as 0, the first constant's ordinal. A value that matches no ordinal
        // leaves the result at OFF.
        int i = FoodApplication.getContext().getSharedPreferences("preference_camera", Context.MODE_PRIVATE).getInt("blurType", 0);
        for (GalleryBlurEffectType galleryBlurEffectType2 : GalleryBlurEffectType.values()) {
            if (galleryBlurEffectType2.ordinal() == i) {
                galleryBlurEffectType = galleryBlurEffectType2;
            }
        }
        return galleryBlurEffectType;
    }

    public void setCameraId(int i) {
        SharedPreferences.Editor edit = FoodApplication.getContext().getSharedPreferences("preference_camera", Context.MODE_PRIVATE).edit();
        edit.putInt("cameraId", i);
        edit.apply();
    }

    public void setFilterTooltipShowCount(int i) {
        SharedPreferences.Editor edit = FoodApplication.getContext().getSharedPreferences("preference_camera", Context.MODE_PRIVATE).edit();
        // Overwrites the count directly, unlike the capped increment methods.
        edit.putInt("PREF_KEY_FILTER_TOOLTIP_SHOW_COUNT", i);
        edit.apply();
    }

    public AspectRatio2 getAspectRatio() {
        // TREE_TO_FOUR is both the default when nothing is saved and the fallback when the stored
        // index matches no constant.
        int i = AspectRatio2.TREE_TO_FOUR.index;
        int i2 = FoodApplication.getContext().getSharedPreferences("preference_camera", Context.MODE_PRIVATE).getInt("aspectRatio", i);
        for (AspectRatio2 aspectRatio : AspectRatio2.values()) {
            if (aspectRatio.index == i2) {
                return aspectRatio;
            }
        }
        return AspectRatio2.TREE_TO_FOUR;
    }

    public FlashMode getTimerType() {
        FlashMode timerType = FlashMode.OFF;
        // Looks up by the id field and keeps OFF when nothing matches. A missing key reads as 0,
        // which maps to whichever constant has id 0.
        int i = FoodApplication.getContext().getSharedPreferences("preference_camera", Context.MODE_PRIVATE).getInt("timerType", 0);
        for (FlashMode timerType2 : FlashMode.values()) {
            if (timerType2.id == i) {
                timerType = timerType2;
            }
        }
        return timerType;
    }

    public void setTimerType(FlashMode timerType) {
        SharedPreferences.Editor edit = FoodApplication.getContext().getSharedPreferences("preference_camera", Context.MODE_PRIVATE).edit();
        edit.putInt("timerType", timerType.id);
        edit.apply();
    }

    public void loadFilterPower(FoodFilterModel foodFilterModel) {
        SharedPreferences sharedPreferences = FoodApplication.getContext().getSharedPreferences("preference_camera", Context.MODE_PRIVATE);
        // The current powers serve as defaults, so a filter with no saved values keeps what it
        // already holds; the model is updated in place.
        foodFilterModel.filterPowerBackCamera = sharedPreferences.getFloat(Strings.newBuilder("filterPower_").append(foodFilterModel.id).toString(), foodFilterModel.filterPowerBackCamera);
        foodFilterModel.filterPowerFrontCamera = sharedPreferences.getFloat(Strings.newBuilder("filterPower_front_").append(foodFilterModel.id).toString(), foodFilterModel.filterPowerFrontCamera);
    }

    public void addNewMark(FoodFilterModel foodFilterModel) {
        if (newMarkList == null) {
            // Loads the cached set first, so the add goes into the same copy that removeNewMark
            // uses.
            newMarkList = getNewMarkList();
        }
        // Adding an id that is already present leaves the set the same, but the whole set is
        // rewritten either way.
        newMarkList.add(String.format("%d", Integer.valueOf(foodFilterModel.id)));
        SharedPreferences.Editor edit = FoodApplication.getContext().getSharedPreferences("preference_camera", Context.MODE_PRIVATE).edit();
        edit.putStringSet("filterNewMarkList", new HashSet<String>(newMarkList));
        edit.apply();
    }

    public void setImageQuality(QualityLevel level) {
        SharedPreferences.Editor edit = FoodApplication.getContext().getSharedPreferences("preference_camera", Context.MODE_PRIVATE).edit();
        // Stored by level id, which getImageQuality maps back to a constant.
        edit.putInt("imageQualityLevel", level.id);
        edit.apply();
    }
}
