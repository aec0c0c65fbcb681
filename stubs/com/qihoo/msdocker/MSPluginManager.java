/*
 * Stand-in for the cloned-app engine's plugin manager, which is not part of this project. The
 * engine's list of cloned packages starts empty; whoever stands for the engine adds to the list
 * that getInstalledPackages returns and sends the ACTION_PACKAGE_* broadcasts with a "package:"
 * data URI.
 */
package com.qihoo.msdocker;

import android.content.pm.PackageInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MSPluginManager {

	public static final String ACTION_PACKAGE_ADDED = "com.qihoo.msdocker.action.PACKAGE_ADDED";
	public static final String ACTION_PACKAGE_REMOVED = "com.qihoo.msdocker.action.PACKAGE_REMOVED";

	private final List<PackageInfo> clones = new CopyOnWriteArrayList<PackageInfo>();

	/** The cloned packages; the flags and the user id are not used here. */
	public List<PackageInfo> getInstalledPackages(int flags, int userId) {
		return clones;
	}
}
