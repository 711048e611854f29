/*
 * A TextView that paints a filled rounded rectangle in its highlight colour, red by default, over
 * its whole bounds with 15 px corner radii. The normal text is then drawn on top.
 */
package com.yy.only.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

public class ColoredTextView extends TextView {
	private String highlightColor = "#FF0000";

	public ColoredTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ColoredTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ColoredTextView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint bg = new Paint();
		// The colour string is parsed again on every draw.
		bg.setColor(Color.parseColor(highlightColor));
		bg.setAntiAlias(true);
		bg.setTextSize(getTextSize());
		canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), 15, 15,
				bg);
		// Calling super last keeps the text above the rectangle.
		super.onDraw(canvas);
	}
}
