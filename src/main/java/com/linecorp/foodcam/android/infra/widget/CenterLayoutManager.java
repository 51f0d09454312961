/*
 * Linear layout manager that keeps a chosen item centred in a RecyclerView, either at once or with
 * an animation. scrollToCenter works out a start offset and hands it to
 * scrollToPositionWithOffset. When the item's view is laid out, the offset comes from its measured
 * width; when it is not, a fixed 64dp width is used. smoothScrollToPosition instead starts a
 * CenterSmoothScroller, whose calculateDtToFit aims the target's midpoint at the box's midpoint
 * and whose speed is 100/densityDpi ms per pixel.
 */
package com.linecorp.foodcam.android.infra.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import unnamed.DensityUtil;

public class CenterLayoutManager extends LinearLayoutManager {
    public CenterLayoutManager(Context context) {
        super(context, LinearLayoutManager.VERTICAL, false);
    }


    public CenterLayoutManager(Context context, AttributeSet attrs,
                               int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }


    /**
     * @param forStickerView : true이면 아이템 뷰가 없을 때의 오프셋을 8dp 만큼 왼쪽으로 보정
     */
    public void scrollToCenter(RecyclerView recyclerView, int position, boolean forStickerView) {
        // findViewByPosition returns null when the item is not laid out, for example when it is
        // scrolled far off screen.
        View view = findViewByPosition(position);
        if (view != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            int childWidth = params.getMarginStart() + view.getWidth() + params.getMarginEnd(); // 아이템 개별 너비
            // Offset from the left edge that centres the item; a 1080-wide list and a 200-wide
            // item with margins give (1080 - 200 + 1) / 2 = 440. The +1 rounds odd differences up.
            int rightAlignX = (recyclerView.getWidth() - childWidth + 1) / 2; // right 차일드를 얼마만큼 오른쪽으로 밀어둬야 할지
            scrollToPositionWithOffset(position, rightAlignX);
        } else {
            // With no laid-out view to measure, a fixed 64dp width is used for the centring offset
            // instead.
            int widthForPlusButton = DensityUtil.dpToPx(64);
            int rightAlignX = (recyclerView.getWidth() - widthForPlusButton + 1) / 2;
            if (forStickerView) {
                rightAlignX -= DensityUtil.dpToPx(8);
            }
            scrollToPositionWithOffset(position, rightAlignX);
        }
    }

    /**
     * 중앙 정렬 애니메이션 스크롤 (천천히 움직이는 효과)
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        CenterSmoothScroller centerSmoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        centerSmoothScroller.setTargetPosition(position);
        startSmoothScroll(centerSmoothScroller);
    }

    private static class CenterSmoothScroller extends LinearSmoothScroller {
        CenterSmoothScroller(Context context) {
            super(context);
        }

        /**
         * 스크롤이 완료된 후 실제로 목표 영역이 화면 중앙에 위치할 수 있도록 계산을 진행 (리턴값은 목표 위치에 따른 가로축 보정값)
         */
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Returns how far to move so the midpoints meet: box 0..1000 and view 700..900 give
            // 500 - 800 = -300, a 300px move toward the start; snapPreference is ignored.
            int centerOfBox = (boxEnd - boxStart) / 2 + boxStart;
            int targetWidth = (viewEnd - viewStart) / 2 + viewStart;
            return centerOfBox - targetWidth;
        }

        /**
         * 스크롤 속도 지정
         */
        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel: at 480 dpi this is about 0.21 ms, so a 1000px scroll takes
            // roughly 208 ms.
            return 100f / displayMetrics.densityDpi;
        }
    }
}
