/*
 * Shows one favorite filter row and lets the user reorder it by dragging. Touching the drag handle
 * asks the adapter listener to start a drag with this holder, while startDrag and clearDrag show
 * and hide the drag background and indicator. update redraws the row from an item and remembers it
 * so getFoodFilterManagementModel can return its model later.
 */
package com.linecorp.foodcam.android.filter.adapter.filterManagementAdapter.viewHolder;

import android.databinding.DataBindingUtil;
import android.view.MotionEvent;
import android.view.View;

import com.linecorp.foodcam.android.filter.adapter.filterManagementAdapter.FilterManagementAdapter;
import com.linecorp.foodcam.android.filter.adapter.filterManagementAdapter.item.FilterManagementFavoriteFilterItem;
import com.linecorp.foodcam.android.filter.adapter.filterManagementAdapter.model.FoodFilterManagementModel;

import unnamed.CornerTransformation;
import unnamed.DensityUtil;
import unnamed.GlideApp;
import unnamed.FavoriteItemBinding;
import unnamed.FilterListBaseViewHolder;
import unnamed.RequestOptions;

public class FilterManagmentFavoriteViewHolder extends FilterListBaseViewHolder<FilterManagementFavoriteFilterItem> {

    private FavoriteItemBinding filterManagementFavoriteViewBinding;
    private FilterManagementFavoriteFilterItem item;
    private FilterManagementAdapter.Listener listener;

    public FilterManagmentFavoriteViewHolder(View itemView, FilterManagementAdapter.Listener listener) {
        super(itemView);
        filterManagementFavoriteViewBinding = DataBindingUtil.bind(itemView);
        this.listener = listener;
        filterManagementFavoriteViewBinding.dragHandle.setOnTouchListener(onTouchListener);

    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor attaches it to the drag handle.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                listener.onStartDrag(FilterManagmentFavoriteViewHolder.this);
            }
            // Returning false leaves the touch unconsumed; only ACTION_DOWN starts a drag, and
            // later moves are not handled here.
            return false;
        }
    };

    public void clearDrag() {
        filterManagementFavoriteViewBinding.dragBackground.setVisibility(View.GONE);
        filterManagementFavoriteViewBinding.dragIndicator.setVisibility(View.GONE);
    }

    /**
     * item is set only in update, so this must not be called before the holder's first bind.
     */
    public FoodFilterManagementModel getFoodFilterManagementModel() {
        return item.getFoodFilterManagementModel();
    }

    public void startDrag() {
        filterManagementFavoriteViewBinding.dragBackground.setVisibility(View.VISIBLE);
        filterManagementFavoriteViewBinding.dragIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void update(FilterManagementFavoriteFilterItem item) {
        // Holders are reused, so overlay visibility and any horizontal offset left from earlier
        // use are reset before showing the new item.
        filterManagementFavoriteViewBinding.dragBackground.setVisibility(View.GONE);
        filterManagementFavoriteViewBinding.dragIndicator.setVisibility(View.GONE);
        filterManagementFavoriteViewBinding.itemContainer.setTranslationX(0.0f);

        // Loads the filter thumbnail with corners rounded by a 2 dp radius converted to pixels.
        GlideApp.with(filterManagementFavoriteViewBinding.thumbnailImage)
                .load(item.getFoodFilterManagementModel().filterType.filterThumbId)
                .apply(new RequestOptions().transform(new CornerTransformation(DensityUtil.dpToPx(2.f))))
                .into(filterManagementFavoriteViewBinding.thumbnailImage);

        filterManagementFavoriteViewBinding.nameText.setText(item.getFoodFilterManagementModel().filterType.getIconName());
        this.item = item;
    }
}
