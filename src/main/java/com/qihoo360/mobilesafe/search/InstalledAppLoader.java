/*
 * Builds a sorted list of launchable user apps through BackgroundTaskRunner and keeps it current
 * from the plugin manager's add and remove broadcasts. Each entry's restrictType is 0, or 1 when
 * its package is in restrictedPackages, or 2 (with installed set) when the plugin manager also has
 * it. start must run first: it stores the listener, registers the receiver, then submits
 * refreshInstalledApps followed by onLoaded; stop unregisters. The refresh and the receiver both
 * change installedApps while locking InstalledAppLoader.class, and getInstalledApps returns that
 * same list object.
 */
package com.qihoo360.mobilesafe.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo.magic.DockerApplication;
import com.qihoo.magic.MagicConfig;
import com.qihoo.msdocker.MSDocker;
import com.qihoo.msdocker.MSPluginManager;
import com.qihoo360.mobilesafe.ipcpref.BackgroundTaskRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import magic.PackageListProvider;

/**
 * 加载安装的应用和分身的应用列表
 */
class InstalledAppLoader {

	private PackageManager packageManager;
	private ArrayList<InstalledAppInfo> installedApps;
	private OnAppsLoadedListener callback;

	/**
	 * 需要处理的包，目前只处理微信和QQ
	 */
	private String[] restrictedPackages = new String[]{
			"com.tencent.mm",
			"com.tencent.mobileqq"
	};

