/*
 * Checks the list the loader builds: which packages enter it, in what order, with what labels, and
 * with what restrictType and installed marks, and how plugin-manager broadcasts change those
 * marks. Before each test, apps are installed, one clone is registered, and a fresh loader is
 * started and awaited.
 */
package com.qihoo360.mobilesafe.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.qihoo.msdocker.MSDocker;
import com.qihoo.msdocker.MSPluginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class InstalledAppLoaderTest {

	private final List<PackageInfo> clones = MSDocker.pluginManager().getInstalledPackages(0, 0);
	private final InstalledAppLoader loader = new InstalledAppLoader();

	@Before
	public void load() throws Exception {
		FakeDevice.installApps();
		// An empty label falls back to the package name; leading spaces do not count in the order.
		FakeDevice.install("com.example.nolabel", "", 0, true);
		FakeDevice.install("com.example.banana", "  Banana", 0, true);
		PackageInfo clone = new PackageInfo();
		clone.packageName = "com.example.zebra";
		// Zebra, now both a launcher app and a clone, is expected with restrictType 2 and
		// installed true.
		clones.add(clone);

		final CountDownLatch loaded = new CountDownLatch(1);
		loader.start(new InstalledAppLoader.OnAppsLoadedListener() {
			@Override
			public void onLoaded() {
				loaded.countDown();
			}
		});
		// The callback may come from another thread; the latch blocks for up to 10 seconds, and a
		// timeout fails the setup.
		assertTrue(loaded.await(10, TimeUnit.SECONDS));
	}

	@After
	public void clearClones() {
		clones.clear();
	}

	@Test
	public void loadsUserAppsWithLauncherInPinyinOrder() {
		// Each entry reads package, label, restrictType, installed. The system app and the app
		// without a launcher are absent, 微信 sorts by its pinyin reading between QQ and Zebra, and
		// both Tencent packages take restrictType 1 as listed packages.
		assertEquals("[com.example.apple Apple 0 false, com.example.banana   Banana 0 false,"
				+ " com.example.nolabel com.example.nolabel 0 false, com.tencent.mobileqq QQ 1 false,"
				+ " com.tencent.mm 微信 1 false, com.example.zebra Zebra 2 true]", describe());
	}

	@Test
	public void packageBroadcastsUpdateListedApps() {
		send(MSPluginManager.ACTION_PACKAGE_ADDED, "com.tencent.mm");
		send(MSPluginManager.ACTION_PACKAGE_REMOVED, "com.example.zebra");
		assertTrue(app("com.tencent.mm").installed);
		assertEquals(2, app("com.tencent.mm").restrictType);
		assertFalse(app("com.example.zebra").installed);
		assertEquals(0, app("com.example.zebra").restrictType);

		// Once removed, 微信 falls back to 1 and not 0, because it is still a listed package.
		send(MSPluginManager.ACTION_PACKAGE_REMOVED, "com.tencent.mm");
		assertEquals(1, app("com.tencent.mm").restrictType);
	}

	private void send(String action, String packageName) {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action, Uri.parse("package:" + packageName)));
		// Idling the main looper runs the receivers before the assertions read the list.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private InstalledAppInfo app(String packageName) {
		for (InstalledAppInfo app : loader.getInstalledApps()) {
			if (app.packageName.equals(packageName)) {
				return app;
			}
		}
		throw new AssertionError(packageName);
	}

	private String describe() {
		List<String> apps = new ArrayList<String>();
		for (InstalledAppInfo app : loader.getInstalledApps()) {
			apps.add(app.packageName + " " + app.label + " " + app.restrictType + " " + app.installed);
		}
		return apps.toString();
	}
}
