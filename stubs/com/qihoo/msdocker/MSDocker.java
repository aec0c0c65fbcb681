/*
 * Stand-in for the engine that runs cloned apps, which is not part of this project. It gives the
 * one plugin manager; see MSPluginManager.
 */
package com.qihoo.msdocker;

public class MSDocker {

	private static final MSPluginManager PLUGIN_MANAGER = new MSPluginManager();

	public static MSPluginManager pluginManager() {
		return PLUGIN_MANAGER;
	}
}
