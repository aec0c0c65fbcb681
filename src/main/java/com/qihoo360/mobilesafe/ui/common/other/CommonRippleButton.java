/*
 * Draws a touch ripple over a button. A press records the touch point and animates a radius up,
 * and a release or cancel animates the paint's alpha down. Both animators report to the one update
 * listener, which stores the value and redraws. onDraw paints the circle clipped to a rounded
 * rectangle of the view's current size, with the corner radius from setRoundRadius.
 */
package com.qihoo360.mobilesafe.ui.common.other;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * A button on which a touch grows a translucent ripple from the touch point, clipped to its
 * rounded corners; the ripple fades on release.
 */
public class CommonRippleButton extends Button implements ValueAnimator.AnimatorUpdateListener {

	/** White at a quarter opacity. */
	private static final int RIPPLE_COLOR = 0x40FFFFFF;

	private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path clip = new Path();
	private final RectF bounds = new RectF();
	private float roundRadius;
	private float rippleX, rippleY, rippleRadius;
	private ValueAnimator grow, fade;

	public CommonRippleButton(Context context) {
		super(context);
	}

	public CommonRippleButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setRoundRadius(float roundRadius) {
		this.roundRadius = roundRadius;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// A new press cancels both animators first so that an old fade cannot lower the
				// new ripple's alpha; setColor then restores the alpha to 0x40.
				stopRipple();
				rippleX = event.getX();
				rippleY = event.getY();
				ripplePaint.setColor(RIPPLE_COLOR);
				// Grows to the distance of the farthest corner.
				float far = (float) Math.hypot(Math.max(rippleX, getWidth() - rippleX),
						Math.max(rippleY, getHeight() - rippleY));
				// Example: on a 200×100 button touched at (50, 20), the radius runs from 0 to
				// hypot(150, 80) = 170 over 300 ms, which reaches every corner.
				grow = start(ValueAnimator.ofFloat(0, far));
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// The fade starts from the current alpha, not from a fixed value.
				fade = start(ValueAnimator.ofInt(ripplePaint.getAlpha(), 0));
				break;
		}
		// Passing the event on keeps the button's own press and click handling.
		return super.onTouchEvent(event);
	}

	private void stopRipple() {
		if (grow != null) {
			grow.cancel();
		}
		if (fade != null) {
			fade.cancel();
		}
	}

	private ValueAnimator start(ValueAnimator animator) {
		animator.setDuration(300);
		animator.addUpdateListener(this);
		animator.start();
		return animator;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The growing radius is a float, the fading alpha an int.
		Object value = animation.getAnimatedValue();
		if (value instanceof Float) {
			rippleRadius = (Float) value;
		} else {
			ripplePaint.setAlpha((Integer) value);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn before the first growth step or once the fade reaches 0.
		if (rippleRadius > 0 && ripplePaint.getAlpha() > 0) {
			bounds.set(0, 0, getWidth(), getHeight());
			clip.reset();
			clip.addRoundRect(bounds, roundRadius, roundRadius, Path.Direction.CW);
			canvas.save();
			canvas.clipPath(clip);
			canvas.drawCircle(rippleX, rippleY, rippleRadius, ripplePaint);
			canvas.restore();
		}
	}
}
