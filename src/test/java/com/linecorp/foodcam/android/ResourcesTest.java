package com.linecorp.foodcam.android;

import android.app.Application;

import com.hxt.caizhuanxianji.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {
	@Test
	public void appResourcesReachTheHost() {
		Application app = RuntimeEnvironment.getApplication();
		assertEquals("com.hxt.caizhuanxianji", app.getPackageName());
		assertEquals("FoodCam", app.getString(R.string.app_name));
	}
}
