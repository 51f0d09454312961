package unnamed;

import android.view.View;

/**
 * A tap on a saved recipe: reports the holder's position to the recipe list.
 */
class RecipeItemClickListener implements View.OnClickListener {
    final GalleryItemViewHolder holder;
    final SavedRecipeAdapter.OnItemClickListener listener;

    RecipeItemClickListener(GalleryItemViewHolder holder, SavedRecipeAdapter.OnItemClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null && holder.position >= 0) {
            listener.onItemClick(holder.position);
        }
    }
}
