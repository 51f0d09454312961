/*
 * Checks when FilterTooltipManager shows its popup. Each test builds managers on one FrameLayout
 * anchor, with launch and take counters set through FoodPreferences and filter changes counted by
 * increaseFilterChangeCount. popup() returns the application's latest popup window, so an
 * unchanged value after more changes means no new popup was shown. shownCount() reads the show
 * counter in the "preference_camera" shared preferences. The cases cover thresholds, the close
 * timer, the show cap, a cleared mission and the device lying ground-parallel.
 */
package com.linecorp.foodcam.android.filter;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import unnamed.FoodPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The filter tooltip shows on the third filter change once the app's launch and take counts are met. */
@RunWith(RobolectricTestRunner.class)
public class FilterTooltipManagerTest {

	/**
	 * Content view of a plain activity; every manager is attached to it as its parent view.
	 */
	private FrameLayout anchor;

	@Before
	public void setUp() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		anchor = new FrameLayout(activity);
		activity.setContentView(anchor);
	}

	/**
	 * Builds a new manager, whose change count starts from zero, and applies the given number of
	 * changes. State in the preferences carries over between managers.
	 */
	private FilterTooltipManager changeFilters(int changes) {
		FilterTooltipManager manager = new FilterTooltipManager(anchor.getContext());
		manager.setParentView(anchor);
		for (int i = 0; i < changes; i++) {
			manager.increaseFilterChangeCount();
		}
		return manager;
	}

	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static int shownCount() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("preference_camera", 0)
				.getInt("PREF_KEY_FILTER_TOOLTIP_SHOW_COUNT", 0);
	}

	/**
	 * The counters add up across calls: launchesAndTakes(2, 9) followed by launchesAndTakes(0, 1)
	 * leaves 2 launches and 10 takes.
	 */
	private static void launchesAndTakes(int launches, int takes) {
		for (int i = 0; i < launches; i++) {
			FoodPreferences.getInstance().incrementFilterLaunchCount();
		}
		for (int i = 0; i < takes; i++) {
			FoodPreferences.getInstance().incrementFilterTakeCount();
		}
	}

	@Test
	public void showsOnTheThirdChangeOnlyOnceLaunchAndTakeCountsAreMet() {
		// Two launches but only nine takes, so three changes show nothing.
		launchesAndTakes(2, 9);
		changeFilters(3);
		assertNull("9 takes are not enough", popup());

		launchesAndTakes(0, 1);
		// At ten takes, two changes are still not enough; the third change is the one that shows
		// the popup.
		FilterTooltipManager manager = changeFilters(2);
		assertNull(popup());
		manager.increaseFilterChangeCount();
		PopupWindow shown = popup();
		assertTrue(shown.isShowing());
		assertEquals(1, shownCount());
		// After the show duration has passed on the looper, the popup must be closed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FilterTooltipManager.SHOW_TOOLTIP_DURATION));
		assertFalse("closes after two seconds", shown.isShowing());

		manager.increaseFilterChangeCount();
		// The latest popup is still the same object, so the fourth change created no new one.
		assertEquals("a fourth change does not show it again", shown, popup());
	}

	@Test
	public void aTooltipShownAgainSoonAfterIsNotClosedByTheEarlierTimer() {
		launchesAndTakes(2, 10);
		FilterTooltipManager manager = changeFilters(3);
		PopupWindow first = popup();
		// One second passes, then the change count is reset and three changes show a second popup
		// at the 1000 ms mark.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// the filter panel opens again and three more changes follow
		manager.setFilterChangeCount(0);
		for (int i = 0; i < 3; i++) {
			manager.increaseFilterChangeCount();
		}
		PopupWindow second = popup();
		assertTrue(second != first && second.isShowing());
		// At 2500 ms the first popup's timer is already due, yet the second popup stays open. Only
		// its own time, 1500 + 500 ms after it appeared, closes it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertTrue("still shown 1.5 s after it appeared", second.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertFalse(second.isShowing());
	}

	@Test
	public void launchCountAloneIsNotEnoughButAnUpdatedUserNeedsNoCounts() {
		// Ten takes but only one launch, so no popup appears.
		launchesAndTakes(1, 10);
		changeFilters(3);
		assertNull(popup());

		// With the user marked as updated, the same counts now show the popup.
		FoodPreferences.getInstance().setUserFilterTooltipShown();
		changeFilters(3);
		assertTrue(popup().isShowing());
	}

	@Test
	public void stopsAfterThreeShowsAndWhenTheMissionIsCleared() {
		launchesAndTakes(2, 10);
		// Each round uses a new manager and three changes, then dismisses the popup, for
		// SHOW_COUNT shows in all.
		for (int i = 0; i < FilterTooltipManager.SHOW_COUNT; i++) {
			changeFilters(3);
			popup().dismiss();
		}
		assertEquals(3, shownCount());
		PopupWindow last = popup();
		changeFilters(3);
		assertEquals("no fourth show", last, popup());

		RuntimeEnvironment.getApplication().getSharedPreferences("preference_camera", 0).edit()
				.putInt("PREF_KEY_FILTER_TOOLTIP_SHOW_COUNT", 0).commit();
		FilterTooltipManager manager = changeFilters(2);
		// The mission is cleared after two changes, so the third change must not show the popup.
		manager.clearTooltipMission();
		manager.increaseFilterChangeCount();
		assertEquals("a long-press favourite clears the mission", last, popup());
	}

	@Test
	public void notShownWhileTheDeviceIsGroundParallel() {
		launchesAndTakes(2, 10);
		FilterTooltipManager manager = changeFilters(0);
		// Ground-parallel is set before any change, so the third change finds the device flat and
		// shows nothing.
		manager.setDeviceGroundParallel(true);
		for (int i = 0; i < 3; i++) {
			manager.increaseFilterChangeCount();
		}
		assertNull(popup());
	}
}
