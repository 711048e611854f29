/*
 * Draws a circular download button. Before startDownloading it shows a light ring with an idle
 * icon in the centre. Afterwards it draws a highlight arc proportional to progress, with the
 * percentage in the middle, or a done icon once setShowDoneIcon(true) is called. Clicks go to a
 * ProgressClickListener bound to this view, and drawable state changes are pushed to both icons.
 */
package com.yy.only.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.DisplayUtils;

public class CircleDownloadProgressView extends View {

	ProgressStateListener listener;
	/**
	 * Read as a percentage: onDraw sweeps 3.6 degrees per unit, so 25 draws a quarter ring. Values
	 * are not clamped.
	 */
	private int progress;
	private int ringColor;
	private int progressColor;
	private Paint strokePaint;
	private Paint textPaint;
	private String progressText;
	/**
	 * False shows the idle icon. True switches to the arc plus text or the done icon. This class
	 * only ever sets it to true.
	 */
	boolean downloading;
	private int strokeWidth;
	/**
	 * Both icons are drawn centred at their intrinsic size. Null skips drawing.
	 */
	private Drawable idleIcon;
	private Drawable doneIcon;
	boolean showDoneIcon;

	private void initPaints() {
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setStyle(Paint.Style.FILL);

		// A 1 dp ring thickness. onDraw also subtracts it from the radius so the stroke stays
		// inside the view.
		strokeWidth = DisplayUtils.dpToPx(1.0f);
		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(strokeWidth);
		ringColor = Color.rgb(242, 242, 242);
		progressColor = getResources().getColor(R.color.highlight);

		setOnClickListener(new ProgressClickListener(this));
	}

	public CircleDownloadProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public CircleDownloadProgressView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();

		// One redraw covers a state change in either icon.
		boolean stateChanged = false;
		if (idleIcon != null && idleIcon.isStateful()) {
			stateChanged |= idleIcon.setState(getDrawableState());
		}
		if (doneIcon != null && doneIcon.isStateful()) {
			stateChanged |= doneIcon.setState(getDrawableState());
		}
		if (stateChanged) {
			invalidate();
		}
	}

	public final void startDownloading() {
		// Only the first call resets progress to 0%. Calls made while already downloading keep the
		// current progress.
		if (downloading == false) {
			downloading = true;
			invalidate();

			if (downloading) {
				progress = 0;
				progressText = "0%";
				invalidate();
			}
		}
	}

	public final void setProgress(int progress) {
		this.progress = progress;
		// The text is built from the raw value, so 42 gives "42%".
		progressText = progress + "%";
		invalidate();
	}

	public final void setShowDoneIcon(boolean show) {
		if (this.showDoneIcon != show) {
			this.showDoneIcon = show;
			invalidate();
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		// The radius fits the smaller half-side minus the stroke. A 100x80 view with a 3 px stroke
		// gives min(47, 37) = 37.
		int radius = Math.min(w / 2 - strokeWidth, h / 2 - strokeWidth);
		
		// Centred square used as the arc bounds, so the arc shares the ring's centre and radius.
		Rect rect = new Rect(0, 0, radius * 2, radius * 2);
		rect.offset(w / 2 - radius, h / 2 - radius);
		
		strokePaint.setColor(ringColor);
		canvas.drawCircle(w / 2, h / 2, radius, strokePaint);

		if (downloading == false) {
			if (idleIcon != null) {
				final int iconWidth = idleIcon.getIntrinsicWidth();
				final int iconHeight = idleIcon.getIntrinsicHeight();
				idleIcon.setBounds(w / 2 - iconWidth / 2, h / 2 - iconHeight
						/ 2, w / 2 + iconWidth / 2, h / 2 + iconHeight / 2);
				idleIcon.draw(canvas);
			}
		} else {
			strokePaint.setColor(progressColor);
			// Starts at 12 o'clock (-90 degrees) and sweeps clockwise.
			canvas.drawArc(new RectF(rect), -90, 3.6f * progress, false, strokePaint);

			// The done icon replaces the percentage text once requested.
			if (showDoneIcon && doneIcon != null) {
				final int iconWidth = doneIcon.getIntrinsicWidth();
				final int iconHeight = doneIcon.getIntrinsicHeight();
				doneIcon.setBounds(w / 2 - iconWidth / 2, h / 2 - iconHeight
						/ 2, w / 2 + iconWidth / 2, h / 2 + iconHeight / 2);
				doneIcon.draw(canvas);
			} else if (!TextUtils.isEmpty(progressText)) {
				// Shifting the baseline by half the text height minus descent puts the middle of
				// the text box on the view centre.
				float textHeight = textPaint.descent() - textPaint.ascent();
				float textOffsetY = textHeight / 2 - textPaint.descent();
				float textWidth = textPaint.measureText(progressText);
				float textOffsetX = textWidth / 2;
				canvas.drawText(progressText, this.getWidth() / 2 - textOffsetX,
						textOffsetY + this.getHeight() / 2, textPaint);
			}
		}
	}
}
