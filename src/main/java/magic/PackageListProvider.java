package magic;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.qihoo.magic.DockerApplication;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Another source of the package list than PackageManager.getInstalledPackages: the packages that
 * have a launcher activity.
 */
public class PackageListProvider {

	private static final PackageListProvider INSTANCE = new PackageListProvider();

	public static PackageListProvider getInstance() {
		return INSTANCE;
	}

	/**
	 * Returns the packages with a launcher activity, or null when the lookup fails.
	 */
	public List<PackageInfo> loadPackages() {
		try {
			PackageManager pm = DockerApplication.getAppContext().getPackageManager();
			Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
			Set<String> names = new LinkedHashSet<String>();
			for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
				names.add(info.activityInfo.packageName);
			}
			List<PackageInfo> packages = new ArrayList<PackageInfo>();
			for (String name : names) {
				packages.add(pm.getPackageInfo(name, 0));
			}
			return packages;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Returns the given packages followed by the launcher packages that they lack.
	 */
	public List<PackageInfo> fillPackages(List<PackageInfo> packages) {
		List<PackageInfo> loaded = loadPackages();
		if (loaded == null) {
			return packages;
		}
		List<PackageInfo> filled = new ArrayList<PackageInfo>(packages);
		Set<String> known = new LinkedHashSet<String>();
		for (PackageInfo info : packages) {
			known.add(info.packageName);
		}
		for (PackageInfo info : loaded) {
			if (known.add(info.packageName)) {
				filled.add(info);
			}
		}
		return filled;
	}
}
