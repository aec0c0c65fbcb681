package com.qihoo360.mobilesafe.ipcpref;

/**
 * Runs tasks off the calling thread.
 */
public class BackgroundTaskRunner {

	public static void runInBackground(Runnable task) {
		new Thread(task, "BackgroundTaskRunner").start();
	}
}