	/**
	 * Only entries already in the list are updated; a newly added package appears only after the
	 * next refresh.
	 */
	private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			String pkgName = intent.getData().getSchemeSpecificPart();
			if (!TextUtils.isEmpty(pkgName)) {
				if (installedApps != null) {
					synchronized (InstalledAppLoader.class) {
						for (InstalledAppInfo appInfo : installedApps) {
							if (pkgName.equals(appInfo.packageName)) {
								if (action.equals(MSPluginManager.ACTION_PACKAGE_ADDED)) {
									appInfo.installed = true;
									appInfo.restrictType = 2;
								} else if (action.equals(MSPluginManager.ACTION_PACKAGE_REMOVED)) {
									appInfo.installed = false;
									// After removal from the plugin manager the entry falls back
									// to 1 or 0 from the restricted list.
									appInfo.restrictType = getRestrictType(appInfo.packageName);
								}
								break;
							}
						}
						Collections.sort(installedApps);
					}
				}
			}
		}
	};

	/**
	 * 开始加载已安装应用
	 */
	void start(OnAppsLoadedListener callback) {
		this.callback = callback;

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(MSPluginManager.ACTION_PACKAGE_ADDED);
		intentFilter.addAction(MSPluginManager.ACTION_PACKAGE_REMOVED);
		intentFilter.addDataScheme("package");
		// The receiver is registered before loading starts, but broadcasts are ignored until
		// installedApps exists.
		DockerApplication.getAppContext().registerReceiver(packageReceiver, intentFilter);

		BackgroundTaskRunner.runInBackground(new Runnable() {
			@Override
			public void run() {
				if (packageManager == null) {
					packageManager = DockerApplication.getAppContext()
							.getPackageManager();
				}
				refreshInstalledApps();
				if (InstalledAppLoader.this.callback != null) {
					InstalledAppLoader.this.callback.onLoaded();
				}
			}
		});
	}

	/**
	 * 停止监听分身应用的变化
	 */
	void stop() {
		DockerApplication.getAppContext().unregisterReceiver(packageReceiver);
	}

	interface OnAppsLoadedListener {
		void onLoaded();
	}

	public List<InstalledAppInfo> getInstalledApps() {
		return installedApps;
	}

	/**
	 * Excludes this app, any package whose name starts with its package name, and apps with no
	 * launch intent; while packageManager is null only the prefix test applies.
	 */
	private boolean isExcluded(String packageName) {
		// 服务类应用（无界面）
		return packageName.startsWith(DockerApplication.getAppContext()
				.getPackageName())
				|| (packageManager != null &&
					packageManager.getLaunchIntentForPackage(packageName) == null);
	}

	/**
	 * Skips leading space characters, then puts the lower-case, toneless pinyin in front of the
	 * label. An empty or all-space label is kept whole because i then equals its length and
	 * substring(0) runs. A failed or null conversion leaves only the trimmed label.
	 */
	private String buildSortKey(String label) {
		int i = 0;
		for (; i < label.length(); i++) {
			if (!Character.isSpaceChar(label.charAt(i)))
				break;
		}
		label = label.substring(i < label.length() ? i : 0);
		String py = "";
		try {
			py = PinyinConverter.getInstance().toPinyin(label, PinyinConverter.LOWER_CASE | PinyinConverter.NO_TONE);
		} catch (Exception e) {
		}
		if (py == null) {
			py = "";
		}
		return py + label;
	}

	private InstalledAppInfo loadAppInfo(String packageName) {
		InstalledAppInfo pkgInfo = null;
		try {
			pkgInfo = new InstalledAppInfo();
			pkgInfo.packageName = packageName;
			ApplicationInfo appInfo = packageManager.getApplicationInfo(
					packageName, 0);
			int flag = appInfo.flags;
			// Only apps with neither FLAG_SYSTEM nor FLAG_UPDATED_SYSTEM_APP count as user apps,
			// so updated preinstalled apps are left out.
			pkgInfo.isUserApp = ((flag & ApplicationInfo.FLAG_SYSTEM) == 0 && (flag & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0 );
			CharSequence label = packageManager.getApplicationLabel(appInfo);
			if (TextUtils.isEmpty(label)) {
				pkgInfo.label = packageName;
			} else {
				pkgInfo.label = label;
			}
			pkgInfo.sortKey = buildSortKey(pkgInfo.label.toString());
			if (MagicConfig.DEBUG) {
				Log.d("InstalledAppData", "pkgInfo:" + pkgInfo);
			}
			pkgInfo.restrictType = getRestrictType(packageName);
		} catch (Exception e) {
			// Any failure, such as an unknown package in getApplicationInfo, returns null and the
			// caller skips the package.
			e.printStackTrace();
			pkgInfo = null;
		}

		return pkgInfo;
	}

	/**
	 * The new list is built in a local list outside the lock and copied in at the end, so code
	 * holding the lock never sees a half-built list.
	 */
	private void refreshInstalledApps() {
		ArrayList<InstalledAppInfo> tmpInstalledApps = new ArrayList<InstalledAppInfo>();
		List<PackageInfo> allPackages = packageManager.getInstalledPackages(0);
		List<PackageInfo> packages = null;
		// An empty or null system list is replaced by PackageListProvider's list, and a list with
		// fewer than 10 entries goes through fillPackages. A null result from either falls back to
		// the system list.
		if (allPackages == null || allPackages.size() == 0) {
			packages = PackageListProvider.getInstance().loadPackages();
		} else if (allPackages.size() < 10) {
			packages = PackageListProvider.getInstance().fillPackages(allPackages);
		}
		if (packages == null)
			packages = allPackages;
		List<PackageInfo> plugins = MSDocker.pluginManager().getInstalledPackages(0, 0);
		for (PackageInfo packageInfo : packages) {
			if (packageInfo == null)
				continue;
			InstalledAppInfo pkgInfo = loadAppInfo(packageInfo.packageName);
			if (pkgInfo != null) {
				// A plugin-manager match overrides the 0 or 1 that loadAppInfo set with 2.
				for (PackageInfo pkg : plugins) {
					if (pkg != null) {
						if(pkg.packageName.equals(pkgInfo.packageName)) {
							pkgInfo.installed = true;
							pkgInfo.restrictType = 2;
							break;
						}
					}
				}
				if (pkgInfo != null && pkgInfo.isUserApp && !isExcluded(pkgInfo.packageName)) {
					tmpInstalledApps.add(pkgInfo);
				}
			}
		}
		synchronized (InstalledAppLoader.class) {
			if (installedApps == null) {
				installedApps = new ArrayList<InstalledAppInfo>();
			} else {
				installedApps.clear();
			}
			// 按照名称，拼音字母排序
			Collections.sort(tmpInstalledApps);
			installedApps.addAll(tmpInstalledApps);
		}
	}

	private int getRestrictType(String pkgName) {
		int restrictType = 0;
		for (String restrictPackage : restrictedPackages) {
			if (restrictPackage.equals(pkgName)) {
				restrictType = 1;
				break;
			}
		}
		return restrictType;
	}
}
