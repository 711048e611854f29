/*
 * An ImageView that measures normally, then replaces one measured side using a width-to-height
 * ratio. By default width comes from height; after disableScaleByHeight, height comes from width.
 * With enablePaddingScale the ratio applies to the content box, and padding is added back
 * afterwards.
 */
package com.yy.only.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FitScaleImageView extends ImageView {

	private boolean scaleByHeight = true;
	private boolean includePadding = false;
	private float aspectRatio;

	public FitScaleImageView(Context context) {
		super(context);
	}

	public FitScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FitScaleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setAspectRatio(int width, int height) {
		aspectRatio = (float) (1.0 * width / height);
		requestLayout();
	}

	public final void disableScaleByHeight() {
		if (scaleByHeight == true) {
			scaleByHeight = false;
			requestLayout();
		}
	}

	public final void enablePaddingScale() {
		if (includePadding == false) {
			includePadding = true;
			requestLayout();
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (scaleByHeight) {
			// Example: height 100, vertical padding 10+10, ratio 2 gives content 80 and width 160.
			// Horizontal padding 4+4 makes it 168.
			int height = getMeasuredHeight();
			if (includePadding)
				height -= getPaddingTop() + getPaddingBottom();
			int width = (int) (aspectRatio * height);
			if (includePadding)
				width += getPaddingLeft() + getPaddingRight();
			setMeasuredDimension(width, getMeasuredHeight());
		} else {
			int width = getMeasuredWidth();
			if (includePadding)
				width -= getPaddingLeft() + getPaddingRight();
			// Before setAspectRatio the ratio is 0, so this division gives infinity, which the int
			// cast turns into Integer.MAX_VALUE.
			int height = (int) (width / aspectRatio);
			if (includePadding)
				height += getPaddingTop() + getPaddingBottom();
			setMeasuredDimension(getMeasuredWidth(), height);
		}
	}
}
