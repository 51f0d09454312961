/*
 * Drives PermissionHelper.request against a BaseActivity that Robolectric builds. Each request is
 * recorded on the activity's shadow. answer returns the user's results as the platform does, and
 * the helper turns them into one Boolean per request. The three steps cover one of two denied,
 * which gives false, one already granted, where only the missing one is asked and the answer is
 * true, and all held, which gives true at once with no request.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A permission request emits the user's answer, which comes back through the activity. */
@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

	static final String CAMERA = Manifest.permission.CAMERA;
	static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

	/** The user's answer, returned to the activity as the system's permission dialog returns it. */
	static void answer(Activity activity, ShadowActivity.PermissionsRequest asked, int... results) {
		// The results array must line up by index with asked.requestedPermissions, as in the
		// platform's permission result intent.
		Intent data = new Intent()
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
		// The "@android:requestPermissions:" prefix makes the activity route this result to its
		// permission callback instead of onActivityResult, and the request code ties it to the
		// helper's request.
		shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode,
				Activity.RESULT_OK, data);
	}

	@Test
	public void requestEmitsWhetherAllWereGranted() {
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		PermissionHelper helper = new PermissionHelper(activity);
		List<Boolean> answers = new ArrayList<>();

		// one of two denied
		helper.request(CAMERA, STORAGE).subscribe(answers::add);
		ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
		assertArrayEquals(new String[]{CAMERA, STORAGE}, asked.requestedPermissions);
		assertTrue("no answer before the user's", answers.isEmpty());
		answer(activity, asked, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
		// A single denial makes the whole answer false, so the results GRANTED and DENIED emit
		// just one false.
		assertEquals(Collections.singletonList(false), answers);

		// granted: only the one still missing is asked for
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
		helper.request(CAMERA, STORAGE).subscribe(answers::add);
		asked = shadowOf(activity).getLastRequestedPermission();
		assertArrayEquals(new String[]{STORAGE}, asked.requestedPermissions);
		answer(activity, asked, PackageManager.PERMISSION_GRANTED);
		assertEquals(Arrays.asList(false, true), answers);

		// all held already: the answer comes at once, nobody is asked
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		helper.request(CAMERA, STORAGE).subscribe(answers::add);
		// The same request object as before means the helper called no permission request at all
		// this time.
		assertSame(asked, shadowOf(activity).getLastRequestedPermission());
		assertEquals(Arrays.asList(false, true, true), answers);
	}
}
