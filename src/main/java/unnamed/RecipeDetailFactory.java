/*
 * Returns a new list of detail items for a recipe, empty when the recipe is null, with the filter
 * item first when one applies.
 */
package unnamed;

import com.linecorp.foodcam.android.filter.model.FoodFilterModelManager;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.manager.GalleryEffectModelManager;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryBaseEffectModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryBlurEffectModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.recipe.GalleryRecipeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the detail strip of a recipe: its filter (unless it is the no-filter entry), then each
 * tool it changes, the blur last.
 */
public class RecipeDetailFactory {
    private RecipeDetailFactory() {
    }

    public static List<TypedListItem> createDetailItems(GalleryRecipeModel recipe) {
        List<TypedListItem> items = new ArrayList<>();
        if (recipe == null) {
            return items;
        }
        // Each link is null-checked before use; the filter is left out when its id equals the
        // no-filter entry's id.
        if (recipe.getFoodFilterListModel() != null && recipe.getFoodFilterListModel().foodFilterModel != null
                && recipe.getFoodFilterListModel().foodFilterModel.id != FoodFilterModelManager.INSTANCE.getNoFilter().id) {
            items.add(new FoodFilterItem(recipe.getFoodFilterListModel().foodFilterModel));
        }
        GalleryEffectModelManager effects = recipe.galleryEffectModelManager;
        BlurEffectItem blur = null;
        if (effects != null) {
            for (int i = 0; i < effects.size(); i++) {
                GalleryBaseEffectModel model = effects.get(i);
                // Null slots and models whose isEdited is false add nothing.
                if (model == null || !model.isEdited()) {
                    continue;
                }
                if (model instanceof GalleryBlurEffectModel) {
                    // Held back and appended after the loop so blur comes last; if several blur
                    // models are edited, only the last one is kept.
                    blur = new BlurEffectItem((GalleryBlurEffectModel) model);
                } else {
                    items.add(new PowerEffectItem(model));
                }
            }
        }
        if (blur != null) {
            items.add(blur);
        }
        // Example: effects A (edited), blur (edited), B (unedited), C (edited) give filter, A, C,
        // blur.
        return items;
    }
}
