/*
 * Fakes an installed app in Robolectric's package manager, so that code which looks for that app
 * or launches it finds it.
 */
package com.lormenia.sg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.shadows.ShadowPackageManager;

/**
 * Plays the phone for the tests and the example: installs another app, such as WeChat or QQ, with a
 * launcher activity.
 */
final class Phone {
	static void install(Activity act, String packageName) {
		ShadowPackageManager spm = shadowOf(act.getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		// Registering the package info lets getPackageInfo for this name succeed instead of
		// throwing NameNotFoundException.
		spm.installPackage(info);
		ComponentName launcher = new ComponentName(packageName, packageName + ".Launcher");
		spm.addActivityIfNotPresent(launcher);
		// The MAIN action with the LAUNCHER category lets getLaunchIntentForPackage resolve the
		// activity. For com.tencent.mm, for example, that activity is com.tencent.mm.Launcher.
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		spm.addIntentFilterForActivity(launcher, filter);
	}
}
