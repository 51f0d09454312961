package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The base RecipeItemBinding is generated against: the highlight colour list binding.
 */
public abstract class RecipeItemBindingBase extends GalleryHighlightColorListBinding {

    protected RecipeItemBindingBase(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount, recyclerView);
    }
}
