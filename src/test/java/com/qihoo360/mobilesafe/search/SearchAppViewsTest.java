/*
 * Builds the search tile and row views with no parent and checks that each has found its child
 * views and set fixed layout sizes in dp.
 */
package com.qihoo360.mobilesafe.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchAppViewsTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final float density = context.getResources().getDisplayMetrics().density;

	@Test
	public void tileFindsChildrenAndHasFixedSize() {
		SearchAppItem item = new SearchAppItem(context);
		assertNotNull(item.rootFrame);
		assertNotNull(item.appIcon);
		assertNotNull(item.superscript);
		assertNotNull(item.appName);
		assertNotNull(item.adLogo);
		// The expected pixels are dp times density, rounded; for example, at density 1.5, 66 dp
		// gives 99 and 80 dp gives 120.
		assertEquals(Math.round(66 * density), item.getLayoutParams().width);
		assertEquals(Math.round(80 * density), item.getLayoutParams().height);
	}

	@Test
	public void rowFindsChildrenAndHasFixedHeight() {
		SearchAppRow row = new SearchAppRow(context);
		assertNotNull(row.rootLayout);
		assertNotNull(row.appIcon);
		assertNotNull(row.superscript);
		assertNotNull(row.appName);
		assertNotNull(row.adLogo);
		// A row spans its parent's width; only its height is fixed, at 92 dp.
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, row.getLayoutParams().width);
		assertEquals(Math.round(92 * density), row.getLayoutParams().height);
	}
}
