/*
 * Binds a row in the favorites section of the filter list, using the same layout binding as the
 * regular filter rows. update() sets the name and thumbnail and forwards taps and long presses to
 * the adapter's Listener as favorite events. It always shows the favorite markers and hides the
 * new marker. Last, it highlights the row if it matches the filter selected in the shared
 * FilterListModeInterface.
 */
package com.linecorp.foodcam.android.filter.adapter.filterListAdapter.viewHolder;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.view.View;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.FilterListAdapter;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.item.FilterListFavoriteItem;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model.FilterListModeInterface;

import unnamed.ConstrainedViewBinding;
import unnamed.DensityUtil;
import unnamed.GlideApp;
import unnamed.FilterListBaseViewHolder;
import unnamed.ThumbnailKey;
import unnamed.ImageRequestOptions;

public class FilterListFavoriteViewHolder extends FilterListBaseViewHolder<FilterListFavoriteItem> {

    /**
     * Bound once to the item view in the constructor and reused on every rebind.
     */
    private ConstrainedViewBinding filterListViewBinding;

    private FilterListModeInterface filterListModeInterface;
    private FilterListAdapter.Listener listener;

    public FilterListFavoriteViewHolder(View itemView, Context context, FilterListModeInterface filterListModeInterface, FilterListAdapter.Listener listener) {
        super(itemView);

        filterListViewBinding = DataBindingUtil.bind(itemView);
        this.filterListModeInterface = filterListModeInterface;
        this.listener = listener;
    }

    /**
     * A row counts as selected only when both the filter id and the list model type match. For
     * example, if the selected filter and this row both have id 5 but different list model types,
     * this row stays plain.
     */
    private void setViewPropertyBySelectedState(FilterListFavoriteItem item) {
        boolean isSelected = (filterListModeInterface.getSelctedFoodFilterModel().foodFilterModel.id == item.getFoodFilterModel().foodFilterModel.id
                && filterListModeInterface.getSelctedFoodFilterModel().foodFilterListModelType == item.getFoodFilterModel().foodFilterListModelType);

        if (isSelected) {
            filterListViewBinding.overlayView.setVisibility(View.VISIBLE);

            filterListViewBinding.overlayView.setBackgroundResource(R.drawable.take_filter_selected);
            filterListViewBinding.titleText.setBackgroundResource(R.drawable.filter_list_name_bg_selected);
            filterListViewBinding.titleText.setTextColor(Color.WHITE);
        } else {
            // The unselected branch restores the plain background and grey text, which resets a
            // recycled view last bound as selected.
            filterListViewBinding.overlayView.setVisibility(View.GONE);
            filterListViewBinding.titleText.setBackgroundResource(R.drawable.filter_list_name_bg);
            filterListViewBinding.titleText.setTextColor(Color.parseColor("#666666"));
        }
    }

    @Override
    public void update(FilterListFavoriteItem item) {
        filterListViewBinding.titleText.setText(item.getFoodFilterModel().foodFilterModel.getIconName());

        GlideApp.withView(filterListViewBinding.iconImage)
                .loadResource(item.getFoodFilterModel().foodFilterModel.filterThumbId)
                .applyOptions(new ImageRequestOptions()
                        .withTransformation(new RoundedCornersTransformation(DensityUtil.dpToPx(2.0f), 0, RoundedCornersTransformation.CornerType.TOP))
                        .withSignature(new ThumbnailKey(item.getFoodFilterModel().foodFilterModel.filterThumbId)))
                .intoView(filterListViewBinding.iconImage);

        filterListViewBinding.containerLayout.setOnClickListener((View v) -> {
            listener.onClickFavorite(item.getFoodFilterModel());
        });

        filterListViewBinding.containerLayout.setOnLongClickListener((View v) -> {

            listener.onLongClickFavorite(item.getFoodFilterModel());
            // Returning true consumes the long press, so no click fires after it.
            return true;
        });

        // Favorite rows always show topDivider and closeImage and never shareImage, while regular
        // rows decide these per item.
        filterListViewBinding.topDivider.setVisibility(View.VISIBLE);
        filterListViewBinding.closeImage.setVisibility(View.VISIBLE);
        filterListViewBinding.shareImage.setVisibility(View.GONE);

        setViewPropertyBySelectedState(item);
    }
}
