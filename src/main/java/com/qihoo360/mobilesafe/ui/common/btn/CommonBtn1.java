/*
 * Style-1 button. After the base setup it applies the common_btn_1 background, the shared
 * horizontal padding, a cached text colour list and a 6 dp corner radius.
 */
package com.qihoo360.mobilesafe.ui.common.btn;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.doubleopen.skxgj.R;
import com.qihoo360.mobilesafe.ui.common.other.DensityUtil;

/**
 * 通用按钮-样式1
 */
public class CommonBtn1 extends BaseCommonBtn {

	/** 文字颜色 */
	private static ColorStateList textColor = null;

	/** 圆角半径 */
	private static float roundRadius = 0;

	public CommonBtn1(Context context) {
		this(context, null);
	}

	public CommonBtn1(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Runs after BaseCommonBtn's initStyle, so the static padding it reads is already
		// computed.
		initStyle();
	}

	private void initStyle() {
		// 背景
		setBackgroundResource(R.drawable.common_btn_1);

		// 内边距 = 18
		setPadding(padding, 0, padding, 0);

		// 文字色
		if (textColor == null) {
			// The field is static, so every CommonBtn1 shares one ColorStateList, loaded on first
			// use.
			textColor = getResources().getColorStateList(
					R.drawable.common_btn_1_txt_color);
		}
		setTextColor(textColor);

		// 圆角半径
		if (roundRadius == 0) {
			roundRadius = DensityUtil.dipToPx(getContext(), 6.0f);
		}
		setRoundRadius(roundRadius);
	}

}
