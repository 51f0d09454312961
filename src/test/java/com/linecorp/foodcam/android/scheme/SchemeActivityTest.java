/*
 * Feeds deep links to SchemeActivity as the system would. open() builds a browsable VIEW intent
 * restricted to the app's package, resolves it through the manifest's intent filters, checks that
 * SchemeActivity is the match, then starts it. The tests cover three cases. A go link's filter and
 * camera choices are stored once the camera is launched from the captured intent. An unknown host
 * shows the upgrade dialog, whose Cancel still opens the camera. An intent without data finishes
 * and starts nothing. Choices are read from the FoodPreferences singleton before and after.
 */
package com.linecorp.foodcam.android.scheme;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.Launcher;
import com.linecorp.foodcam.android.camera.CameraActivity;
import com.linecorp.kuru.ShadowFrameBufferPool;
import com.linecorp.kuru.ShadowKuruRenderChainWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.CameraUtils;
import unnamed.FoodPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Deep links of the app's scheme, as the system hands them to SchemeActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Launcher.PHONE, shadows = {Launcher.DeviceCamera.class, ShadowKuruRenderChainWrapper.class,
		ShadowFrameBufferPool.class}, instrumentedPackages = "com.linecorp.kuru")
public class SchemeActivityTest {

	@Test
	public void goLinkOpensTheCameraWithItsFilterAndCamera() {
		Launcher.prepareDevice();
		// Precondition: the filter is not already 3, so the later check can only pass if the link
		// set it.
		assertNotEquals(3, FoodPreferences.getInstance().getSelectedFilterId());
		// Stores a camera id other than the back camera, so the final equality shows the link's
		// camera position parameter picked the back camera.
		FoodPreferences.getInstance().setCameraId(CameraUtils.getBackCameraId() + 1);
		SchemeActivity scheme = open("foodcam://go?filterid=3&cameraposition=1");
		// The scheme screen finishes once it has handed the link on.
		assertTrue(scheme.isFinishing());

		Intent next = shadowOf(scheme).getNextStartedActivity();
		assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
		// The checks come after the camera is launched from the captured intent, so they cover the
		// whole hand-over, not SchemeActivity alone.
		Launcher.launch(next);

		assertEquals(3, FoodPreferences.getInstance().getSelectedFilterId());
		assertEquals(CameraUtils.getBackCameraId(), FoodPreferences.getInstance().getCameraId());
	}

	@Test
	public void unknownLinkShowsTheUpgradeDialog() {
		// A host that SchemeChecker does not handle here.
		SchemeActivity scheme = open("foodcam://sticker?id=12");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(scheme.getString(R.string.settings_alert_oldversion),
				((TextView) dialog.findViewById(R.id.content)).getText().toString());
		// While the dialog is showing, nothing has been started.
		assertEquals(null, shadowOf(scheme).getNextStartedActivity());

		// Cancel still opens the app at its camera, then the scheme screen closes
		dialog.findViewById(R.id.button_negative).performClick();
		Intent next = shadowOf(scheme).getNextStartedActivity();
		assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
		// Cancel opens the camera with the default scheme type instead of the unknown link's type.
		assertEquals(SchemeChecker.FOODIE_DEFAULT.host, next.getStringExtra("keySchemeType"));
		assertTrue(scheme.isFinishing());
	}

	@Test
	public void openedWithoutALinkCloses() {
		// An explicit intent with no data URI.
		Intent bare = new Intent(RuntimeEnvironment.getApplication(), SchemeActivity.class);
		SchemeActivity scheme = Robolectric.buildActivity(SchemeActivity.class, bare).setup().get();
		assertTrue(scheme.isFinishing());
		assertEquals(null, shadowOf(scheme).getNextStartedActivity());
	}

	/** A VIEW intent for the link, resolved through the manifest as the system would. */
	static SchemeActivity open(String link) {
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
		// Restricting the intent to the app's own package keeps resolution within this app's
		// manifest.
		view.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
		// Fails here if the manifest no longer routes this link to SchemeActivity, rather than
		// later with a confusing error.
		assertEquals(SchemeActivity.class.getName(), info.activityInfo.name);
		// Making the intent explicit lets buildActivity start exactly the resolved component.
		view.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		return Robolectric.buildActivity(SchemeActivity.class, view).setup().get();
	}
}
