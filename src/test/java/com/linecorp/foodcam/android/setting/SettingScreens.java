package com.linecorp.foodcam.android.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.linecorp.foodcam.android.Launcher;

import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Test support for the settings screens: opening them as a user would and waiting for their tasks. */
public final class SettingScreens {
	private SettingScreens() {
	}

	public static <T extends Activity> T open(Class<T> type) {
		return Launcher.launch(new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** Starts the activity the given one asked to start, as the system would. */
	public static <T extends Activity> T openNext(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing was started", next);
		return Launcher.launch(next);
	}

	/** The settings row (the view with the android:onClick handler) that holds the given view. */
	public static View rowOf(Activity activity, int id) {
		return (View) activity.findViewById(id).getParent();
	}

	/** The settings row labelled with the given string (the label's parent carries the onClick). */
	public static View row(Activity activity, int labelId) {
		View label = find(activity.getWindow().getDecorView(), activity.getString(labelId));
		assertNotNull("no row " + activity.getString(labelId), label);
		return label.hasOnClickListeners() ? label : (View) label.getParent();
	}

	private static View find(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
