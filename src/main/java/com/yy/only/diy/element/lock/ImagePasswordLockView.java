/*
 * Lays out twelve image-lock cells as a 4-row by 3-column grid of square ImageViews. Each cell
 * holds a scaled default picture, a photo clipped by an SVG mask path, or an "add" placeholder
 * when it has no image. The style setters push their value into every cell's ShapedDrawable.
 * setImage and setPhoto rebuild a cell's drawable, reapply opacity and notify the Listener.
 * onMeasure computes the radius and cell centers that onLayout uses, and one delete button sits on
 * the top-right corner of the cell chosen by showVisibilityToggler.
 */
package com.yy.only.diy.element.lock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.StateSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.Toast;

import com.yy.only.diy.Const;
import com.yy.only.install.ToastManager;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.ImageUtil;
import com.yy.only.utils.ShapedDrawable;
import com.yy.only.utils.SvgPathParser;

public class ImagePasswordLockView extends ViewGroup {

	public static interface Listener {
		void onItemClicked(int position);

		void onNoItemClicked();

		void onItemImageChanged(int position);
	}

	/**
	 * Cells fill four rows of three; init reads DEFAULT_IMAGES by this index, so that array needs
	 * at least this many entries.
	 */
	public static final int ITEM_COUNT = 12;

	private static final float PADDING_H_RATIO = 0.02f;

	/**
	 * Used twice: onMeasure trims this fraction from each side, and updateDimensionInfo reserves
	 * it again for the two horizontal gaps, because 2 × SPACING_H_RATIO equals this value.
	 */
	private static final float MARGIN_H_RATIO = 0.06f;

	private static final float SPACING_H_RATIO = 0.03f;

	/**
	 * Fraction of a cell's diameter left between rows.
	 */
	private static final float SPACING_V_RATIO = 0.05f;

	private static final int PADDING_BOTTOM = 10; // 10px

	private static final int[] DEFAULT_IMAGES = { R.drawable.pattern_lock_default, R.drawable.image_lock_1,
			R.drawable.image_lock_2, R.drawable.image_lock_3, R.drawable.image_lock_4, R.drawable.image_lock_5,
			R.drawable.image_lock_6, R.drawable.image_lock_7, R.drawable.image_lock_8, R.drawable.image_lock_9,
			R.drawable.image_lock_10, R.drawable.image_lock_11 };

	/**
	 * Longest allowed bitmap side in pixels; larger bitmaps are scaled down before they are
	 * stored.
	 */
	private static final int MAX_IMAGE_SIZE = 250;

	/**
	 * Together with MIN_IMAGE_SCALE, maps mImageSizeRatio 0..1 onto a drawable scale of 0.2..1.0;
	 * the initial ratio 0.8 gives 0.2 + 0.8 × 0.8 = 0.84.
	 */
	private static final float MAX_IMAGE_SCALE = 1.0f;

	private static final float MIN_IMAGE_SCALE = 0.2f;

	/**
	 * Pixel margin kept around each generated bitmap so the glow blur has room.
	 */
	private static final float GLOW_EFFECT_RADIUS = 5.0f;

	/**
	 * While true, setItemVisibility leaves the cell views' own visibility unchanged.
	 */
	private boolean mEditionMode;

	Listener mListener;

	private Item[] mItems = new Item[ITEM_COUNT];

	private int mRadius;

	private float mOpacity = 1.0f;

	private float mImageSizeRatio = 0.8f;

	private Bitmap mDeleteBitmap;

	ImageView mDeleteItemImageButton;

	/**
	 * Index of the cell that carries the delete button, or -1 for none.
	 */
	int mDeleteImageButtonPosition = -1;

	private float mBorderWidth = 1.0f;

	private int mBorderColor = Color.WHITE;

	/**
	 * Stroke color given to photo cells; mono cells use their own colorShader.
	 */
	private int mMultiColor;

