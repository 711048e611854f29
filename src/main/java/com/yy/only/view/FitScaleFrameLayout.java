/*
 * A FrameLayout that derives one side from the other with a fixed width-to-height ratio. By
 * default width comes from the offered height; after disableScaleByHeight, height comes from the
 * offered width. The derived side goes to FrameLayout as an exact spec, so children measure
 * against it.
 */
package com.yy.only.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FitScaleFrameLayout extends FrameLayout {

	private boolean scaleByHeight = true;
	private float aspectRatio;

	public FitScaleFrameLayout(Context context) {
		super(context);
	}

	public FitScaleFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FitScaleFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setAspectRatio(int width, int height) {
		// Stored as width over height, so (17, 8) gives 2.125. A height of 0 yields infinity, and
		// before any call the ratio is 0.
		aspectRatio = (float) (1.0 * width / height);
		requestLayout();
	}

	public final void disableScaleByHeight() {
		if (scaleByHeight == true) {
			scaleByHeight = false;
			requestLayout();
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		
		if (scaleByHeight) {
			// Uses the offered size whatever its mode: a height of 160 at 2.125 gives a width of
			// 340.
			int width = (int) (aspectRatio * heightSize);
			super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					heightMeasureSpec);
		} else {
			// A width of 340 at 2.125 gives a height of 160.
			int height = (int) (widthSize / aspectRatio);
			super.onMeasure(widthMeasureSpec,
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}
}
