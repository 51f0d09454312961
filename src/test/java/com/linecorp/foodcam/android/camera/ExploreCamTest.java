package com.linecorp.foodcam.android.camera;

import android.content.Intent;
import android.view.View;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.Launcher;
import com.linecorp.foodcam.android.setting.SaveRouteUtil;
import com.linecorp.kuru.ShadowFrameBufferPool;
import com.linecorp.kuru.ShadowKuruRenderChainWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Launcher.PHONE, shadows = {Launcher.DeviceCamera.class, ShadowKuruRenderChainWrapper.class,
		ShadowFrameBufferPool.class}, instrumentedPackages = "com.linecorp.kuru")
public class ExploreCamTest {
	@Test
	public void explore() throws Exception {
		CameraActivity a = Launcher.launch(new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class));
		System.out.println("XX state " + unnamed.HardwareCameraController.camera);
		View ok = a.findViewById(R.id.take_agreement_ok_btn);
		System.out.println("XX ok " + ok + " enabled " + (ok != null && ok.isEnabled()));
		if (ok != null) ok.performClick();
		Launcher.settle();
		View shoot = a.findViewById(R.id.take_btn_shoot);
		System.out.println("XX shoot " + shoot + " " + (shoot != null ? shoot.isShown() + " " + shoot.isEnabled() : ""));
		shoot.performClick();
		Thread.sleep(700);
		Launcher.settle();
		Launcher.settle();
		System.out.println("XX pictures " + Launcher.DeviceCamera.pictures);
		File dir = new File(SaveRouteUtil.getSaveDirectory());
		System.out.println("XX dir " + dir + " " + Arrays.toString(dir.list()));
		Launcher.screenshot(a, new File("target/screens/explore.png"));
	}
}
