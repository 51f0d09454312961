/*
 * Binds a regular filter row. update() sets the name and rounded thumbnail and connects taps and
 * long presses to the adapter's Listener. It then refreshes four display states in turn: favorite
 * markers from FilterFavoriteDBManager, the selection highlight from the shared
 * FilterListModeInterface, the new marker from the item's flag, and the group bar and shadow from
 * the filter's own fields. A long press on any filter except the original toggles the favorite
 * markers at once, blinking when adding, before the listener is told.
 */
package com.linecorp.foodcam.android.filter.adapter.filterListAdapter.viewHolder;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.FilterListAdapter;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.item.FilterListItem;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model.FilterListModeInterface;
import com.linecorp.foodcam.android.filter.db.FilterFavoriteDBManager;

import unnamed.ConstrainedViewBinding;
import unnamed.DensityUtil;
import unnamed.GlideApp;
import unnamed.FilterListBaseViewHolder;
import unnamed.ThumbnailKey;
import unnamed.ImageRequestOptions;

public class FilterListViewHolder extends FilterListBaseViewHolder<FilterListItem> {
    private ConstrainedViewBinding filterListViewBinding;

    private FilterListModeInterface filterListModeInterface;
    private FilterListAdapter.Listener listener;
    /**
     * Loaded once per holder and reused for every long press on the rows this holder binds.
     */
    private final Animation favoriteAnimation;

    public FilterListViewHolder(View itemView, Context context, FilterListModeInterface filterListModeInterface, FilterListAdapter.Listener listener) {
        super(itemView);

        filterListViewBinding = DataBindingUtil.bind(itemView);
        this.filterListModeInterface = filterListModeInterface;
        this.listener = listener;
        favoriteAnimation = AnimationUtils.loadAnimation(context, R.anim.filter_favorite_blink);
    }

    /**
     * Queries the favorite database by filter id on each call, so the answer follows the latest
     * stored state.
     */
    private boolean isFavorite(FilterListItem item) {
        return FilterFavoriteDBManager.INSTRANCE.getFilterFavoriteDB().hasId(item.getFoodFilterModel().foodFilterModel.id);
    }

    private void setViewPropertyByFavorite(FilterListItem item) {
        filterListViewBinding.topDivider.setVisibility(isFavorite(item) ? View.VISIBLE : View.GONE);
        filterListViewBinding.closeImage.setVisibility(isFavorite(item) ? View.VISIBLE : View.GONE);
    }

    private void setViewPropertyByNewState(FilterListItem item) {
        if(item.getFoodFilterModel().newMark) {
            filterListViewBinding.shareImage.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the marker's space reserved in the layout.
            filterListViewBinding.shareImage.setVisibility(View.INVISIBLE);
        }
    }

    private void setViewPropertyBySelectedState(FilterListItem item) {
        // Selection needs both the filter id and the list model type to match. A filter selected
        // with the same id but a different list model type is not highlighted here.
        boolean isSelected = (filterListModeInterface.getSelctedFoodFilterModel().foodFilterModel.id == item.getFoodFilterModel().foodFilterModel.id
                && filterListModeInterface.getSelctedFoodFilterModel().foodFilterListModelType == item.getFoodFilterModel().foodFilterListModelType);

        if (isSelected) {
            filterListViewBinding.overlayView.setVisibility(View.VISIBLE);
            // The original filter gets its own highlight drawable.
            if(filterListModeInterface.getSelctedFoodFilterModel().foodFilterModel.isOriginal()) {
                filterListViewBinding.overlayView.setBackgroundResource(R.drawable.take_filter_selected_original);
            }else {
                filterListViewBinding.overlayView.setBackgroundResource(R.drawable.take_filter_selected);
            }
            filterListViewBinding.titleText.setBackgroundResource(R.drawable.filter_list_name_bg_selected);
            filterListViewBinding.titleText.setTextColor(Color.WHITE);
        } else {
            filterListViewBinding.overlayView.setVisibility(View.GONE);
            filterListViewBinding.titleText.setBackgroundResource(R.drawable.filter_list_name_bg);
            filterListViewBinding.titleText.setTextColor(Color.parseColor("#666666"));
        }
    }

    private void setViewSpace(FilterListItem item) {
        // The bottom bar marks the start of each group after the first. For example, the first
        // filter of the second group shows it, but the first filter of the first group and every
        // later filter in a group do not.
        boolean needGradient = item.getFoodFilterModel().foodFilterModel.isFirstFilterInGroup && !item.getFoodFilterModel().foodFilterModel.isFirstGroup;

        filterListViewBinding.bottomBar.setVisibility(needGradient ? View.VISIBLE : View.GONE);

        boolean isOriginal = item.getFoodFilterModel().foodFilterModel.isOriginal();
        filterListViewBinding.shadowView.setVisibility(isOriginal ? View.VISIBLE : View.GONE);
    }

    @Override
    public void update(FilterListItem item) {
        filterListViewBinding.titleText.setText(item.getFoodFilterModel().foodFilterModel.getIconName());

        GlideApp.withView(filterListViewBinding.iconImage)
                .loadResource(item.getFoodFilterModel().foodFilterModel.filterThumbId)
                .applyOptions(new ImageRequestOptions()
                        .withTransformation(new RoundedCornersTransformation(DensityUtil.dpToPx(2.0f), 0, RoundedCornersTransformation.CornerType.TOP))
                        .withSignature(new ThumbnailKey(item.getFoodFilterModel().foodFilterModel.filterThumbId)))
                .intoView(filterListViewBinding.iconImage);


        // Listeners are set again on every bind, because a recycled holder must act on its current
        // item.
        filterListViewBinding.containerLayout.setOnClickListener((View v) -> {
            listener.onClickFilter(item.getFoodFilterModel());
        });

        filterListViewBinding.containerLayout.setOnLongClickListener((View v) -> {
            // Long presses on the original filter do nothing, and returning false leaves the event
            // unconsumed.
            if (!item.getFoodFilterModel().foodFilterModel.isOriginal()) {
                // isFavorite is read before the listener runs, so it reflects the state before
                // this press toggles it.
                if(!isFavorite(item)){
                    filterListViewBinding.topDivider.setVisibility(View.VISIBLE);
                    filterListViewBinding.closeImage.setVisibility(View.VISIBLE);
                    filterListViewBinding.closeImage.startAnimation(favoriteAnimation);
                }else{
                    filterListViewBinding.closeImage.clearAnimation();
                    filterListViewBinding.closeImage.setVisibility(View.GONE);
                    filterListViewBinding.topDivider.setVisibility(View.GONE);
                }
                // The listener is called after the markers change, so the row already shows the
                // toggled state.
                listener.onLongClickFilter(item.getFoodFilterModel());
                return true;
            }
            return false;
        });

        // Each state helper sets both of its branches, so a recycled view keeps no visibility or
        // color from its previous item.
        setViewPropertyByFavorite(item);
        setViewPropertyBySelectedState(item);
        setViewPropertyByNewState(item);
        setViewSpace(item);
    }
}
