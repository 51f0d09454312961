package com.linecorp.foodcam.android.setting;

import android.content.Intent;
import com.linecorp.foodcam.android.Launcher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Launcher.PHONE)
public class ScratchSetTest {
	void shot(Class<?> c, Intent i) throws Exception {
		try {
			if (i == null) i = new Intent(RuntimeEnvironment.getApplication(), c);
			android.app.Activity a = Launcher.launch(i);
			Launcher.screenshot(a, new File("/tmp/setshots/" + c.getSimpleName() + ".png"));
			System.out.println("XX ok " + c.getSimpleName());
		} catch (Throwable t) {
			System.out.println("XX fail " + c.getSimpleName());
			t.printStackTrace(System.out);
		}
	}
	@Test public void a() throws Exception { shot(SettingActivity.class, null); }
	@Test public void b() throws Exception { shot(SaveRouteActivity.class, null); }
	@Test public void c() throws Exception { shot(SetSaveRouteActivity.class, null); }
	@Test public void d() throws Exception { shot(SettingOpenSourceLicenseActivity.class, null); }
	@Test public void e() throws Exception { shot(SettingDebugActivity.class, null); }
	@Test public void f() throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), com.linecorp.foodcam.android.camera.view.agreementlayout.AgreementContentViewer.class);
		i.putExtra(com.linecorp.foodcam.android.camera.view.agreementlayout.AgreementContentViewer.ContentType.class.getName(), "PRIVACY_POLICY");
		shot(com.linecorp.foodcam.android.camera.view.agreementlayout.AgreementContentViewer.class, i); }
}
