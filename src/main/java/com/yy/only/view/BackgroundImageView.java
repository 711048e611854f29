/*
 * Draws a background drawable stretched over the whole view, then one border on top. A selected or
 * activated view gets the selection border. Otherwise the focus border is drawn only while
 * focusVisible is set. Each border is four strips filled by tiled bitmap shaders, and one shared
 * Paint and Matrix are repositioned for every strip.
 */
package com.yy.only.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.yy.only.tokyoghoul3.R;

public class BackgroundImageView extends View {
	/**
	 * Its bounds are reset to the view size on every draw. Null leaves only the border.
	 */
	private Drawable backgroundImage;
	private Paint paint;

	/**
	 * Horizontal shaders repeat along x and clamp along y, so the strip image tiles along the top
	 * and bottom edges. Vertical shaders do the reverse for the left and right edges.
	 */
	private BitmapShader selectionBorderH;
	private BitmapShader selectionBorderV;
	private BitmapShader focusBorderH;
	private BitmapShader focusBorderV;

	/**
	 * Border thicknesses in pixels, read from dimension resources. Each strip is drawn this thick.
	 */
	private int selectionBorderWidth;
	private int focusBorderWidth;
	/**
	 * The focus border shows only while this is true and the view is neither selected nor
	 * activated.
	 */
	private boolean focusVisible = false;
	/**
	 * Reused for every strip. Each use resets it with setTranslate, so no earlier offset carries
	 * over.
	 */
	private Matrix matrix = new Matrix();

	public BackgroundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public BackgroundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BackgroundImageView(Context context) {
		super(context);
		init();
	}

	private void init() {
		selectionBorderWidth = getResources().getDimensionPixelSize(
				R.dimen.selection_border_width);
		focusBorderWidth = getResources().getDimensionPixelSize(
				R.dimen.focus_border_width);
		selectionBorderH = new BitmapShader(BitmapFactory.decodeResource(
				getResources(), R.drawable.selection_border_h),
				Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
		selectionBorderV = new BitmapShader(BitmapFactory.decodeResource(
				getResources(), R.drawable.selection_border_v),
				Shader.TileMode.CLAMP, Shader.TileMode.REPEAT);
		focusBorderH = new BitmapShader(BitmapFactory.decodeResource(
				getResources(), R.drawable.focus_border_h),
				Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
		focusBorderV = new BitmapShader(BitmapFactory.decodeResource(
				getResources(), R.drawable.focus_border_v),
				Shader.TileMode.CLAMP, Shader.TileMode.REPEAT);

		// A single paint whose shader is swapped per pair of edges in onDraw.
		paint = new Paint();
	}

	public final void setBackgroundImage(Drawable image) {
		// Redraws only when a different drawable object is passed.
		if (backgroundImage != image) {
			backgroundImage = image;
			invalidate();
		}
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		// Selection decides which border onDraw paints, so a redraw is forced.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (backgroundImage != null) {
			backgroundImage.setBounds(0, 0, getWidth(), getHeight());
			backgroundImage.draw(canvas);
		}

		// Selection or activation takes precedence and replaces the focus border.
		if (!(isSelected() || isActivated())) {
			if (focusVisible) {
				paint.setShader(focusBorderH);
				// Moves the tile origin onto the strip. Without it the clamped y axis would sample
				// from canvas y 0, and the bottom strip would show only the bitmap's last clamped
				// row.
				matrix.setTranslate(0, 0.5f);
				focusBorderH.setLocalMatrix(matrix);
				// Horizontal strips are inset half a border width at each end. With width 100 and
				// border 4 they span x 2 to 98, so they overlap the vertical strips at the
				// corners.
				canvas.drawRect(focusBorderWidth / 2.0f, 0, getWidth()
						- focusBorderWidth / 2.0f, focusBorderWidth, paint);
				// For the bottom strip, the tile origin moves to height minus border width.
				matrix.setTranslate(0, getHeight() - focusBorderWidth - 0.5f);
				focusBorderH.setLocalMatrix(matrix);
				canvas.drawRect(focusBorderWidth / 2.0f, getHeight()
						- focusBorderWidth, getWidth() - focusBorderWidth / 2.0f,
						getHeight(), paint);

				paint.setShader(focusBorderV);
				matrix.setTranslate(0.5f, 0);
				focusBorderV.setLocalMatrix(matrix);
				canvas.drawRect(0, focusBorderWidth / 2.0f, focusBorderWidth,
						getHeight() - focusBorderWidth / 2.0f, paint);
				// For the right strip, the tile origin moves to width minus border width.
				matrix.setTranslate(getWidth() - focusBorderWidth - 0.5f, 0);
				focusBorderV.setLocalMatrix(matrix);
				canvas.drawRect(getWidth() - focusBorderWidth,
						focusBorderWidth / 2.0f, getWidth(), getHeight()
								- focusBorderWidth / 2.0f, paint);
			}
		} else {
			// Uses the same four-strip layout as the focus border, with the selection shaders and
			// width.
			paint.setShader(selectionBorderH);
			matrix.setTranslate(0, 0.5f);
			selectionBorderH.setLocalMatrix(matrix);
			canvas.drawRect(selectionBorderWidth / 2.0f, 0, getWidth()
					- selectionBorderWidth / 2.0f, selectionBorderWidth, paint);
			matrix.setTranslate(0, getHeight() - selectionBorderWidth - 0.5f);
			selectionBorderH.setLocalMatrix(matrix);
			canvas.drawRect(selectionBorderWidth / 2.0f, getHeight()
					- selectionBorderWidth, getWidth() - selectionBorderWidth
					/ 2.0f, getHeight(), paint);

			paint.setShader(selectionBorderV);
			matrix.setTranslate(0.5f, 0);
			selectionBorderV.setLocalMatrix(matrix);
			canvas.drawRect(0, selectionBorderWidth / 2.0f, selectionBorderWidth,
					getHeight() - selectionBorderWidth / 2.0f, paint);
			matrix.setTranslate(getWidth() - selectionBorderWidth - 0.5f, 0);
			selectionBorderV.setLocalMatrix(matrix);
			canvas.drawRect(getWidth() - selectionBorderWidth,
					selectionBorderWidth / 2.0f, getWidth(), getHeight()
							- selectionBorderWidth / 2.0f, paint);
		}
	}

	/**
	 * Redraws only on an actual change.
	 */
	public final void setFocusVisible(boolean visible) {
		if (visible != focusVisible) {
			focusVisible = visible;
			invalidate();
		}
	}
}
