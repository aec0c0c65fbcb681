/*
 * Shared base for the common buttons. initStyle makes the button focusable, clickable and
 * centered, and sets a 44 dp height and a text size from a dimension resource.
 */
package com.qihoo360.mobilesafe.ui.common.btn;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.doubleopen.skxgj.R;
import com.qihoo360.mobilesafe.ui.common.other.CommonRippleButton;
import com.qihoo360.mobilesafe.ui.common.other.DensityUtil;

class BaseCommonBtn extends CommonRippleButton {

	/** 内边距 */
	protected static int padding = 0;

	/** 高度 */
	private static int height = 0;

	/** 字体大小 */
	private static float textSize = 0;

	/**
	 * This constructor skips initStyle; the subclasses avoid that by delegating to the
	 * two-argument one.
	 */
	public BaseCommonBtn(Context context) {
		super(context);
	}

	public BaseCommonBtn(Context context, AttributeSet attrs) {
		super(context, attrs, -1);
		initStyle();
	}

	private void initStyle() {
		// 设置其他样式
		setFocusable(true);
		setClickable(true);
		setGravity(Gravity.CENTER);

		// 高度 = 44
		if (height == 0) {
			// Zero means not yet computed. Each static value is worked out once from the first
			// button's context, and later buttons reuse it.
			height = DensityUtil.dipToPx(getContext(), 44f);
		}
		setHeight(height);

		// 内边距 = 18
		if (padding == 0) {
			padding = DensityUtil.dipToPx(getContext(), 18f);
		}

		// 文字大小
		if (textSize == 0) {
			textSize = getResources().getDimension(R.dimen.common_font_size_d);
		}
		setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	}

}
