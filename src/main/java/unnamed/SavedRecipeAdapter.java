/*
 * RecyclerView adapter for saved recipe items. Each item picks its own view type, and binding
 * hands the item and its position to the holder's update. The click listener has to be set before
 * holders are created, because it is passed into each holder when the holder is built.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hxt.caizhuanxianji.R;

import java.util.ArrayList;
import java.util.List;

public class SavedRecipeAdapter extends RecyclerView.Adapter {

    private List<RecipeItem> items = new ArrayList<>();
    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterListBaseViewHolder vh = (FilterListBaseViewHolder) holder;
        vh.update(items.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        RecyclerView.ViewHolder viewHolder = null;

        // For any other view type this returns null, so every item must report ItemType.SAVED's
        // ordinal.
        if (viewType == ItemType.SAVED.ordinal()) {
            View view = inflater.inflate(R.layout.gallery_recipe_saved_item_view, parent, false);
            viewHolder = new GalleryItemViewHolder(view, listener);
        }

        return viewHolder;
    }

    public void setItems(List<RecipeItem> items) {
        // Copies into the owned list and does not notify the RecyclerView; passing the list from
        // getItems would clear it first and leave it empty.
        this.items.clear();
        this.items.addAll(items);
    }

    public List<RecipeItem> getItems() {
        return items;
    }

    @Nullable
    public RecipeItem getItem(int position) {
        // Only the upper bound is checked; a negative position still throws from List.get.
        if (position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
