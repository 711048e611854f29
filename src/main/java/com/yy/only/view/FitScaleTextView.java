/*
 * A TextView that measures normally, then replaces its width with the measured height times a
 * width-to-height ratio set by setAspectRatio.
 */
package com.yy.only.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class FitScaleTextView extends TextView {

	private boolean scaleByHeight = true;
	private float aspectRatio;

	public FitScaleTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FitScaleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setAspectRatio(int width, int height) {
		// Stored as width over height, so (3, 1) gives 3.
		aspectRatio = (float) (1.0 * width / height);
		requestLayout();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (scaleByHeight) {
			int height = getMeasuredHeight();
			// A measured height of 40 at ratio 3 gives a width of 120. Before setAspectRatio the
			// ratio is 0 and the width collapses to 0.
			int width = (int) (aspectRatio * height);
			setMeasuredDimension(width, height);
		} else {
			int width = getMeasuredWidth();
			int height = (int) (width / aspectRatio);
			setMeasuredDimension(width, height);
		}
	}
}
