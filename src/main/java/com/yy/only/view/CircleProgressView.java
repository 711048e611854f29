/*
 * Draws a ring progress indicator. A highlight arc covers the completed fraction from 12 o'clock
 * clockwise, and a light grey arc covers the rest, both on a circle set by setRing. A black
 * percentage is drawn centred in the view.
 */
package com.yy.only.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.DisplayUtils;

public class CircleProgressView extends View {
	private Paint paint;
	private boolean showText = true;
	/**
	 * Inner radius. The stroke centreline sits 1 px plus half the ring width outside it.
	 */
	private float radius;
	private float ringWidth;
	/**
	 * A fraction: 0.25 sweeps 90 degrees and shows 25%.
	 */
	private float progress;

	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		radius = 0;
		ringWidth = 0;
		progress = 0;
	}

	public CircleProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	public CircleProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public final void setRing(float radius, float ringWidth) {
		this.radius = radius;
		this.ringWidth = ringWidth;
		invalidate();
	}

	public final void setProgress(float progress) {
		this.progress = progress;
		invalidate();
	}

	@Override
	@SuppressLint("DrawAllocation")
	public void onDraw(Canvas canvas) {
		int cx = getWidth() / 2;
		int cy = getHeight() / 2;

		// A radius of 20 with a ring width of 4 gives a centreline at 23, so the stroke covers 21
		// to 25.
		float ovalRadius = radius + 1 + ringWidth / 2;
		RectF oval = new RectF(cx - ovalRadius, cy - ovalRadius, cx + ovalRadius, cy + ovalRadius);

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(ringWidth);
		paint.setColor(getResources().getColor(R.color.highlight));

		float progressAngle = 360 * progress;
		canvas.drawArc(oval, -90, progressAngle, false, paint); // 进度

		paint.setARGB(0xFF, 242, 242, 242);
		// Starts where the progress arc ends, so the two arcs together close the circle.
		canvas.drawArc(oval, -90 + progressAngle, 360 - progressAngle, false,
				paint); // 为进度后的背景颜色
		
		//进度文字	
		float fontSize = DisplayUtils.dpToPx(10.0f);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(fontSize); // 文字大小
		paint.setColor(Color.BLACK);
		paint.setTextAlign(Paint.Align.CENTER);

		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		float textHeight = fontMetrics.bottom - fontMetrics.top;
		// The baseline is (height + textHeight)/2 - bottom, which places the text box from top to
		// bottom centred vertically.
		float baselineY = getHeight() - (getHeight() - textHeight) / 2 - fontMetrics.bottom;

		if (showText) {
			// The percentage truncates toward zero, so 0.999 shows 99. It carries a leading space.
			canvas.drawText(String.format(" %d%%", (int) (progress * 100)),
					getWidth() / 2, baselineY, paint); // 画出进度百分比
		}
	}
}
