/*
 * An ImageView that, given an exact height, sizes its width so the drawable keeps its intrinsic
 * proportions inside the padded height. Any other height mode falls back to ImageView's own
 * measuring.
 */
package com.yy.only.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FixedHeightImageView extends ImageView {

	public FixedHeightImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FixedHeightImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int specModeH = MeasureSpec.getMode(heightMeasureSpec);
		if (specModeH == MeasureSpec.EXACTLY) {
			int specSizeH = MeasureSpec.getSize(heightMeasureSpec);
			// Example: an exact height of 120 with 10+10 padding leaves 100. A 50x25 drawable then
			// gets width 50 * 100 / 25 = 200, plus horizontal padding.
			int height = specSizeH - getPaddingTop() - getPaddingBottom();
			int width = 0;
			if (getDrawable() != null) {
				int intrinsicWidth = getDrawable().getIntrinsicWidth();
				int intrinsicHeight = getDrawable().getIntrinsicHeight();
				// A missing drawable or a zero intrinsic height leaves the content width at 0, so
				// only the padding is measured. The width spec is not consulted.
				if (intrinsicHeight != 0)
					width = intrinsicWidth * height / intrinsicHeight;
			}
			setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(),
					specSizeH);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
