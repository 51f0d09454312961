/*
 * Shows a one-time hint popup after the user switches filters a few times, then dismisses it two
 * seconds later. The filter-change counter lives in memory, while launch count, photo count, an
 * update flag and the number of times shown are read from the "preference_camera" shared
 * preferences. The tooltip is tried only from increaseFilterChangeCount, and only when the count
 * reaches exactly three. setParentView must be called first, because the popup is anchored to that
 * view. Changing the device-ground-parallel state resets the counter, and entering that state
 * closes any visible popup.
 */
package com.linecorp.foodcam.android.filter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.FoodApplication;

import org.jetbrains.annotations.NotNull;

import unnamed.FoodPreferences;
import unnamed.DensityUtil;

public final class FilterTooltipManager {

	public static final int TAKE_MINIMUM_CONDITION = 10;
	public static final int APP_START_MINIMUM_CONDITION = 2;

	public static final int FILTER_CHANGE_MINIMUM_CONDITION = 3;
	/**
	 * Kept in memory only; reset by setDeviceGroundParallel whenever that state flips.
	 */
	private int filterChangeCount;

	public static final int SHOW_COUNT = 3;

	public static final long SHOW_TOOLTIP_DURATION = 2 * 1000;

	private Context context;
	private View parentView;
	private PopupWindow popupWindow;
	private boolean deviceGroundParallel;

	private Handler handler = new Handler();

	public FilterTooltipManager(@NotNull Context context) {
		this.context = context;
	}

	public void setParentView(@NotNull View parentView) {
		this.parentView = parentView;
	}

	private boolean checkShowCondition() {
		FoodPreferences.getInstance();
		SharedPreferences preferences = FoodApplication.getContext().getSharedPreferences("preference_camera", Context.MODE_PRIVATE);
		// True, meaning "not eligible yet", when the update flag is unset and either launches are
		// below 2 or photos taken are below 10. For example: flag false, 3 launches and 5 photos
		// gives true, so the tooltip is suppressed.
		boolean clearTooltipCondition = (!preferences.getBoolean("PREF_KEY_UPDATE_USER_FILTER_TOOLTIP_CONDITION", false)
				&& (preferences.getInt("PREF_KEY_FILTER_TOOLTIP_LAUNCH_CONDITION", 0) < APP_START_MINIMUM_CONDITION
				|| preferences.getInt("PREF_KEY_FILTER_TOOLTIP_TAKE_CONDITION", 0) < TAKE_MINIMUM_CONDITION)
		);

		// The stored show count must also be below SHOW_COUNT, so the popup appears at most three
		// times in total.
		return !clearTooltipCondition && filterChangeCount == FILTER_CHANGE_MINIMUM_CONDITION
				&& FoodApplication.getContext().getSharedPreferences("preference_camera", Context.MODE_PRIVATE)
						.getInt("PREF_KEY_FILTER_TOOLTIP_SHOW_COUNT", 0) < SHOW_COUNT;
	}

	public int getFilterChangeCount() {
		return filterChangeCount;
	}

	public void setFilterChangeCount(int filterChangeCount) {
		this.filterChangeCount = filterChangeCount;
	}

	public void increaseFilterChangeCount() {
		this.filterChangeCount += 1;

		// Uses equality rather than >=, so only the third change triggers; the fourth and later do
		// nothing until the count is reset.
		if (filterChangeCount == FILTER_CHANGE_MINIMUM_CONDITION) {
			showTooltip();
		}
	}

	public boolean getDeviceGroundParallel() {
		return deviceGroundParallel;
	}

	public void setDeviceGroundParallel(boolean deviceGroundParallel) {
		// Resets the counter only on an actual state change, so repeated sensor updates with the
		// same value keep progress.
		if (deviceGroundParallel != this.deviceGroundParallel) {
			filterChangeCount = 0;

			if (deviceGroundParallel) {
				closeTooltip();
			}
		}
		this.deviceGroundParallel = deviceGroundParallel;
	}

	private void showTooltip() {
		if (checkShowCondition() && parentView != null && !deviceGroundParallel) {
			// Removes any pending auto-close, so an older timer cannot dismiss the new popup
			// early.
			handler.removeCallbacksAndMessages(null);

			closeTooltip();

			int height = DensityUtil.dpToPx(50.0f);

			popupWindow = new PopupWindow(LayoutInflater.from(context).inflate(R.layout.tooltip_layout, null, false), ViewGroup.LayoutParams.MATCH_PARENT, height);
			popupWindow.setBackgroundDrawable(null);
			// showAsDropDown places the popup below the anchor's bottom. Shifting it up by the
			// popup height plus the parent height puts it directly above the parent: with a 150px
			// popup and a 200px parent, yoff is -350.
			popupWindow.showAsDropDown(parentView, 0, -1 * (height + ((parentView != null) ? parentView.getHeight() : 0)));
			// Persists show count + 1, so after three displays checkShowCondition returns false.
			FoodPreferences.getInstance().setFilterTooltipShowCount(FoodApplication.getContext()
					.getSharedPreferences("preference_camera", Context.MODE_PRIVATE).getInt("PREF_KEY_FILTER_TOOLTIP_SHOW_COUNT", 0) + 1);

			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					closeTooltip();
				}
			}, SHOW_TOOLTIP_DURATION);
		}
	}

	public void closeTooltip() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	public void clearTooltipMission() {
		// Sets the show count to the limit, so the `< SHOW_COUNT` test fails from then on.
		FoodPreferences.getInstance().setFilterTooltipShowCount(SHOW_COUNT);
	}

}
