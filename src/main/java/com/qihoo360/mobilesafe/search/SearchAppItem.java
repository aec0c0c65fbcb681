/*
 * A fixed-size tile view. It inflates layout_search_app_item into itself and keeps package-private
 * references to its icon, name, superscript and ad-logo views for code in the same package to
 * fill.
 */
package com.qihoo360.mobilesafe.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.doubleopen.skxgj.R;
import com.qihoo360.mobilesafe.ui.common.other.DensityUtil;

public class SearchAppItem extends FrameLayout{
	ViewGroup rootFrame;
	ImageView appIcon;
	TextView appName;
	ImageView superscript;
	ImageView adLogo;
	Context context;

	public SearchAppItem(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(context).inflate(R.layout.layout_search_app_item,
				this, true);

		rootFrame = findViewById(R.id.root_frame_layout);
		appIcon = findViewById(R.id.app_icon);
		superscript = findViewById(R.id.item_superscript);
		appName = findViewById(R.id.app_name);
		adLogo = findViewById(R.id.search_ad_logo);
		// Replaces any size set by the caller with a fixed 66 by 80 dp box, converted to pixels.
		setLayoutParams(new FrameLayout.LayoutParams(DensityUtil.dipToPx(getContext(), 66.0F), DensityUtil.dipToPx(getContext(), 80.0F)));
	}
}