	/**
	 * Reaches only photo cells that still hold a ShapedDrawable; cells already switched to a
	 * StateListDrawable by updateHighlightImageOnLayout keep their baked-in border.
	 */
	public void setBorderWidth(float width) {
		mBorderWidth = width;
		for (Item item : mItems) {
			if (item.isPhoto) {
				Drawable drawable = item.view.getDrawable();
				if (drawable instanceof ShapedDrawable) {
					((ShapedDrawable) drawable).setStrokeWidth(width);
				}
			}
		}
	}

	public float getBorderWidth() {
		return mBorderWidth;
	}

	public int getBorderColor() {
		return mBorderColor;
	}

	public int getMultiColor() {
		return mMultiColor;
	}

	public void setBorderColor(int color) {
		mBorderColor = color;
		for (Item item : mItems) {
			if (item.isPhoto) {
				Drawable drawable = item.view.getDrawable();
				if (drawable instanceof ShapedDrawable) {
					((ShapedDrawable) drawable).setOverlayColor(color);
				}
			}
		}
	}

	public void setMultiColor(int color) {
		mMultiColor = color;
		for (Item item : mItems) {
			if (item.isPhoto) {
				Drawable drawable = item.view.getDrawable();
				if (drawable instanceof ShapedDrawable) {
					((ShapedDrawable) drawable).setStrokeColor(color);
				}
			}
		}
	}

	public ImagePasswordLockView(Context context) {
		super(context);
		init();
	}

