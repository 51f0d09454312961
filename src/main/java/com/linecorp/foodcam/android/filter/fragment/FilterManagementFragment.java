/*
 * Lets the user add, remove and reorder favorite filters, writing every change straight to the
 * favorites database while keeping a copy of the starting list so the change can be undone.
 * onCreateView builds the group manager, adapter, layout manager and drag helper, and takes the
 * snapshot of the favorite ids. Taps on a favorite toggle it in the database, and
 * keepScrollPosition then rebuilds the list while keeping the tapped row still on screen. Drags
 * swap ids in the database as they happen. Cancel and back write the snapshot back; the title
 * button keeps the edits and fixes the camera's selected filter first.
 */
package com.linecorp.foodcam.android.filter.fragment;

import android.app.Fragment;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model.FoodFilterListModel;
import com.linecorp.foodcam.android.filter.adapter.filterManagementAdapter.FilterManagementAdapter;
import com.linecorp.foodcam.android.filter.adapter.filterManagementAdapter.dragAndDrop.FilterManagementDragDropHelperCallback;
import com.linecorp.foodcam.android.filter.adapter.filterManagementAdapter.item.FilterManagementItemFactory;
import com.linecorp.foodcam.android.filter.adapter.filterManagementAdapter.model.FoodFilterGroupListManager;
import com.linecorp.foodcam.android.filter.adapter.filterManagementAdapter.model.FoodFilterManagementModel;
import com.linecorp.foodcam.android.filter.db.FilterFavoriteDBManager;
import com.linecorp.foodcam.android.filter.model.FoodFilterModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.ViewAnimationHelper;
import unnamed.EditLogger;
import unnamed.FoodPreferences;
import unnamed.ContentBinding;

public class FilterManagementFragment extends Fragment {

    /**
     * Delay in milliseconds before the favorites banner fades out after a favorite is added; each
     * new add restarts it.
     */
    private static final int ADD_FAVORITES_LAYOUT_HIDE_TIME = 2000;
    /**
     * Screen name passed as the first argument of every EditLogger event here; it stays null until
     * setNDSScreen is called.
     */
    private String ndsScrren;

    public interface FilterManagementFragmentListener {
        void onFinish();
    }

    /**
     * Rebuilt by makeFoodFilterGroup after each favorite change; its getTotalCount before and
     * after gives how many rows appeared or vanished.
     */
    private FoodFilterGroupListManager foodFilterGroupListManager;

    // Favorite list as it was when the screen opened; restored on cancel or back.
    private List<Integer> originalFavoriteItems = new ArrayList<>();

    private FilterManagementFragmentListener filterManagementFragmentListener;

    private ContentBinding filterManagementFragmentBinding;
    private FilterManagementAdapter filterManagementAdapter;
    private LinearLayoutManager linearLayoutManager;
    private ItemTouchHelper mItemTouchHelper;

