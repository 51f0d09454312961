/*
 * Hosts the camera screen. On a fresh start it closes itself if a camera task is already running.
 * Otherwise it stores the device level once, runs version migration, adds the camera fragment and
 * asks for runtime permissions. It may also install a home-screen shortcut once and shows a splash
 * when storage write is granted. Back and volume keys go to the camera fragment first, and a
 * static flag records that the screen has resumed.
 */
package com.linecorp.foodcam.android.camera;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.FoodApplication;
import com.linecorp.foodcam.android.camera.view.CameraTakeFragment;
import com.linecorp.foodcam.android.splash.SplashFragment;
import com.linecorp.foodcam.android.splash.SplashLauncher;

import unnamed.AppPreferences;
import unnamed.SettingPreferences;
import unnamed.BaseActivity;
import unnamed.CameraConfig;
import unnamed.DeviceInfoPrefs;
import unnamed.EditLogger;
import unnamed.FoodPreferences;
import unnamed.NoticeHelper;
import unnamed.PermissionHelper;
import unnamed.PermissionUtils;
import unnamed.ServerConfig;
import unnamed.VersionUpgrader;

public class CameraActivity extends BaseActivity {
	PermissionHelper permissionHelper;
	CameraTakeFragment cameraFragment;
	SplashLauncher splashHelper = new SplashLauncher();

	/**
	 * Intent for opening the camera as the launcher entry; CLEAR_TOP removes activities stacked
	 * above an existing instance.
	 */
	public static Intent getLauncherIntent(Context context) {
		Intent intent = new Intent(context, CameraActivity.class);
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		return intent;
	}

	/**
	 * SINGLE_TOP with CLEAR_TOP reuses an instance that is already in the task and delivers the
	 * intent to onNewIntent instead of creating a new one.
	 */
	public static void start(Activity activity) {
		Intent intent = new Intent(activity, CameraActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}
	/**
	 * Chooses which permissions to ask for. On the first launch the list depends on the server
	 * type ordinal: ordinal 0 adds phone state and location to camera and storage, and ordinal 1
	 * adds only location. Later launches ask for camera and storage alone.
	 */
	private void requestPermissions() {
        String[] permissions = null;
        if (SettingPreferences.getInstance().isRequestPermissionFirstLaunch()) {
            switch (ServerConfig.serverType.ordinal()) {
                case 0:
                    permissions = new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    };
                    break;
                case 1:
                    permissions = new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    };
                    break;
            }
        } else {
            permissions = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }

        // Cleared before the request, so every later call, including the one made after an
        // activity result, uses the short list.
        SettingPreferences.getInstance().setRequestPermissionFirstLaunch(false);
        permissionHelper.request(permissions).subscribe((requestResult) -> {
            if (!requestResult) { // Permission 이 허용된 항목이 없으면서 다시 묻지 않음 여부를 체크하고, dialog 표시를 합니다.
                // Checks camera before storage, so at most one dialog opens, and it is for the
                // first permission with no rationale to show.
                if (!permissionHelper.shouldShowRationale(Manifest.permission.CAMERA)) {
                    PermissionUtils.showPermissionDialog(this, Manifest.permission.CAMERA, true);
                } else if (!permissionHelper.shouldShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    PermissionUtils.showPermissionDialog(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
                } else if (!permissionHelper.shouldShowRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                }
            }
        });
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result for request code 416 runs the permission request again.
		if(416 == requestCode) {
			requestPermissions();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A stored value of -1 means no level has been recorded, so CameraConfig.create measures
		// it once and later launches read the saved value.
		if (DeviceInfoPrefs.getInstance().getDeviceLevel() == -1) {
			CameraConfig.DeviceLevel level = CameraConfig.create();
			DeviceInfoPrefs.getInstance().setDeviceLevel(level);
		}


		// Checked only on a fresh start, not on recreation. If the most recent task has
		// CameraActivity as its base and holds more than one activity, this instance finishes,
		// sets finishedEarly and skips all the setup below.
		if(null == savedInstanceState) {
			ActivityManager mgr = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			boolean alreadyRunning = false;
			for (ActivityManager.RunningTaskInfo info : mgr.getRunningTasks(1)) {
				String baseActivityStr = info.baseActivity.getClassName();

				if (1 < info.numActivities // task에 activity가 이 activity말고 더 있고
						&& baseActivityStr.equals(CameraActivity.class.getName())) {
					alreadyRunning = true;
				}
				// Only the first entry, the most recent task, is inspected.
				break;
			}

			if (alreadyRunning) {
				finish();
				finishedEarly = true;
				return;
			}
		}

        VersionUpgrader upgrader = new VersionUpgrader();
        upgrader.migrateFromVersion();

        setContentView(R.layout.camera_activity_layout);

		permissionHelper = new PermissionHelper(this);

		// Kept in a field so that back, the volume keys and the splash callback can reach it.
		// commitAllowingStateLoss lets the transaction commit even if state has already been
		// saved.
		cameraFragment = new CameraTakeFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment_container, cameraFragment, "galleryFragment")
				.commitAllowingStateLoss();

		requestPermissions();

		// Installs a launcher shortcut through the INSTALL_SHORTCUT broadcast and then clears the
		// preference, so this happens at most once. The "duplicate" extra set to false asks the
		// launcher not to add a second copy.
		if (AppPreferences.getInstance().getAddShortCut()) {

			final Intent shortCutIntent = new Intent(Intent.ACTION_MAIN);
			shortCutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			shortCutIntent.setClassName(FoodApplication.getContext(), CameraActivity.class.getName());
			shortCutIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);

			final String shortcutName = FoodApplication.getContext().getResources().getString(R.string.common_appname);
			final Intent intent = new Intent();
			intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortCutIntent);
			intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
			Parcelable icon = Intent.ShortcutIconResource.fromContext(FoodApplication.getContext(), R.mipmap.ic_launcher);
			intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
			intent.putExtra("duplicate", false);
			intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
			FoodApplication.getContext().sendBroadcast(intent);

			AppPreferences.getInstance().setAddShortCut(false);
		}
		FoodPreferences.getInstance().incrementFilterLaunchCount();

		// The splash is shown only when storage write is already granted; its callback stops the
		// camera session and returns null.
		if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			splashHelper.showSplash(this, () -> {
				cameraFragment.stopCameraSession();
				return null;
			});
		}
	}

	@Override
	protected void onStartFromBackGround() {
		cameraFragment.onStartFromBackGround();
	}

	@Override
	public void onBackPressed() {
		// A visible, added splash takes the back press first and the camera fragment second. Only
		// when neither handles it is app-off logged and the activity closed.
		SplashFragment fragment = (SplashFragment) getFragmentManager().findFragmentByTag(SplashFragment.TAG);
		if(null != fragment && fragment.isAdded() && fragment.isVisible()) {
			fragment.dismiss();
			return;
		}
		if (cameraFragment != null && cameraFragment.onBackPressed()) {
			return;
		}
		EditLogger.d("App", "hwback", "appOFF");
		appOff = true;
		super.onBackPressed();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so that getIntent returns the latest one after a SINGLE_TOP
		// relaunch.
		setIntent(intent);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	/**
	 * Set when onCreate finished the activity before any fragment or helper was created.
	 */
	private boolean finishedEarly = false;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (finishedEarly) {
			return;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys act as the shutter and are consumed while the fragment exists; without a
		// fragment they fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			if (cameraFragment != null) {
				cameraFragment.onVolumeKeyShutter();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			if (cameraFragment != null) {
				// On key up the record-audio request is cleared, but the event still goes to the
				// superclass.
				cameraFragment.clearRecordAudioRequest();
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onResume() {
		NoticeHelper.showNotices(true, null);
		appOff = false;
		// Static, so other classes can read it; this class only ever sets it to true.
		sResumed = true;
		super.onResume();
	}

	static public boolean sResumed = false;
}