	public ImagePasswordLockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ImagePasswordLockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mDeleteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.delete);
		for (int i = 0; i < ITEM_COUNT; i++) {
			mItems[i] = new Item();
			mItems[i].view = new ImageView(getContext());
			// generateNormalImage subtracts this same inset when it sizes a cell's bitmap.
			int padding = getResources().getDimensionPixelSize(R.dimen.selected_lock_item_border_width);
			mItems[i].view.setPadding(padding, padding, padding, padding);
			mItems[i].view.setScaleType(ScaleType.FIT_XY);

			mItems[i].view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

			mItems[i].view.setBackgroundResource(R.drawable.image_lock_item_bg_selector);

			// The loop index is copied to a final local so each click listener reports its own
			// cell.
			final int index = i;
			mItems[i].view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onItemClicked(index);
					}
				}
			});

			addView(mItems[i].view);
		}

		mDeleteItemImageButton = new ImageView(getContext());
		mDeleteItemImageButton.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		mDeleteItemImageButton.setScaleType(ScaleType.CENTER);
		mDeleteItemImageButton.setImageBitmap(mDeleteBitmap);
		mDeleteItemImageButton.setVisibility(View.INVISIBLE);
		mDeleteItemImageButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Keeps at least two images: hiding is refused once two or fewer cells still hold
				// one.
				if (getVisibleItemCount() <= 2) {
					ToastManager.getInstance().showToast(getContext(), R.string.cannot_hide_image_tips,
							Toast.LENGTH_SHORT);
				} else {
					// A null image turns the cell into the "add" placeholder and notifies the
					// Listener.
					setImage(mDeleteImageButtonPosition, null, false);
					mDeleteItemImageButton.setVisibility(View.INVISIBLE);
				}
			}
		});

		addView(mDeleteItemImageButton);

		// Clicks that land on no cell reach the group itself and are reported as onNoItemClicked.
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onNoItemClicked();
				}
			}
		});

		// No cell has a drawable yet, so this only stores the ratio; setImage later reads it
		// through getImageScale.
		setImageSizeRatio(0.8f);
		setOpacity(mOpacity);

		// Each cell starts visible with its default picture in mono mode; its colorShader is still
		// the field default of 0.
		for (int i = 0; i < ITEM_COUNT; i++) {
			setItemVisibility(i, true);
			setImage(i, BitmapFactory.decodeResource(getResources(), DEFAULT_IMAGES[i]), true);
		}
	}

	/**
	 * Counts cells that hold an image, not views whose View visibility is VISIBLE.
	 */
	final int getVisibleItemCount() {
		int count = 0;
		for (int i = 0; i < ITEM_COUNT; i++) {
			if (mItems[i].image != null)
				count++;
		}
		return count;
	}

	public void setEditionMode(boolean editionMode) {
		mEditionMode = editionMode;
		for (Item item : mItems) {
			item.view.invalidate();
		}
	}

	public void setListener(Listener listener) {
		mListener = listener;
	}

	/**
	 * Selection drives the cell's background selector; index must be 0..11.
	 */
	public void selectItem(int index) {
		mItems[index].view.setSelected(true);
	}

	public void deselectItem(int index) {
		mItems[index].view.setSelected(false);
	}

	public void selectAll() {
		for (Item item : mItems) {
			item.view.setSelected(true);
		}
	}

	public void deselectAll() {
		for (Item item : mItems) {
			item.view.setSelected(false);
		}
	}

	/**
	 * Example with width 1000 and a 40 px wide delete bitmap: paddingH = max(20, 20) = 20 and
	 * radius = (940 − 40) / 6 = 150. With spacingH = 30, the column centers are 170, 500 and 830,
	 * so the last cell ends at 980 and leaves paddingH on the right.
	 */
	private void updateDimensionInfo(int width) {
		int paddingH = (int) Math.max(width * PADDING_H_RATIO, mDeleteBitmap.getWidth() / 2f);

		int radius = (int) (((width * (1f - MARGIN_H_RATIO)) - paddingH * 2) / 6f);
		if (mRadius != radius) {
			mRadius = radius;
		}

		int spacingH = (int) (width * SPACING_H_RATIO);
		int spacingV = (int) ((mRadius * 2) * SPACING_V_RATIO);

		int firstCircleCenterX = paddingH + mRadius;
		// Half the delete bitmap's height is left above the first row, so the button centered on a
		// top-row corner stays inside the view.
		int firstCircleCenterY = mDeleteBitmap.getHeight() / 2 + mRadius;

		for (int i = 0; i < ITEM_COUNT; i++) {
			// Row-major order: cell 4 sits at row 1, column 1.
			int row = i / 3;
			int col = i % 3;
			mItems[i].centerX = firstCircleCenterX + col * (spacingH + mRadius * 2);
			mItems[i].centerY = firstCircleCenterY + row * (spacingV + mRadius * 2);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Only the spec size is used; its mode and the height spec are ignored. Example: 1080
		// gives 1080 − 2 × 64.8 = 950.4, which is stored as 950.
		int screenWidth = MeasureSpec.getSize(widthMeasureSpec);
		float marginH = screenWidth * MARGIN_H_RATIO;
		int measuredWidth = (int) (screenWidth - marginH * 2f);

		updateDimensionInfo(measuredWidth);

		int measureSpec = MeasureSpec.makeMeasureSpec(mRadius * 2, MeasureSpec.EXACTLY);
		for (Item item : mItems) {
			item.view.measure(measureSpec, measureSpec);
		}

		int spacingV = (int) ((mRadius * 2) * SPACING_V_RATIO);
		// Four diameters, three row gaps, half the delete bitmap's height on top, and a fixed
		// bottom pad.
		int measuredHeight = mRadius * 2 * 4 + spacingV * 3 + mDeleteBitmap.getHeight() / 2 + PADDING_BOTTOM;

		// The delete button is measured at its natural bitmap size.
		measureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		mDeleteItemImageButton.measure(measureSpec, measureSpec);

		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (Item item : mItems) {
			// Each cell is a square of side 2 × mRadius around the center that updateDimensionInfo
			// stored.
			item.view.layout(item.centerX - mRadius, item.centerY - mRadius, item.centerX + mRadius, item.centerY
					+ mRadius);
		}

		if (mDeleteImageButtonPosition != -1) {
			// The button is centered on the chosen cell's top-right corner, which is why
			// horizontal padding and top space reserve half the bitmap's size.
			int centerX = mItems[mDeleteImageButtonPosition].centerX + mRadius;
			int centerY = mItems[mDeleteImageButtonPosition].centerY - mRadius;
			mDeleteItemImageButton.layout(centerX - mDeleteItemImageButton.getMeasuredWidth() / 2, centerY
					- mDeleteItemImageButton.getMeasuredHeight() / 2, centerX
					+ mDeleteItemImageButton.getMeasuredWidth() / 2, centerY
					+ mDeleteItemImageButton.getMeasuredHeight() / 2);
		}
	}

	public void showVisibilityToggler(int position) {
		mDeleteImageButtonPosition = position;
		// The button stays invisible when the chosen cell has no image, since there is nothing to
		// hide.
		mDeleteItemImageButton.setVisibility(mItems[mDeleteImageButtonPosition].image != null ? View.VISIBLE
				: View.INVISIBLE);
		// Requests a layout pass so onLayout moves the button to the new cell.
		mDeleteItemImageButton.requestLayout();
	}

	public void hideVisibilityToggler() {
		mDeleteImageButtonPosition = -1;
		mDeleteItemImageButton.setVisibility(View.INVISIBLE);
	}

	private Bitmap zoomImageForSizeLimitation(Bitmap bitmap) {
		if (bitmap != null) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			// Keeps the aspect ratio: 1000×500 gives ratios 0.25 and 0.5, and the smaller one
			// yields 250×125. A null bitmap passes through unchanged.
			if (width > MAX_IMAGE_SIZE || height > MAX_IMAGE_SIZE) {
				float widthRatio = 1f * MAX_IMAGE_SIZE / width;
				float heightRatio = 1f * MAX_IMAGE_SIZE / height;
				bitmap = ImageUtil.scaleBitmap(bitmap, Math.min(widthRatio, heightRatio));
			}
		}

		return bitmap;
	}

	public void setPhoto(int position, Bitmap bitmap, String maskPath) {
		bitmap = zoomImageForSizeLimitation(bitmap);

		mItems[position].image = bitmap;
		mItems[position].isPhoto = true;
		mItems[position].svgPath = maskPath;
		mItems[position].mono = false;
		mItems[position].colorShader = Color.TRANSPARENT;
		mItems[position].pathBounds = new RectF();
		// parseSvgPath fills pathBounds while it builds the mask path; both are kept for
		// ShapedDrawable and generateNormalImage.
		mItems[position].path = SvgPathParser.parseSvgPath(maskPath, mItems[position].pathBounds);

		if (bitmap != null) {
			// Photo drawables get a padding of twice the glow radius, the multi color as stroke,
			// and the current border settings.
			mItems[position].view.setImageDrawable(new ShapedDrawable(mItems[position].image, GLOW_EFFECT_RADIUS * 2,
					mMultiColor, mItems[position].path, mItems[position].pathBounds, mBorderWidth, mBorderColor,
					getImageScale()));
		}
		// Reapplied because a new drawable starts without the current alpha scale.
		setOpacity(mOpacity);

		if (mListener != null) {
			mListener.onItemImageChanged(position);
		}
	}

	public void setImage(int position, Bitmap bitmap, boolean mono) {
		bitmap = zoomImageForSizeLimitation(bitmap);

		mItems[position].image = bitmap;
		mItems[position].isPhoto = false;
		mItems[position].mono = mono;
		// Mono cells keep their earlier colorShader, so a tint survives a change of picture.
		if (!mItems[position].mono) {
			mItems[position].colorShader = 0;
		}
		mItems[position].svgPath = "";
		mItems[position].path = null;

		if (bitmap != null) {
			mItems[position].view.setImageDrawable(new ShapedDrawable(mItems[position].image,
					mItems[position].colorShader, getImageScale()));
		} else {
			mItems[position].view.setImageDrawable(getResources().getDrawable(R.drawable.lock_item_add_bg));
		}
		setOpacity(mOpacity);

		// If a cell currently carries the delete button, it is shown again once an image is
		// present.
		if (bitmap != null && mDeleteImageButtonPosition != -1) {
			mDeleteItemImageButton.setVisibility(View.VISIBLE);
		}

		if (mListener != null) {
			mListener.onItemImageChanged(position);
		}
	}

	public void setColorShader(int position, int colorShader) {
		// Only mono cells with an image accept a tint; for other cells the call changes nothing.
		if (mItems[position].mono && mItems[position].image != null) {
			mItems[position].colorShader = colorShader;
			Drawable drawable = mItems[position].view.getDrawable();
			if (drawable instanceof ShapedDrawable) {
				((ShapedDrawable) drawable).setStrokeColor(colorShader);
			}
		}
	}

	public int getColorShader(int position) {
		return mItems[position].colorShader;
	}

	public boolean isMono(int position) {
		return mItems[position].mono;
	}

	public boolean isPhoto(int position) {
		return mItems[position].isPhoto;
	}

	public float getImageSizeRatio() {
		return mImageSizeRatio;
	}

	public void setImageSizeRatio(float imageSizeRatio) {
		mImageSizeRatio = imageSizeRatio;
		// Same mapping as getImageScale, applied to drawables that already exist.
		float scale = MIN_IMAGE_SCALE + (MAX_IMAGE_SCALE - MIN_IMAGE_SCALE) * mImageSizeRatio;
		for (Item item : mItems) {
			Drawable drawable = item.view.getDrawable();
			if (drawable instanceof ShapedDrawable) {
				((ShapedDrawable) drawable).setShapeScale(scale);
			}
		}
	}

	private float getImageScale() {
		return MIN_IMAGE_SCALE + (MAX_IMAGE_SCALE - MIN_IMAGE_SCALE) * mImageSizeRatio;
	}

	public float getOpacity() {
		return mOpacity;
	}

	public void setOpacity(float opacity) {
		mOpacity = opacity;
		for (Item item : mItems) {
			Drawable drawable = item.view.getDrawable();
			if (drawable instanceof ShapedDrawable) {
				((ShapedDrawable) drawable).setAlphaScale(opacity);
			}
		}
	}

	public void setItemVisibility(int position, boolean visible) {
		// Hiding clears the image; showing again does not restore one, so the cell shows the
		// placeholder until setImage is called.
		if (!visible) {
			setImage(position, null, false);
		}

		if (!mEditionMode) {
			mItems[position].view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
	}

	public boolean getItemVisibility(int position) {
		// "Visible" means holding an image, whatever the View visibility.
		return mItems[position].image != null;
	}

	public int getItemImageFlag(int position) {
		return mItems[position].isPhoto ? Const.IMAGE_FLAG_PHOTO : 0;
	}

	public Bitmap getImage(int position) {
		return mItems[position].image;
	}

	public String getMaskPathString(int position) {
		return mItems[position].svgPath;
	}

	/**
	 * Returns null for an empty cell, and needs a completed layout because it reads the view size.
	 */
	private Bitmap generateNormalImage(int position) {
		Bitmap originBitmap = mItems[position].image;

		Bitmap imageBitmap = null;
		if (originBitmap != null) {
			int originWidth = originBitmap.getWidth();
			int originHeight = originBitmap.getHeight();

			int padding = (int) (getResources().getDimensionPixelSize(R.dimen.selected_lock_item_border_width) + GLOW_EFFECT_RADIUS * 2);
			int width = mItems[position].view.getWidth() - 2 * padding;
			int height = mItems[position].view.getHeight() - 2 * padding;

			// Fit-inside factor. Example: a 272 px content box, scale 0.84 and a 250×125 image
			// give min(0.914, 1.83) = 0.914.
			float p = Math.min(width * getImageScale() / originWidth, height * getImageScale() / originHeight);

			// Each side is the scaled size (at least 10 px) plus twice the glow radius, rounded.
			// For 250×125 the result is 238×124.
			imageBitmap = Bitmap.createBitmap((int) (GLOW_EFFECT_RADIUS * 2 + Math.max(
					originWidth * p, GLOW_EFFECT_RADIUS * 2) + 0.5f), (int) (GLOW_EFFECT_RADIUS * 2 + Math.max(
					originHeight * p, GLOW_EFFECT_RADIUS * 2) + 0.5f), Bitmap.Config.ARGB_8888);

			Canvas canvas = new Canvas(imageBitmap);

			Path path = mItems[position].isPhoto ? mItems[position].path : null;
			RectF bounds = mItems[position].isPhoto ? mItems[position].pathBounds : null;
			// Photos use the multi color, mono pictures their own tint, and everything else no
			// tint.
			int colorShader = mItems[position].isPhoto ? mMultiColor : mItems[position].mono ? mItems[position].colorShader
					: Color.TRANSPARENT;

			// The image is framed in the bitmap inset by the glow radius, with the current opacity
			// baked in as alpha 0..255.
			ImageUtil.drawFramed(canvas, originBitmap, new RectF(GLOW_EFFECT_RADIUS, GLOW_EFFECT_RADIUS, imageBitmap
					.getWidth() - GLOW_EFFECT_RADIUS, imageBitmap.getHeight() - GLOW_EFFECT_RADIUS), 1, colorShader,
					path, bounds, mBorderWidth, mBorderColor, false, (int) (mOpacity * 255));

			// Detaches the bitmap so the canvas no longer holds it.
			canvas.setBitmap(null);
		}

		return imageBitmap;
	}

	/**
	 * Replaces each non-empty cell's drawable with a pressed and normal pair. After this, the
	 * setters that look for ShapedDrawable no longer change those cells.
	 */
	final void updateHighlightImageOnLayout() {
		long start = System.currentTimeMillis();
		// A single canvas is reused for every cell by swapping its target bitmap.
		Canvas bitmapCanvas = new Canvas();
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		// Generate StateListDrawable
		for (int i = 0; i < ITEM_COUNT; i++) {
			Bitmap imageBitmap = generateNormalImage(i);
			if (imageBitmap != null) {
				// Add blank space for glow effect blur
				Bitmap newImageBitmap = Bitmap.createBitmap(
						(int) (imageBitmap.getWidth() + GLOW_EFFECT_RADIUS * 2),
						(int) (imageBitmap.getHeight() + GLOW_EFFECT_RADIUS * 2), Bitmap.Config.ARGB_8888);
				
				bitmapCanvas.setBitmap(newImageBitmap);
				// Drawn 5 px in from each edge, because the new bitmap is 10 px larger in each
				// dimension.
				bitmapCanvas.drawBitmap(imageBitmap, GLOW_EFFECT_RADIUS, GLOW_EFFECT_RADIUS, paint);
				bitmapCanvas.setBitmap(null);

				newImageBitmap = ImageUtil.createGlowBitmap(newImageBitmap);

				BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), imageBitmap);
				bitmapDrawable.setGravity(Gravity.CENTER);
				BitmapDrawable highlightDrawable = new BitmapDrawable(getResources(), newImageBitmap);
				highlightDrawable.setGravity(Gravity.CENTER);

				StateListDrawable drawable = new StateListDrawable();
				// States are matched in order, so the pressed glow must be added before the
				// wildcard fallback.
				drawable.addState(new int[] { android.R.attr.state_pressed }, highlightDrawable);
				drawable.addState(StateSet.WILD_CARD, bitmapDrawable);
				mItems[i].view.setImageDrawable(drawable);
			}
		}

		Log.v("ImagePasswordLockView", "updateHighlightImage cost " + (System.currentTimeMillis() - start) + "ms");
	}

	public void updateHighlightImage() {
		// Runs once after the next global layout, when cell sizes are known, and then removes
		// itself.
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				updateHighlightImageOnLayout();
				getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
	}

	public void showLockItemMask(boolean showMask) {
		for (Item item : mItems) {
			item.view.setActivated(showMask);
		}
	}

	/**
	 * Only empty cells change: they show the "add" placeholder when enabled and no drawable
	 * otherwise.
	 */
	public void enableEmptyItem(boolean isEnabled) {
		for (Item item : mItems) {
			if (item.image == null) {
				item.view.setImageDrawable(isEnabled ? getResources().getDrawable(R.drawable.lock_item_add_bg) : null);
			}
		}
	}

	/**
	 * Per-cell state. centerX and centerY come from updateDimensionInfo, a null image means an
	 * empty cell, and path and pathBounds are set only for photos.
	 */
	class Item {
		ImageView view;

		int centerX;

		int centerY;

		Bitmap image;

		boolean isPhoto;

		int colorShader;

		boolean mono;

		String svgPath;

		Path path;

		RectF pathBounds;
	}
}
