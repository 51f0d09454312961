/*
 * RecyclerView adapter that shows a list of effect items and picks a holder class from each item's
 * view type. The type comes from the item itself and is matched against EffectType ordinals. All
 * three holders inflate the same layout, and binding forwards the item and its position to the
 * holder's update method.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hxt.caizhuanxianji.R;

import java.util.ArrayList;
import java.util.List;

public class EffectAdapter extends RecyclerView.Adapter {
    private List<TypedListItem> items = new ArrayList<>();

    public EffectAdapter() {
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The value must equal an EffectType ordinal for onCreateViewHolder to build a matching
        // holder.
        return this.items.get(position).getItemViewType();
    }

    /**
     * The cast relies on onCreateViewHolder producing FilterListBaseViewHolder subclasses for
     * every type it handles.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((FilterListBaseViewHolder) holder).update(items.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FilterListBaseViewHolder viewHolder = null;
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (viewType == EffectType.POWER_EFFECT.ordinal()) {
            View view = inflater.inflate(R.layout.gallery_recipe_detail_effect_item_view, parent, false);
            viewHolder = new PowerEffectViewHolder(view);
        } else if (viewType == EffectType.FOOD_FILTER.ordinal()) {
            View view = inflater.inflate(R.layout.gallery_recipe_detail_effect_item_view, parent, false);
            viewHolder = new FilterItemViewHolder(view);
        } else if (viewType == EffectType.BLUR_EFFECT.ordinal()) {
            View view = inflater.inflate(R.layout.gallery_recipe_detail_effect_item_view, parent, false);
            viewHolder = new BlurEffectViewHolder(view);
        }
        return viewHolder;
    }

    public void setItems(List<TypedListItem> items) {
        // Copies into the adapter's own list instead of keeping the caller's, so later changes to
        // the caller's list do not reach the adapter.
        this.items.clear();
        this.items.addAll(items);
    }
}
