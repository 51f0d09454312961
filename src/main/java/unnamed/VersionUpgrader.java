/*
 * Runs one-time preference migrations when the app's version code differs from the one stored by
 * the previous run. migrateFromVersion reads the stored code, returns early if it equals the
 * current code, applies each step whose range contains the stored code, and stores the current
 * code last, so the steps run once per upgrade. Later steps may overwrite earlier ones, and one
 * step changes the shared static defaultFilterList in place.
 */
package unnamed;

import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model.FoodFilterListModel;
import com.linecorp.foodcam.android.filter.model.FoodFilterModelManager;
import com.linecorp.foodcam.android.infra.model.FilterPresets;

import java.util.Locale;

public class VersionUpgrader {
    int savedVersion;
    int currentVersion;

    /**
     * Public, static and mutable; the migration replaces its filter model, so every reader of this
     * field sees the change.
     */
    public static FoodFilterListModel defaultFilterList = new FoodFilterListModel(FoodFilterListModel.FoodFilterListModelType.Filter, FilterPresets.DEFAULT);

    // Applies upgrade steps based on the version code stored by the previous install
    public void migrateFromVersion() {
        savedVersion = AppPreferences.getInstance().getVersionCode();

        // A stored code of 0 logs the initialize event; steps guarded by savedVersion > 0 skip it,
        // but the locale step still runs.
        if (savedVersion == 0) {
            EditLogger.sendEvent("App", "launch", "initialize");
        }

        currentVersion = ProgressUtils.getAppVersionCode();

        if (savedVersion == currentVersion) {
            return;
        }

        if (savedVersion > 0 && savedVersion < 102) {
            SettingPreferences.getInstance().setWaterMark(false);
        }

        Locale locale = Locale.getDefault();

        // Runs after the earlier watermark step with no > 0 guard; e.g. a stored 90 on a device
        // whose default country matches Locale.CHINA turns the watermark off and then on again.
        if (this.savedVersion < 162 && Locale.CHINA.getCountry().equals(locale.getCountry())) {
            SettingPreferences.getInstance().setWaterMark(true);
        }

        // Image quality becomes LOW in silent mode, otherwise HIGH at device level LEVEL_S or
        // above and MIDDLE below it.
        if (savedVersion > 0 && savedVersion < 240) {
            if (!SettingPreferences.getInstance().isSilentMode()) {
                if (DeviceInfoPrefs.getInstance().getDeviceLevelType().level >= CameraConfig.DeviceLevel.LEVEL_S.level) {

                    FoodPreferences.getInstance().setImageQuality(QualityLevel.HIGH);
                } else {
                    FoodPreferences.getInstance().setImageQuality(QualityLevel.MIDDLE);
                }
            } else {
                FoodPreferences.getInstance().setImageQuality(QualityLevel.LOW);
            }

            // A selected filter with id 110 is replaced by the model for FilterPresets.DEFAULT.
            if(FoodPreferences.getInstance().getSelectedFilterId() == 110){
                FoodPreferences.getInstance().setSelectedFilter(FoodFilterModelManager.INSTANCE.fromId(FilterPresets.DEFAULT.id));
            }
        }

        // Needs a stored code of at least 50 rather than merely above 0; sets the filter button
        // mark, marks the 18 filters with ids 143 to 160 as new, and makes id 143 the default
        // list's filter.
        if (savedVersion >= 50 && savedVersion < 280) {
            FoodPreferences.getInstance().setFilterButtonNewMark(true);

            FoodPreferences.getInstance().addNewMark(FoodFilterModelManager.INSTANCE.fromId(143));
            FoodPreferences.getInstance().addNewMark(FoodFilterModelManager.INSTANCE.fromId(144));
            FoodPreferences.getInstance().addNewMark(FoodFilterModelManager.INSTANCE.fromId(145));
            FoodPreferences.getInstance().addNewMark(FoodFilterModelManager.INSTANCE.fromId(146));
            FoodPreferences.getInstance().addNewMark(FoodFilterModelManager.INSTANCE.fromId(147));
            FoodPreferences.getInstance().addNewMark(FoodFilterModelManager.INSTANCE.fromId(148));
            FoodPreferences.getInstance().addNewMark(FoodFilterModelManager.INSTANCE.fromId(149));
            FoodPreferences.getInstance().addNewMark(FoodFilterModelManager.INSTANCE.fromId(150));
            FoodPreferences.getInstance().addNewMark(FoodFilterModelManager.INSTANCE.fromId(151));
            FoodPreferences.getInstance().addNewMark(FoodFilterModelManager.INSTANCE.fromId(152));
            FoodPreferences.getInstance().addNewMark(FoodFilterModelManager.INSTANCE.fromId(153));
            FoodPreferences.getInstance().addNewMark(FoodFilterModelManager.INSTANCE.fromId(154));
            FoodPreferences.getInstance().addNewMark(FoodFilterModelManager.INSTANCE.fromId(155));
            FoodPreferences.getInstance().addNewMark(FoodFilterModelManager.INSTANCE.fromId(156));
            FoodPreferences.getInstance().addNewMark(FoodFilterModelManager.INSTANCE.fromId(157));
            FoodPreferences.getInstance().addNewMark(FoodFilterModelManager.INSTANCE.fromId(158));
            FoodPreferences.getInstance().addNewMark(FoodFilterModelManager.INSTANCE.fromId(159));
            FoodPreferences.getInstance().addNewMark(FoodFilterModelManager.INSTANCE.fromId(160));

            defaultFilterList.foodFilterModel = FoodFilterModelManager.INSTANCE.fromId(143);

        }
        if (savedVersion > 0 && savedVersion < 300) {
            FoodPreferences.getInstance().setUserFilterTooltipShown();
        }

        // Written last, so if any step above throws, the old code stays and the whole migration
        // runs again on the next call.
        AppPreferences.getInstance().setVersionCode(currentVersion);

    }
}
