package com.qihoo360.mobilesafe.ui.common.other;

import android.content.Context;

public class DensityUtil {

	/**
	 * dp to pixels at the display's density, rounded to the nearest pixel.
	 */
	public static int dipToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
