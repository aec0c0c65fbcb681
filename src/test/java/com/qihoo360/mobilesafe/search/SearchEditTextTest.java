/*
 * Exercises the search field inside the search screen's layout: which right-hand icon it shows,
 * where a touch clears the text, what Enter does, and how often edits reach the listener. The test
 * class is itself the listener and counts submits and text changes.
 */
package com.qihoo360.mobilesafe.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.doubleopen.skxgj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

@RunWith(RobolectricTestRunner.class)
public class SearchEditTextTest implements SearchEditText.OnSearchEditListener {

	private SearchEditText field;
	private int submits, changes;

	@Before
	public void setUp() {
		// The search screen's layout, in an activity that loads no apps.
		Activity activity = Robolectric.setupActivity(Activity.class);
		// Only the layout is set on a plain Activity, so none of SearchActivity's app loading
		// runs.
		activity.setContentView(R.layout.activity_search);
		shadowOf(Looper.getMainLooper()).idle();
		field = activity.findViewById(R.id.search_edit);
		field.setOnSearchEditListener(this);
	}

	@Test
	public void showsSearchIconWhenEmptyAndDeleteIconWithText() {
		field.onDraw(new Canvas());
		// Index 2 of the compound drawables is the right-hand one; the field is drawn directly
		// because the test expects onDraw to pick the icon from whether the text is empty.
		assertEquals(R.drawable.search_icon, shadowOf(field.getCompoundDrawables()[2]).getCreatedFromResId());
		field.setText("qq");
		field.onDraw(new Canvas());
		assertEquals(R.drawable.edit_delete_icon, shadowOf(field.getCompoundDrawables()[2]).getCreatedFromResId());
	}

	@Test
	public void touchClearsOnlyInDeleteStrip() {
		field.setText("qq");
		Rect rect = new Rect();
		field.getGlobalVisibleRect(rect);
		int iconWidth = field.getResources().getDrawable(R.drawable.edit_delete_icon).getIntrinsicWidth();

		// The delete strip is the last iconWidth pixels of the field's visible rectangle: one
		// pixel to its left keeps "qq", and the strip's first pixel clears it.
		tap(rect.right - iconWidth - 1, rect.centerY());
		assertEquals("qq", field.getText().toString());
		tap(rect.right - iconWidth, rect.centerY());
		assertEquals("", field.getText().toString());
	}

	/** Robolectric's input method is never active; here it is, as on a device with the field typed in. */
	@Implements(InputMethodManager.class)
	public static class ActiveInputMethod extends ShadowInputMethodManager {
		@Implementation
		protected boolean isActive() {
			return true;
		}
	}

	@Test
	@Config(shadows = ActiveInputMethod.class)
	public void enterHidesKeyboardAndSubmits() {
		InputMethodManager imm = (InputMethodManager) field.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(field, 0);
		// The down and up of one Enter press must give exactly one submit, and the keyboard shown
		// just before must be hidden.
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertEquals(1, submits);
		assertFalse(shadowOf(imm).isSoftInputVisible());
	}

	@Test
	public void everyEditNotifiesOnce() {
		// setText and append each count as one edit, so exactly two notifications are expected.
		field.setText("w");
		field.append("x");
		assertEquals(2, changes);
	}

	private void tap(int x, int y) {
		long now = SystemClock.uptimeMillis();
		field.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		field.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Override
	public void onSearchSubmit() {
		submits++;
	}

	@Override
	public void onTextChange() {
		changes++;
	}
}
