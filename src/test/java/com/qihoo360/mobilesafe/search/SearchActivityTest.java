/*
 * Starts the real search screen on a faked device and checks which app names it lists, first with
 * an empty query and then after typing.
 */
package com.qihoo360.mobilesafe.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.doubleopen.skxgj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	@Test
	public void listsAppsAndNarrowsOnQuery() throws Exception {
		FakeDevice.installApps();
		SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
		LinearLayout list = activity.findViewById(R.id.app_list);
		// The apps load off the main thread and their rows are posted back to it, so the test
		// polls up to 100 times at 50 ms, idling the main looper each time.
		for (int i = 0; i < 100 && list.getChildCount() == 0; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("[Apple, QQ, 微信, Zebra]", shown(list));

		((TextView) activity.findViewById(R.id.search_edit)).setText("WEI");
		// Setting the text notifies the screen, which lower-cases "WEI" and keeps only the app
		// whose sortKey contains "wei".
		assertEquals("[微信]", shown(list));
	}

	private static String shown(LinearLayout list) {
		List<CharSequence> names = new ArrayList<CharSequence>();
		for (int i = 0; i < list.getChildCount(); i++) {
			names.add(((SearchAppRow) list.getChildAt(i)).appName.getText());
		}
		System.out.println("Listed: " + names);
		return names.toString();
	}
}
