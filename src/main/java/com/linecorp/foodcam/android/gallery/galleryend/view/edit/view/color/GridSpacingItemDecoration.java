/*
 * Sets grid cell offsets in one of two modes, picked by which constructor is used. The
 * two-argument form treats spacing as each cell's width and shares the parent's leftover width
 * among spanCount+1 gutters. The three-argument form treats spacing as the gap between cells.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.view.color;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private float spacing;

    public GridSpacingItemDecoration(int spanCount, int spacing) {

        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    /** The photo grid's form: spacing is the gap in px between cells; a header row spans all. */
    private boolean gapMode;
    private boolean hasHeader;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean hasHeader) {
        this(spanCount, spacing);
        this.gapMode = true;
        this.hasHeader = hasHeader;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        if (gapMode) {
            if (hasHeader && position == 0) return;
            int index = hasHeader ? position - 1 : position;
            int col = index % spanCount;
            int gap = (int) spacing;
            // Splitting the gap by column keeps cell widths equal. With 3 columns and a gap of 12,
            // the left/right offsets are 0/8, 4/4 and 8/0, so each cell loses 8 px.
            outRect.left = col * gap / spanCount;
            outRect.right = gap - (col + 1) * gap / spanCount;
            outRect.top = index >= spanCount ? gap : 0;
            return;
        }
        int column = position % spanCount;

        // Example: width 1000, spacing 300 and 3 columns give (1000-900)/4 = 25. Left/right
        // offsets are then 25/8, 17/16 and 9/25.
        final int spacingPx = (int) (parent.getWidth() - (spacing * spanCount)) / (spanCount + 1);
        outRect.left = spacingPx - (column * spacingPx) / spanCount;
        outRect.right = (column + 1) * spacingPx / spanCount;
    }
}
