/*
 * A full-width row view. It inflates layout_search_app_row into itself and keeps package-private
 * references to its icon, name, superscript, ad-logo and root layout views for code in the same
 * package to fill.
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

public class SearchAppRow extends FrameLayout{
	ImageView appIcon;
	TextView appName;
	ImageView superscript;
	FrameLayout rootLayout;
	ImageView adLogo;
	Context context;

	public SearchAppRow(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(context).inflate(R.layout.layout_search_app_row, this, true);
		appIcon = findViewById(R.id.app_icon);
		superscript = findViewById(R.id.item_superscript);
		appName = findViewById(R.id.app_name);
		rootLayout = findViewById(R.id.root_search_app_row_layout);
		adLogo = findViewById(R.id.ad_logo);
		// Width matches the parent and height is fixed at 92 dp, converted to pixels.
		setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(getContext(), 92.0F)));
	}
}