    // callback for drag-n-drop, swipe-to-dismiss feature
    private FilterManagementDragDropHelperCallback.Listener filterManagementDragDropHelperCallbackListenter = new FilterManagementDragDropHelperCallback.Listener() {

        // Set on every move and cleared in clearView, so one drag gesture logs a single reorder
        // event no matter how many swaps it made.
        boolean itemOrderChanged = false;

        @Override
        public boolean onItemMove(int fromPosition, int toPosition, FoodFilterManagementModel draggedModel, FoodFilterManagementModel targetModel) {

            itemOrderChanged = true;

            // swap the two ids through a temporary placeholder id
            FilterFavoriteDBManager.INSTRANCE.getFilterFavoriteDB().update(draggedModel.filterType.id, -99999);
            FilterFavoriteDBManager.INSTRANCE.getFilterFavoriteDB().update(targetModel.filterType.id, draggedModel.filterType.id);
            FilterFavoriteDBManager.INSTRANCE.getFilterFavoriteDB().update(-99999, targetModel.filterType.id);

            // The database is updated before the adapter moves the row, and the adapter's result
            // tells ItemTouchHelper whether the move was accepted.
            return filterManagementAdapter.onItemMove(fromPosition, toPosition);
        }

        @Override
        public void clearView(RecyclerView.ViewHolder viewHolder) {

            // clearView runs when the gesture ends, so reorder logging waits for the finger to
            // lift.
            if (itemOrderChanged) {

                itemOrderChanged = false;
                EditLogger.sendEvent(ndsScrren, "filterSetting", "favoriteOrder");
            }
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

            // Only logs the start of a swipe; any removal caused by the swipe is handled by the
            // callback class.
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

                EditLogger.sendEvent(ndsScrren, "filterSetting", "favoriteSwipe");
            }
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Cancel: the database is overwritten with the snapshot from onCreateView, then the
            // host is told to finish; this needs the listener set first.
            if (view.getId() == filterManagementFragmentBinding.imageView.getId()) {

                FilterFavoriteDBManager.INSTRANCE.getFilterFavoriteDB().updateAllData(originalFavoriteItems);
                filterManagementFragmentListener.onFinish();
            }

            else if (view.getId() == filterManagementFragmentBinding.container.getId()) {

                // Any pending hide is removed before the hide runs now, so the fade cannot fire a
                // second time later.
                filterManagementFragmentBinding.container.removeCallbacks(addFavoritesLayoutHideRunnable);
                addFavoritesLayoutHideRunnable.run();
                filterManagementFragmentBinding.recyclerView.smoothScrollToPosition(0);
            }

            else if (view.getId() == filterManagementFragmentBinding.titleView.getId()) {

                // Confirm: edits stay in the database, but the camera's saved selection is
                // corrected before the host closes the screen.
                resetCameraSelectedFilter();
                filterManagementFragmentListener.onFinish();
            }
        }
    };

    Runnable addFavoritesLayoutHideRunnable = new Runnable() {
        @Override
        public void run() {
            // Fades the banner to INVISIBLE over 300 ms, so it keeps its layout space.
            ViewAnimationHelper.setVisibilityWithFade(filterManagementFragmentBinding.container, View.INVISIBLE, true, 300);
        }
    };

    private FilterManagementAdapter.Listener listener = new FilterManagementAdapter.Listener() {

        @Override
        public void onClickFavorite(FoodFilterManagementModel model, RecyclerView.ViewHolder holder) {

            // The database decides the direction of the toggle: an id already stored is removed,
            // otherwise it is added.
            if (FilterFavoriteDBManager.INSTRANCE.getFilterFavoriteDB().hasId(model.filterType.id)) {
                deleteFavorite(model, holder);

                // A removal sends two events with the filter's icon name as label; an addition
                // sends one.
                EditLogger.sendEventWithLabel(ndsScrren, "filterSetting", "deleteFavorite_click", model.filterType.getIconName());
                EditLogger.sendEventWithLabel(ndsScrren, "filterSetting", "deleteFavorite", model.filterType.getIconName());

            } else {
                insertFavorite(model, holder);

                EditLogger.sendEventWithLabel(ndsScrren, "filterSetting", "addFavorite", model.filterType.getIconName());
            }
        }

        @Override
        public void onStartDrag(RecyclerView.ViewHolder holder) {
            mItemTouchHelper.startDrag(holder);
        }
    };

    private void deleteFavorite(FoodFilterManagementModel model, RecyclerView.ViewHolder holder) {

        // The count is read before the database changes so keepScrollPosition can work out how
        // many rows shifted.
        int preTotalCount = foodFilterGroupListManager.getTotalCount();

        FilterFavoriteDBManager.INSTRANCE.getFilterFavoriteDB().delete(model.filterType.id);
        keepScrollPosition(preTotalCount, holder);

    }

    private void insertFavorite(FoodFilterManagementModel model, RecyclerView.ViewHolder holder) {

        int preTotalCount = foodFilterGroupListManager.getTotalCount();

        FilterFavoriteDBManager.INSTRANCE.getFilterFavoriteDB().insert(model.filterType.id);
        keepScrollPosition(preTotalCount, holder);

        showAddFavoritesLayout();
    }

    /**
     * Rebuilds the list and scrolls so the tapped row stays where it was. Example: the row is at
     * position 5 with top 120 px and top margin 20 px, and the change adds one row, so count is 1
     * and the list scrolls to position 6 with offset 100. The shift assumes the added or removed
     * rows lie above the tapped row.
     */
    private void keepScrollPosition(int preTotalcount, RecyclerView.ViewHolder holder1) {

        // Position and pixel top are read before setItems, while the holder still describes the
        // old list.
        int topPosition = holder1.getAdapterPosition();
        int top = holder1.itemView.getTop();
        // The layout manager measures the offset from the row's edge including its margin, so the
        // top margin is taken off the view's top.
        int adLayoutHeight = ((ViewGroup.MarginLayoutParams)holder1.itemView.getLayoutParams()).topMargin;

        foodFilterGroupListManager.makeFoodFilterGroup();

        int count = foodFilterGroupListManager.getTotalCount() - preTotalcount;

        filterManagementAdapter.setItems(FilterManagementItemFactory.createCameraFilterListViewItems(foodFilterGroupListManager));
        // A full refresh, because the whole list was replaced and single-row updates cannot
        // describe the shift.
        filterManagementAdapter.notifyDataSetChanged();

        linearLayoutManager.scrollToPositionWithOffset(topPosition + count, top - adLayoutHeight);
    }

    private void resetCameraSelectedFilter() {

        FoodFilterModel selectedFilterModel = FoodPreferences.getInstance().getSelectedFilterModel();

        // Only a selection taken from the favorites list is touched; if its filter is no longer a
        // favorite it is saved again as a plain filter so the camera does not point to a missing
        // favorite entry.
        if (FoodPreferences.getInstance().getSelectedFilterModelType() == FoodFilterListModel.FoodFilterListModelType.Favorite) {
            if (!filterManagementAdapter.isFavorite(selectedFilterModel.id)) {
                FoodPreferences.getInstance().saveSelectedFilterModel(new FoodFilterListModel(FoodFilterListModel.FoodFilterListModelType.Filter, selectedFilterModel));
            }
        }
    }

    private void showAddFavoritesLayout() {
        // Any pending hide is dropped and posted again, so rapid adds keep the banner up until
        // 2000 ms after the last one.
        ViewAnimationHelper.setVisibilityWithFade(filterManagementFragmentBinding.container, View.VISIBLE, true, 300);
        filterManagementFragmentBinding.container.removeCallbacks(addFavoritesLayoutHideRunnable);
        filterManagementFragmentBinding.container.postDelayed(addFavoritesLayoutHideRunnable, ADD_FAVORITES_LAYOUT_HIDE_TIME);
    }

    /**
     * Rolls the database back to the snapshot like cancel, but does not call onFinish; the caller
     * handles closing.
     */
    public void onBackPressed() {
        FilterFavoriteDBManager.INSTRANCE.getFilterFavoriteDB().updateAllData(originalFavoriteItems);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstatnce) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.filter_management_fragment, parent, false);

        // The group manager has to exist before the adapter, because the first item list is built
        // from it.
        foodFilterGroupListManager = new FoodFilterGroupListManager();

        filterManagementFragmentBinding = DataBindingUtil.bind(view);

        filterManagementAdapter = new FilterManagementAdapter(FilterManagementItemFactory.createCameraFilterListViewItems(foodFilterGroupListManager), listener);

        // The snapshot is taken once, before any edit, and is what cancel and back write back.
        originalFavoriteItems = filterManagementAdapter.getFavoriteItems();
        filterManagementFragmentBinding.recyclerView.setAdapter(filterManagementAdapter);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        filterManagementFragmentBinding.recyclerView.setLayoutManager(linearLayoutManager);

        filterManagementFragmentBinding.imageView.setOnClickListener(onClickListener);

        FilterManagementDragDropHelperCallback callback = new FilterManagementDragDropHelperCallback(filterManagementDragDropHelperCallbackListenter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        // Attaching the touch helper turns on drag and swipe; onStartDrag uses it to start a drag
        // from a row.
        mItemTouchHelper.attachToRecyclerView(filterManagementFragmentBinding.recyclerView);

        filterManagementFragmentBinding.container.setOnClickListener(onClickListener);
        filterManagementFragmentBinding.titleView.setOnClickListener(onClickListener);

        return view;
    }

    /**
     * Must be set before the cancel or title button is tapped, since both call onFinish on it.
     */
    public void setFilterManagementFragmentListener(FilterManagementFragmentListener filterManagementFragmentListener) {
        this.filterManagementFragmentListener = filterManagementFragmentListener;
    }

    public void setNDSScreen(String scrren) {
        this.ndsScrren = scrren;
    }
}
