/*
 * Lays out the password input indicator and the text password lock view and reports a center point
 * for them. onFinishInflate finds both children by id, so the getters return null until inflation
 * is done. onMeasure sets this layout's width to the lock view's measured width and derives the
 * center from that width and the two children's heights.
 */
package com.yy.only.diy.element.lock;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.yy.only.tokyoghoul3.R;
import com.yy.only.view.CenterProvider;

public class TextPasswordLockLayout extends LinearLayout implements CenterProvider {
	private TextPasswordLockView mPasswordLockView;
	private PasswordInputIndicator mPasswordInputIndicator;
	private int mCenterX, mCenterY;

	public TextPasswordLockLayout(Context context) {
		super(context);
	}

	public TextPasswordLockLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TextPasswordLockLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onFinishInflate() {
		// Both views must be present in the inflated layout, because onMeasure reads them without
		// null checks.
		mPasswordInputIndicator = (PasswordInputIndicator) findViewById(R.id.password_input_indicator);
		mPasswordLockView = (TextPasswordLockView) findViewById(R.id.password_lock_view);
	}

	public PasswordInputIndicator getInputIndicator() {
		return mPasswordInputIndicator;
	}

	public TextPasswordLockView getPasswordLockView() {
		return mPasswordLockView;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = mPasswordLockView.getMeasuredWidth();
		// Only the width is replaced by the lock view's; the height measured by LinearLayout
		// stays.
		setMeasuredDimension(width, getMeasuredHeight());

		// The center uses the sum of the two children's heights, not this layout's measured
		// height. For a width of 600, a lock view 700 high and an indicator 100 high, the center
		// is (300, 400).
		int height = mPasswordLockView.getMeasuredHeight()
				+ mPasswordInputIndicator.getMeasuredHeight();

		mCenterY = height / 2;
		mCenterX = width / 2;
	}

	@Override
	public int getCenterX() {
		return mCenterX;
	}

	@Override
	public int getCenterY() {
		return mCenterY;
	}
}
