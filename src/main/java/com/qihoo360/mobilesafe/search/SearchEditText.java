/*
 * An EditText for search input that shows a search icon on the right while empty and a delete icon
 * once it has text. afterTextChanged swaps deleteIcon and notifies the listener. onDraw picks the
 * right-hand drawable from the current length. onTouchEvent clears the text when a touch is
 * released inside the icon's strip. Pressing Enter hides the soft keyboard and calls
 * onSearchSubmit.
 */
package com.qihoo360.mobilesafe.search;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.doubleopen.skxgj.R;

/**
 * 搜索edit输入框
 * 输入内容时右边区域显示"x"按钮
 */
public class SearchEditText extends EditText implements
		View.OnFocusChangeListener, View.OnKeyListener,
		TextWatcher {

	private Drawable searchIcon, deleteIcon;
	/**
	 * Every key event overwrites this, so it only tells whether the latest key was Enter.
	 */
	private boolean enterPressed = false; //是否按下键盘上的"enter"键

	public interface OnSearchEditListener {
		public void onSearchSubmit();

		public void onTextChange();
	}

	public SearchEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void setOnSearchEditListener(OnSearchEditListener searchEditListener) {
		this.listener = searchEditListener;
	}

	private OnSearchEditListener listener;

	public SearchEditText(Context context) {
		this(context, null);
	}

	public SearchEditText(Context context, AttributeSet attrs) {
		// Uses the platform editText style. Every constructor ends in the three-argument one, so
		// init always runs.
		this(context, attrs, android.R.attr.editTextStyle);
	}

	private void init() {
		this.setOnFocusChangeListener(this);
		this.setOnKeyListener(this);
		this.addTextChangedListener(this);
		// deleteIcon stays null until the first non-empty text change.
		searchIcon = getResources().getDrawable(R.drawable.search_icon);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		//绘制右侧图标
		if (length() < 1) {
			setCompoundDrawablesWithIntrinsicBounds(null, null, searchIcon,
					null);
		} else {
			setCompoundDrawablesWithIntrinsicBounds(null, null, deleteIcon,
					null);
		}
		super.onDraw(canvas);

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		enterPressed = (keyCode == KeyEvent.KEYCODE_ENTER); // 是否按下确定键
		// The soft keyboard is hidden and the search submitted once per press, on key-down, and only
		// when a listener is set; enterPressed is still updated without one.
		if (enterPressed && event.getAction() == KeyEvent.ACTION_DOWN && listener != null) { //收起软键盘
			InputMethodManager imm = (InputMethodManager) v
					.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0); // hiden softInput
			}
			listener.onSearchSubmit();
		}

		// Returning false leaves the key unconsumed, so the EditText still handles it normally.
		return false;
	}

	private int touchX, touchY;
	private Rect visibleRect;

	//处理触发事件
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The hit test cuts the global visible rect down to its rightmost strip, one icon wide,
		// and checks it against the raw touch coordinates. With right at 1000 and an icon width of
		// 48, the strip covers x from 952 to 999.
		if (deleteIcon != null && event.getAction() == MotionEvent.ACTION_UP) {
			touchX = (int) event.getRawX();
			touchY = (int) event.getRawY();
			Log.i("SearchEditText", "eventX = " + touchX + "; eventY = "
					+ touchY);
			if (visibleRect == null) {
				visibleRect = new Rect();
			}
			getGlobalVisibleRect(visibleRect);
			visibleRect.left = visibleRect.right - deleteIcon.getIntrinsicWidth();

			if (visibleRect.contains(touchX, touchY)) {
				// Clearing the text fires afterTextChanged, which drops deleteIcon and calls
				// onTextChange.
				this.setText("");
			}
		}
		// On touch down the rect is only refreshed; the text is cleared only on release.
		if (deleteIcon != null && event.getAction() == MotionEvent.ACTION_DOWN) {
			touchX = (int) event.getRawX();
			touchY = (int) event.getRawY();
			Log.i("SearchEditText", "eventX = " + touchX + "; eventY = "
					+ touchY);
			if (visibleRect == null) {
				visibleRect = new Rect();
			}
			getGlobalVisibleRect(visibleRect);
			visibleRect.left = visibleRect.right - deleteIcon.getIntrinsicWidth();
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void afterTextChanged(Editable s) {
		// A null deleteIcon also switches off the hit test in onTouchEvent.
		if (length() < 1) {
			deleteIcon = null;
		} else {
			deleteIcon = getResources().getDrawable(R.drawable.edit_delete_icon);
		}
		if (listener != null) {
			listener.onTextChange();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
