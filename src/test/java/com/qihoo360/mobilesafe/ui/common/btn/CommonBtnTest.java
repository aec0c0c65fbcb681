/*
 * Checks that the common buttons style themselves the same way whether built from an attribute set
 * or in code. Each gets a fixed 44 dp height, 18 dp side padding and the shared font size, plus
 * its own background and text color.
 */
package com.qihoo360.mobilesafe.ui.common.btn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.Button;

import com.doubleopen.skxgj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonBtnTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final float density = context.getResources().getDisplayMetrics().density;

	@Test
	public void layoutButtonsTakeTheirStyles() {
		checkStyle(new CommonBtn1(context, Robolectric.buildAttributeSet().build()), R.drawable.common_btn_1, 0xFFFFFFFF);
		checkStyle(new CommonBtn2(context, Robolectric.buildAttributeSet().build()), R.drawable.common_btn_2, 0xFF1A5FB4);
		checkStyle(new CommonBtn3(context, Robolectric.buildAttributeSet().build()), R.drawable.common_btn_3, 0xFFFFFFFF);
	}

	@Test
	public void codeConstructorsStyleToo() {
		checkStyle(new CommonBtn1(context), R.drawable.common_btn_1, 0xFFFFFFFF);
		checkStyle(new CommonBtn2(context), R.drawable.common_btn_2, 0xFF1A5FB4);
	}

	private void checkStyle(Button button, int background, int textColor) {
		// Equal minimum and maximum heights pin the height at 44 dp whatever the text.
		assertEquals(Math.round(44 * density), button.getMinHeight());
		assertEquals(Math.round(44 * density), button.getMaxHeight());
		assertEquals(Math.round(18 * density), button.getPaddingLeft());
		assertEquals(Math.round(18 * density), button.getPaddingRight());
		assertEquals(context.getResources().getDimension(R.dimen.common_font_size_d), button.getTextSize(), 0);
		assertEquals(background, shadowOf(button.getBackground()).getCreatedFromResId());
		ColorStateList colors = button.getTextColors();
		assertEquals(textColor, colors.getDefaultColor());
		// The default color and the color for an empty state set differ: the first is each style's
		// own, while the second is grey 0xFF757575 in every style.
		assertEquals(0xFF757575, colors.getColorForState(new int[0], 0));
	}
}
