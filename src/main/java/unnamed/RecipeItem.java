package unnamed;

import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.recipe.GalleryRecipeModel;

/**
 * One saved recipe in the recipe strip: the recipe, whether it is selected, and whether it was just
 * added (it pops in once).
 */
public class RecipeItem extends TypedListItem {
    private final GalleryRecipeModel media;
    private boolean selected;
    private boolean needsAnimation;

    public RecipeItem(GalleryRecipeModel media) {
        this.media = media;
    }

    public GalleryRecipeModel getMedia() {
        return media;
    }

    @Override
    public int getItemViewType() {
        return ItemType.SAVED.ordinal();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setNewlyAdded(boolean newlyAdded) {
        this.needsAnimation = newlyAdded;
    }

    public boolean needsAnimation() {
        return needsAnimation;
    }

    public void setNeedsAnimation(boolean needsAnimation) {
        this.needsAnimation = needsAnimation;
    }
}
