/*
 * Builds the analytics payload that is logged when an edited photo is saved, and checks that a
 * saved video file exists. logRecipeSave fills one StringBuilder through Strings.appendFormatted,
 * passing "," with each KEY:value entry. The entries cover the selected food filter's icon name
 * and strength, the recipe's effects, the target type, the watermark state and whether the recipe
 * is a saved one. The finished string is sent as the Edit, top, save event. checkSavedVideo alerts
 * the user and returns false when the file is missing.
 */
package unnamed;

import android.app.Activity;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.gallery.galleryend.model.GalleryViewModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryBaseEffectModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryBlurEffectModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryBlurEffectType;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryColorEffectModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryPowerEffectModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.recipe.GalleryRecipeModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.recipe.GalleryRecipeModelType;

import java.io.File;

public class RecipeLogger {

    public static void logRecipeSave(GalleryRecipeModel recipeModel, GalleryViewModel model, int targetType) {
        final StringBuilder sb = new StringBuilder();

        // The selected food filter model is read twice here, so the model must have a selection,
        // or a NullPointerException is thrown before anything is logged.
        Strings.appendFormatted("FN:%s", new Object[] {model.getSelctedFoodFilterModel().foodFilterModel.getIconName()}, sb, ",");
        // The filter strength is scaled by 100 and truncated toward zero by the int cast, so 0.759
        // is logged as FS:75.
        Strings.appendFormatted("FS:%d", new Object[] {(int) (model.getSelctedFoodFilterModel().foodFilterModel.filterPowerEdit * 100)}, sb, ",");

        // With a null recipe, no effect entries are written, and the MF entry below falls back to
        // 0.
        if (recipeModel != null) {
            // Iterates by index over the recipe's effect models and skips null slots.
            for (int i = 0; i < recipeModel.galleryEffectModelManager.size(); i ++) {
                final GalleryBaseEffectModel gbem = recipeModel.galleryEffectModelManager.get(i);

                if (gbem == null) {
                    continue;
                }
                // Each key is chosen by the ordinal of the effect type enum, so reordering that
                // enum's constants changes which key an effect is logged under. Ordinals above 12
                // add nothing.
                switch (gbem.galleryEffectType.ordinal()) {
                    case 0:
                        // Each case looks the model up again with find by its type, instead of
                        // using gbem, and casts it to the class that matches the ordinal. A model
                        // of another class throws ClassCastException.
                        Strings.appendFormatted("BRG:%d", new Object[] {((GalleryPowerEffectModel) recipeModel.galleryEffectModelManager.find(gbem.galleryEffectType)).getPower()}, sb, ",");
                        break;
                    case 1:
                        Strings.appendFormatted("CNT:%d", new Object[] {((GalleryPowerEffectModel) recipeModel.galleryEffectModelManager.find(gbem.galleryEffectType)).getPower()}, sb, ",");
                        break;
                    case 2:
                        Strings.appendFormatted("SAT:%d", new Object[] {((GalleryPowerEffectModel) recipeModel.galleryEffectModelManager.find(gbem.galleryEffectType)).getPower()}, sb, ",");
                        break;
                    case 3:
                        // Color effects add two entries, the color type's name in lower case and
                        // its power, so a power of 40 yields CLR_SHS:40.
                        final GalleryColorEffectModel gcem = (GalleryColorEffectModel) recipeModel.galleryEffectModelManager.find(gbem.galleryEffectType);
                        Strings.appendFormatted("CLR_SH:%s", new Object[] {gcem.colorType.toString().toLowerCase()}, sb, ",");
                        Strings.appendFormatted("CLR_SHS:%d", new Object[] {gcem.power}, sb, ",");
                        break;
                    case 4:
                        // Uses the same two-entry pattern as the case above, but under the CLR_H
                        // and CLR_HS keys.
                        final GalleryColorEffectModel gcem1 = (GalleryColorEffectModel) recipeModel.galleryEffectModelManager.find(gbem.galleryEffectType);
                        Strings.appendFormatted("CLR_H:%s", new Object[] {gcem1.colorType.toString().toLowerCase()}, sb, ",");
                        Strings.appendFormatted("CLR_HS:%d", new Object[] {gcem1.power}, sb, ",");
                        break;
                    case 5:
                        Strings.appendFormatted("GRN:%d", new Object[] {((GalleryPowerEffectModel) recipeModel.galleryEffectModelManager.find(gbem.galleryEffectType)).getPower()}, sb, ",");
                        break;
                    case 6:
                        Strings.appendFormatted("HGH:%d", new Object[] {((GalleryPowerEffectModel) recipeModel.galleryEffectModelManager.find(gbem.galleryEffectType)).getPower()}, sb, ",");
                        break;
                    case 7:
                        Strings.appendFormatted("SHD:%d", new Object[] {((GalleryPowerEffectModel) recipeModel.galleryEffectModelManager.find(gbem.galleryEffectType)).getPower()}, sb, ",");
                        break;
                    case 8:
                        Strings.appendFormatted("SHP:%d", new Object[] {((GalleryPowerEffectModel) recipeModel.galleryEffectModelManager.find(gbem.galleryEffectType)).getPower()}, sb, ",");
                        break;
                    case 9:
                        Strings.appendFormatted("WRM:%d", new Object[] {((GalleryPowerEffectModel) recipeModel.galleryEffectModelManager.find(gbem.galleryEffectType)).getPower()}, sb, ",");
                        break;
                    case 10:
                        Strings.appendFormatted("FD:%d", new Object[] {((GalleryPowerEffectModel) recipeModel.galleryEffectModelManager.find(gbem.galleryEffectType)).getPower()}, sb, ",");
                        break;
                    case 11:
                        Strings.appendFormatted("VGN:%d", new Object[] {((GalleryPowerEffectModel) recipeModel.galleryEffectModelManager.find(gbem.galleryEffectType)).getPower()}, sb, ",");
                        break;
                    case 12:
                        final GalleryBlurEffectType type = ((GalleryBlurEffectModel) recipeModel.galleryEffectModelManager.find(gbem.galleryEffectType)).type;
                        // Blur logs BLR:l for LINE and BLR:c for CIRCLE, and any other blur type
                        // adds no entry.
                        if (type == GalleryBlurEffectType.LINE) {
                            Strings.appendFormatted("BLR:l", new Object[0], sb, ",");
                        } else if (type == GalleryBlurEffectType.CIRCLE) {
                            Strings.appendFormatted("BLR:c", new Object[0], sb, ",");
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        // The target type is boxed and printed through %s, so a target of 0 yields MT:0.
        Strings.appendFormatted("MT:%s", new Object[] {targetType}, sb, ",");
        final SettingPreferences pref = SettingPreferences.getInstance();
        // The watermark is reported as on only when the preference is enabled and targetType is 0.
        // This entry is appended directly with its own trailing comma instead of going through
        // appendFormatted.
        sb.append(String.format("WM:%s,", pref.isWaterMark() && targetType == 0 ? "on" : "off"));

        if (recipeModel != null) {
            // MF is the last entry and has no trailing comma. It is 1 for a SAVED recipe and 0
            // otherwise, including when there is no recipe.
            sb.append(String.format("MF:%s", recipeModel.galleryRecipeModelType == GalleryRecipeModelType.SAVED ? "1" : "0"));
        } else {
            sb.append(String.format("MF:%s", 0));
        }

        EditLogger.logEventWithValue("Edit", "top", "save", sb.toString());
    }

    /**
     * Returns true when the file exists. Otherwise it shows the video-save-failure alert with an
     * OK button and returns false.
     */
    public static boolean checkSavedVideo(File cameraPhotoFile, Activity activity) {
        if (!cameraPhotoFile.exists()) {
            Strings.showDialog(Strings.createDialogBuilder(activity, R.string.videoend_alert_video_save_fail), R.string.common_ok, new SimpleLifecycleCallbacks(), true);
            return false;
        }
        return true;
    }

}
