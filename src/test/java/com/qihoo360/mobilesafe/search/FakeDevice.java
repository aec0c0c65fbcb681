/*
 * Registers fake packages with Robolectric's package manager, so the loader and the search screen
 * see a known set of apps. install builds a PackageInfo whose label comes from nonLocalizedLabel
 * and whose flags can mark a system app. With launcher set, it also adds a Main activity answering
 * MAIN with category LAUNCHER, which is what a launcher-intent query looks for.
 */
package com.qihoo360.mobilesafe.search;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** Installs apps on the device that Robolectric fakes. */
class FakeDevice {

	static void install(String packageName, String label, int flags, boolean launcher) throws Exception {
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.flags = flags;
		info.applicationInfo.nonLocalizedLabel = label;
		pm.installPackage(info);
		if (launcher) {
			ComponentName main = new ComponentName(packageName, packageName + ".Main");
			pm.addActivityIfNotPresent(main);
			IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
			filter.addCategory(Intent.CATEGORY_LAUNCHER);
			pm.addIntentFilterForActivity(main, filter);
		}
	}

	/** Apple, 微信 (WeChat), QQ and Zebra are listed; a system app and one without a launcher are not. */
	static void installApps() throws Exception {
		install("com.example.zebra", "Zebra", 0, true);
		install("com.tencent.mm", "微信", 0, true);
		install("com.example.apple", "Apple", 0, true);
		install("com.tencent.mobileqq", "QQ", 0, true);
		// The system flag and the missing launcher activity are what keep these two apps off every
		// expected list in the tests.
		install("com.example.settings", "Settings", ApplicationInfo.FLAG_SYSTEM, true);
		install("com.example.service", "Service", 0, false);
	}
}
