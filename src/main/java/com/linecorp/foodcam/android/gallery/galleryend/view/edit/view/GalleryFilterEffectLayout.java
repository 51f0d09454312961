/*
 * Shows the gallery filter picker as a horizontal list plus a filter-strength seek bar, both
 * driven by the GalleryViewModel and its foodFilterListManager. setUp must run first: it creates
 * the adapter, layout manager, seek bar range and scroll-to-top button. animateFilterControl keeps
 * the seek bar in step with the selection, shows it with a fade and a 37dp list slide when a real
 * filter is chosen, hides it when the no-filter entry is chosen, and scrolls to the selection. The
 * refresh and reset methods rebuild the adapter items from the list manager.
 * resetFavoriteSelection and selectFilterTab write to the FoodPreferences singleton.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.view;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.FilterListAdapter;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.item.FilterListItemFactory;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model.FoodFilterListModel;
import com.linecorp.foodcam.android.filter.model.FoodFilterModel;
import com.linecorp.foodcam.android.filter.model.FoodFilterModelManager;
import com.linecorp.foodcam.android.gallery.galleryend.model.GalleryViewModel;
import com.linecorp.foodcam.android.infra.widget.CenterLayoutManager;
import com.linecorp.foodcam.android.infra.widget.FoodiePowerSeekBar;

import java.util.List;

import unnamed.BaseBinding;
import unnamed.DensityUtil;
import unnamed.FoodPreferences;
import unnamed.TypedListItem;
import unnamed.ViewAnimationHelper;

public class GalleryFilterEffectLayout extends FrameLayout {
    public interface GalleryFilterListener {
        void onFilterPositionChanged(int page, boolean force);
        void onClickFilter(FoodFilterListModel filterListModel);
    }

    private Activity owner;

    /**
     * Package-private so the listener classes built with this layout can reach the binding, the
     * view model and the adapter.
     */
    BaseBinding binding;
    GalleryFilterListener listener;
    GalleryViewModel model;
    FilterListAdapter adapter;

    private FoodiePowerSeekBar.OnPowerChangeListener seekBarListener = new FilterStrengthSeekBarListener(this);

    private FilterListAdapter.Listener adapterListener = new FilterListClickListener(this);

    public GalleryFilterEffectLayout(Context context) {
        super(context);
        View view = inflate(getContext(), R.layout.gallery_filter_effect_layout, null);
        addView(view);
    }

    @Override
    public void addView(View child) {
        super.addView(child);

        binding = DataBindingUtil.bind(child);
    }

    /**
     * Positions come from the list manager's toPosition, so the adapter items must have been built
     * from the same manager for the scroll to land on the right row.
     */
    public void scrollToFilter(boolean smooth, FoodFilterListModel model) {
        if (smooth) {
            binding.recyclerView.smoothScrollToPosition(this.model.foodFilterListManager.toPosition(model));
        } else {
            binding.recyclerView.scrollToPosition(this.model.foodFilterListManager.toPosition(model));
        }
    }

    /**
     * If the saved selection is a Favorite entry whose filter id equals focusFilterId, the saved
     * selection is stored again as a plain Filter entry with the same filter model. For example, a
     * saved Favorite with id 7 and focusFilterId 7 becomes a Filter entry for filter 7, and any
     * other type or id leaves the preference unchanged.
     */
    final void resetFavoriteSelection(int focusFilterId) {
        FoodFilterModel foodFilterModel = FoodPreferences.getInstance().getSelectedFilterModel();
        FoodFilterListModel.FoodFilterListModelType type = FoodPreferences.getInstance().getSelectedFilterModelType();

        if (type == FoodFilterListModel.FoodFilterListModelType.Favorite && foodFilterModel.id == focusFilterId) {
            FoodPreferences.getInstance().saveSelectedFilterModel(
                    new FoodFilterListModel(FoodFilterListModel.FoodFilterListModelType.Filter, foodFilterModel));
        }
    }

    /**
     * Static so the adapter and animation listeners can rebuild the list from the manager and swap
     * the items in with the adapter's animation.
     */
    static void reloadFilterItemsWithAnimation(GalleryFilterEffectLayout layout) {
        layout.model.getFoodFilterListManager().makeFoodFilterModel();
        List<TypedListItem> items = FilterListItemFactory.createCameraFilterListViewItems(layout.model.foodFilterListManager);
        layout.adapter.setItemsWithAnimation(items);
    }

    final void selectFilterTab() {
        FoodPreferences.getInstance().setFilterTooltipShowCount(3);
    }

    public void animateFilterControl(boolean smooth) {
        FoodFilterListModel selctedFoodFilterModel = model.getSelctedFoodFilterModel();
        if (selctedFoodFilterModel.foodFilterModel.id != FoodFilterModelManager.INSTANCE.getNoFilter().id) {
            // Maps the 0..1 edit strength onto the 0..100 bar, truncating: 0.755 gives 75. The
            // no-filter entry keeps the bar's last value.
            int progress = (int)(selctedFoodFilterModel.foodFilterModel.filterPowerEdit * 100f);
            binding.powerSeekBar.setEffectiveProgress(progress);
        }

        // Three cases. A real filter with the bar hidden fades the bar in and slides the list by a
        // negative 37dp over 200. The no-filter entry with the bar visible fades the bar out and
        // either slides the list by a positive 37dp or jumps straight to the row. Any other state
        // only scrolls to the selection.
        if (selctedFoodFilterModel.foodFilterModel.id != FoodFilterModelManager.INSTANCE.getNoFilter().id && binding.powerSeekBar.getVisibility() == GONE) {
            Animation animation = AnimationUtils.loadAnimation(owner, R.anim.filter_control_fade_in);
            binding.powerSeekBar.setVisibility(VISIBLE);
            binding.powerSeekBar.startAnimation(animation);

            int distance = DensityUtil.dpToPx(37.0f);
            // The end listener receives smooth and the selected model, so the scroll is left to
            // the listener after the slide.
            ViewAnimationHelper.translateView(binding.recyclerView, -distance, 0, 200, new FilterAnimationEndListener(this, smooth, selctedFoodFilterModel));
        } else if (selctedFoodFilterModel.foodFilterModel.id == FoodFilterModelManager.INSTANCE.getNoFilter().id && binding.powerSeekBar.getVisibility() == VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(owner, R.anim.filter_control_fade_out);
            binding.powerSeekBar.setVisibility(GONE);
            binding.powerSeekBar.startAnimation(animation);

            if (smooth) {
                int distance = DensityUtil.dpToPx(37.0f);
                ViewAnimationHelper.translateView(binding.recyclerView, distance, 0, 200, new FilterAnimationEndListenerAlt(this, smooth, selctedFoodFilterModel));
            } else {
                // In the non-smooth case any running list animation is cancelled and the list is
                // made visible before the direct scroll.
                binding.recyclerView.clearAnimation();
                binding.recyclerView.setVisibility(VISIBLE);

                scrollToFilter(false, selctedFoodFilterModel);
            }
        } else {
            scrollToFilter(smooth, selctedFoodFilterModel);
        }
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    public void refreshFilterList() {
        FoodFilterListModel selctedFoodFilterModel = model.getSelctedFoodFilterModel();
        // With no selection there is nothing to look up again in the rebuilt list, so the refresh
        // is skipped.
        if (selctedFoodFilterModel == null) return;

        model.getFoodFilterListManager().makeFoodFilterModel();

        adapter.setItems(FilterListItemFactory.createCameraFilterListViewItems(model.foodFilterListManager));
        adapter.notifyDataSetChanged();

        // The old selection is turned into a position and read back from the rebuilt manager, so
        // the view model points at an object from the new list.
        FoodFilterListModel newModel = model.getFoodFilterListManager().find(
                model.getFoodFilterListManager().toPosition(selctedFoodFilterModel));

        model.setSelectedFoodFilterModel(newModel);
        // Jumps to the last row first, and animateFilterControl(true) then scrolls smoothly back
        // to the selection.
        binding.recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        animateFilterControl(true);
    }

    public void resetFilterItems() {
        adapter.setItems(FilterListItemFactory.createCameraFilterListViewItems(model.foodFilterListManager));
        adapter.notifyDataSetChanged();
    }

    public void setUp(GalleryViewModel model, GalleryFilterListener listener, Activity owner) {
        this.listener = listener;
        this.model = model;
        this.owner = owner;

        adapter = new FilterListAdapter(getContext(),
                FilterListItemFactory.createGalleryFilterListViewItems(model.foodFilterListManager),
                model, adapterListener);

        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // The bar runs from 0 to 100, starts full and stays hidden until animateFilterControl
        // finds a real filter selected.
        binding.powerSeekBar.setMax(100);
        binding.powerSeekBar.setEffectiveProgress(100);
        binding.powerSeekBar.setOnSeekBarChangeListener(seekBarListener);
        binding.powerSeekBar.setVisibility(GONE);

        // The button scrolls the list back to the first row and hides itself.
        binding.scrollToTopButton.setOnClickListener((v) -> {
            binding.recyclerView.smoothScrollToPosition(0);
            binding.scrollToTopButton.setVisibility(GONE);
        });
    }

    public GalleryFilterEffectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(getContext(), R.layout.gallery_filter_effect_layout, null);
        addView(view);
    }
}
