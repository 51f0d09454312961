/*
 * Drives long-press drag and swipe gestures for the filter management list through
 * ItemTouchHelper. Only favorite rows may be dragged, and only onto other favorite rows. Each
 * accepted step goes to the listener with both positions and both models, because this callback
 * changes no data itself. Selection and release hooks call startDrag and clearDrag on favorite
 * holders, vibrate briefly when a drag begins, and forward state changes and releases to the
 * listener. Drawing in the swipe state is taken over: it records the horizontal offset instead of
 * moving the row.
 */
package com.linecorp.foodcam.android.filter.adapter.filterManagementAdapter.dragAndDrop;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.linecorp.foodcam.android.FoodApplication;
import com.linecorp.foodcam.android.filter.adapter.filterManagementAdapter.item.FilterManagementViewType;
import com.linecorp.foodcam.android.filter.adapter.filterManagementAdapter.model.FoodFilterManagementModel;
import com.linecorp.foodcam.android.filter.adapter.filterManagementAdapter.viewHolder.FilterManagmentFavoriteViewHolder;

import unnamed.Logger;
import unnamed.TraceCategories;

public class FilterManagementDragDropHelperCallback extends ItemTouchHelper.Callback {

    private Listener listener;

    protected static final Logger LOG = TraceCategories.CAMERA;

    /**
     * Last horizontal swipe offset recorded for a favorite row in onChildDraw; starts at 0.
     */
    private float onChildDrawDx = 0;

    public FilterManagementDragDropHelperCallback(Listener listener) {
        super();
        this.listener = listener;

    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }


    /**
     * Every row may be swiped toward the start edge, but drag flags stay zero except for favorite
     * rows, so other rows never start a drag.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder) {
        final int swipeFlags = ItemTouchHelper.START;
        int dragFlags = 0;
        if (isSupportType(viewHolder.getItemViewType())) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }

        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {

        // Rejects a move across types, such as a favorite row over a title, and then any type
        // other than favorite. Returning false keeps the dragged row where it is.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        if (isSupportType(target.getItemViewType()) == false) {
            return false;
        }

        if (listener != null && viewHolder instanceof FilterManagmentFavoriteViewHolder && target instanceof FilterManagmentFavoriteViewHolder) {


            FilterManagmentFavoriteViewHolder targetViewHolder = (FilterManagmentFavoriteViewHolder) target;
            FilterManagmentFavoriteViewHolder sourceViewHolder = (FilterManagmentFavoriteViewHolder) viewHolder;
            // Positions come from getAdapterPosition at the moment of the move, so the listener
            // gets current indices, for example 2 and 3 when a row passes its lower neighbour.
            listener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition(), sourceViewHolder.getFoodFilterManagementModel(), targetViewHolder.getFoodFilterManagementModel());
        }

        // Returns true even when no listener is set. The list only reorders if the listener
        // changes the adapter data.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState,
                            boolean isCurrentlyActive) {

        // In the swipe state the default drawing is not called, so the row is not shifted by dX.
        // Favorite rows only log and record the offset, and other rows draw nothing. Drag and idle
        // states fall through to the default drawing, which moves the dragged row.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
             if (isSupportType(viewHolder.getItemViewType())) {
                 if (viewHolder instanceof FilterManagmentFavoriteViewHolder) {
                     FilterManagmentFavoriteViewHolder filterManagmentFavoriteViewHolder = (FilterManagmentFavoriteViewHolder) viewHolder;
                 }
                LOG.debug("onChildDraw dX :" + dX);
                LOG.debug("onChildDraw actionState : " + actionState);
                LOG.debug("onChildDraw isCurrentlyActive : " + isCurrentlyActive);
                onChildDrawDx = dX;
            }
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX,
                    dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView,
                          RecyclerView.ViewHolder viewHolder) {
        // Default cleanup runs first. Alpha is then forced to fully opaque so that a row reused
        // after a gesture is not left faded.
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setAlpha(ALPHA_FULL);

        // Favorite holders end their drag appearance before the listener hears of the release.
        if (viewHolder instanceof FilterManagmentFavoriteViewHolder) {
            FilterManagmentFavoriteViewHolder filterItemViewHolder = (FilterManagmentFavoriteViewHolder) viewHolder;
            filterItemViewHolder.clearDrag();
        }

        if (listener != null) {
            listener.clearView(viewHolder);

        }

    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);

        // Only the start of a drag vibrates, for 5 ms, and only a favorite holder gets startDrag.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            Context ctx = FoodApplication.getContext();
            // The Vibrator comes from the application context; if it is null, the vibration is
            // skipped.
            Vibrator vib = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
            if (vib != null) {
                vib.vibrate(5);
            }

            if (viewHolder instanceof FilterManagmentFavoriteViewHolder) {
                FilterManagmentFavoriteViewHolder filterManagmentFavoriteViewHolder = (FilterManagmentFavoriteViewHolder) viewHolder;
                filterManagmentFavoriteViewHolder.startDrag();
            }
        }

        // Called for every state, including idle on release, when ItemTouchHelper passes a null
        // holder that the instanceof check above skips.
        if (listener != null) {
            listener.onSelectedChanged(viewHolder, actionState);

        }
    }

    /**
     * The single rule for which rows can be dragged and record swipe offsets: only the Favorite
     * view type.
     */
    private boolean isSupportType(int viewType) {
        if (viewType == FilterManagementViewType.Favorite.ordinal()) {
            return true;
        }

        return false;

    }


    /**
     * Fully opaque alpha, restored on every row in clearView.
     */
    public final static float ALPHA_FULL = 1.0f;


    public interface Listener {
        boolean onItemMove(int fromPosition,
                           int toPosition, FoodFilterManagementModel fromModel, FoodFilterManagementModel toModel);

        void clearView(RecyclerView.ViewHolder viewHolder);

        void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);

    }


}
