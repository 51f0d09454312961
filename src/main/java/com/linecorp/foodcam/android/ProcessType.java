/*
 * Classifies the current process by finding its name through ActivityManager by pid and comparing
 * it with the package name. An exact match is MAIN. A name that contains the package name has the
 * remainder matched against each constant's suffix, and anything else is ETC.
 */
package com.linecorp.foodcam.android;

import android.app.ActivityManager;
import android.content.Context;

/**
 * process 별 분기처리를위해 사용된다.
 */
public enum ProcessType {
	// package 명 그대로인 main process
	MAIN(true, ""),
	// 푸시를 위한 sub process
    FOR_BAIDU_PUSH(false, ":bdservice_v1"),
	// 위에 해당하지 않는 경우
    ETC(false, "");

    /**
     * app package 명에 추가되는 접미사.
     */
	String suffix;

	ProcessType(boolean isMainProcess, String suffix) {
		this.suffix = suffix;
	}

	public static ProcessType getProcessType(Context context) {
		int pid = android.os.Process.myPid();
		String runningProcessName = "";

		ActivityManager manager =   (ActivityManager)   context.getSystemService(Context.ACTIVITY_SERVICE);

		// If no running process has this pid, the name stays empty and the result falls through to
		// ETC.
		for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
			if (processInfo.pid == pid) {
				runningProcessName = processInfo.processName;
				break;
			}
		}

		String packageName = context.getPackageName();
		if (runningProcessName.equals(packageName)) {
			return MAIN;
		}

		if (runningProcessName.contains(packageName)) {
			// Example: package "com.x" and process "com.x:bdservice_v1" leave ":bdservice_v1",
			// which matches FOR_BAIDU_PUSH.
			String restOfProcessName = runningProcessName.substring(packageName.length());
			for (ProcessType t : ProcessType.values()) {
				if (t.suffix.equals(restOfProcessName)) {
					return t;
				}
			}
		}
		return ETC;
	}

	public boolean isMainProcess() {
		return this == MAIN;
	}
}
