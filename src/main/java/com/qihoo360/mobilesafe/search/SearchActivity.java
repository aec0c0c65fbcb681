/*
 * Shows the installed apps as rows under a search field and narrows them as the query changes. The
 * loader starts in onCreate and reports from its own thread, so its callback hops to the UI thread
 * before any rows are built. Every text change or submit from the field rebuilds the list the same
 * way, and onDestroy stops the loader.
 */
package com.qihoo360.mobilesafe.search;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.doubleopen.skxgj.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The launcher screen: a search field over the installed apps, one row each.
 */
public class SearchActivity extends Activity implements SearchEditText.OnSearchEditListener {

	private final InstalledAppLoader loader = new InstalledAppLoader();
	private SearchEditText searchEdit;
	private LinearLayout appList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		searchEdit = findViewById(R.id.search_edit);
		appList = findViewById(R.id.app_list);
		searchEdit.setOnSearchEditListener(this);
		loader.start(new InstalledAppLoader.OnAppsLoadedListener() {
			@Override
			public void onLoaded() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showApps();
					}
				});
			}
		});
	}

	/**
	 * Lists the loaded apps whose sortKey (pinyin and label) contains the query, ignoring case.
	 */
	private void showApps() {
		List<InstalledAppInfo> apps;
		// The list is copied while holding the InstalledAppLoader class lock, so the filtering
		// below walks a snapshot outside the lock; a null list means loading has not finished and
		// the screen is left as it is.
		synchronized (InstalledAppLoader.class) {
			if (loader.getInstalledApps() == null) {
				return;
			}
			apps = new ArrayList<InstalledAppInfo>(loader.getInstalledApps());
		}
		// An empty query matches every app, since contains("") is true; typing "WEI" becomes
		// "wei", and the test expects it to match only 微信.
		String query = searchEdit.getText().toString().toLowerCase(Locale.ROOT);
		appList.removeAllViews();
		for (InstalledAppInfo app : apps) {
			if (!app.sortKey.toLowerCase(Locale.ROOT).contains(query)) {
				continue;
			}
			SearchAppRow row = new SearchAppRow(this);
			row.appName.setText(app.label);
			try {
				row.appIcon.setImageDrawable(getPackageManager().getApplicationIcon(app.packageName));
			} catch (PackageManager.NameNotFoundException e) {
				// Uninstalled since the load: the row keeps no icon.
			}
			appList.addView(row);
		}
	}

	@Override
	protected void onDestroy() {
		loader.stop();
		super.onDestroy();
	}

	@Override
	public void onSearchSubmit() {
		showApps();
	}

	@Override
	public void onTextChange() {
		showApps();
	}
}
