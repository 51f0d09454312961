/*
 * Sets up app-wide services when the application process starts and keeps a static context that
 * other classes read through getContext. Setup beyond storing the context runs only in the main
 * process, as ProcessType reports; any other process returns right after the context is set. Part
 * of the setup runs on the disk executor, and image and video changes feed one shared
 * ContentChangeObserver.
 */
package com.linecorp.foodcam.android;

import android.content.Context;
import android.provider.MediaStore;
import android.support.multidex.MultiDexApplication;

import com.linecorp.foodcam.android.filter.model.FoodFilterModelManager;
import com.linecorp.foodcam.android.gallery.GalleryActivity;
import com.linecorp.foodcam.android.infra.push.BasePushFlavor;
import com.linecorp.foodcam.android.utils.concurrent.MainThreadHelper;
import com.linecorp.foodcam.android.utils.concurrent.NetworkExecutors;
import com.linecorp.kuru.KuruConfig;

import unnamed.AnalyticsEvents;
import unnamed.BackgroundInitializer;
import unnamed.ContentChangeObserver;
import unnamed.DebugFlag;
import unnamed.EditLogger;
import unnamed.Logger;
import unnamed.NoticeInitializer;
import unnamed.ServerEnv;
import unnamed.TraceCategories;

public class FoodApplication extends MultiDexApplication {
	static {
		Logger trace = TraceCategories.INFRA;
	}
	private static Context context;

	public static Context getContext() {
		return context;
	}

	public static ContentChangeObserver contentObserver = null;

	@Override
	public void onCreate() {
		// Assigned before super.onCreate and before the process check, so getContext returns this
		// application in every process, including ones that return early.
		FoodApplication.context = this;
		super.onCreate();
		ProcessType processType = ProcessType.getProcessType(this);
		if(!processType.isMainProcess())
			return;
		DebugFlag.init();
		KuruConfig.INSTANCE.init(context, false);
		EditLogger.init(this);
		BasePushFlavor.FLAVOR.init();
		// Runs on the disk executor, so these initializers may still be running after onCreate
		// returns; later startup code must not assume they have finished.
		NetworkExecutors.diskExecutor.execute(() -> {
			BackgroundInitializer.init(this);
			NoticeInitializer.setUserInfo(ServerEnv.REAL);
			NoticeInitializer.initialize(this);
		});

		// One observer instance serves both the image and the video URI; passing true also reports
		// changes to descendant URIs.
		contentObserver = new ContentChangeObserver(MainThreadHelper.handler, GalleryActivity.eventBus);
		context.getContentResolver().registerContentObserver (
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true,
				contentObserver);
		context.getContentResolver().registerContentObserver (
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true,
				contentObserver);
		FoodFilterModelManager.INSTANCE.make();
		AnalyticsEvents.FLAVOR.initialize(this);
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		// 앱이 백그라운드에 있을경우만.
		if(level == TRIM_MEMORY_UI_HIDDEN) {
			EditLogger.close();
		}
	}
}
