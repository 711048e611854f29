/*
 * Lays out twelve circular text buttons as a keypad: indexes 1 to 9 fill a three-by-three grid,
 * and 10, 0 and 11 form a fourth row. Each item is a FrameLayout with a ShimmerTextView for
 * display and an EditText for renaming, over a ScaleDrawable that paints a ring in the shared
 * button color. onMeasure derives the button radius from the width, and updateDimensionInfo stores
 * each center, which onLayout and getItemBounds then read. Item clicks, clicks elsewhere on the
 * view and edited texts are reported through Listener, while each appearance setter stores its
 * value and pushes it to every item.
 */
package com.yy.only.diy.element.lock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.TypefaceManager;
import com.yy.only.view.ShimmerTextView;

public class TextPasswordLockView extends ViewGroup {

	/**
	 * Sizes the item array and the grid loop; updateDimensionInfo addresses indexes 10 and 11
	 * directly, so any smaller count would throw there.
	 */
	public static final int ITEM_COUNT = 12;

	/**
	 * Fraction of the inner width used as left padding before the first column.
	 */
	private static final float PADDING_H_RATIO = 0.02f;
	/**
	 * Fraction of the measured width removed on each side; onMeasure subtracts it twice before
	 * laying out.
	 */
	private static final float MARGIN_H_RATIO = 0.06f;
	private static final float SPACING_H_RATIO = 0.03f;
	/**
	 * Vertical gap between rows as a fraction of the button diameter.
	 */
	private static final float SPACING_V_RATIO = 0.05f;
	/**
	 * Applied on top of mTextSizeRatio: text px = diameter * mTextSizeRatio * 0.6, so radius 90
	 * with ratio 0.5 gives 180 * 0.5 * 0.6 = 54 px.
	 */
	private static final float TEXT_SIZE_RATIO = 0.6f;
	/**
	 * Offsets the first row's centers; PADDING_BOTTOM only adds to the measured height.
	 */
	private static final int PADDING_TOP = 10;
	private static final int PADDING_BOTTOM = 10;

	// Array of all items
	Item[] mItems = new Item[ITEM_COUNT];

	// State set that marks an item as pressed
	static final int[] PRESS_STATE_SET = { android.R.attr.state_pressed };

	// Internal fields
	int mSelectionBorderPadding;
	/**
	 * Half the side of each item square, set by updateDimensionInfo; it is 0 until the first
	 * measure, so the text size applied in init is 0 until measuring reapplies it.
	 */
	int mRadius;
	Listener mListener;
	/**
	 * Read by every ScaleDrawable on draw and state change: in edition mode the selection border
	 * is drawn and the pressed fill is not tracked.
	 */
	boolean mEditionMode;

	// Fields related to text appearance
	private int mTextColor = Color.WHITE;
	/**
	 * Read directly by ScaleDrawable.draw, so changing it only needs the containers redrawn.
	 */
	int mButtonColor = Color.rgb(0xcd, 0xcb, 0xce);
	/**
	 * Scales the ring radius inside each item, after the selection padding is removed.
	 */
	float mBackgroundSizeRatio = 0.8f;
	private int mTypefaceId = 0;
	private float mTextSizeRatio = 0.5f;
	/**
	 * -1 together with a null image means no shimmer; clearShimmerEffect returns both fields to
	 * these values.
	 */
	private int mShimmerResourceIndex = -1;
	private Bitmap mShimmerImage = null;

	public TextPasswordLockView(Context context) {
		super(context);
		init();
	}

	public TextPasswordLockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TextPasswordLockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void setEditionMode(boolean isEditionMode) {
		mEditionMode = isEditionMode;
	}

	/**
	 * Same square that onLayout gives the container, centered on the item; meaningful only after a
	 * measure pass has set the centers and mRadius.
	 */
	public Rect getItemBounds(int index) {
		return new Rect(mItems[index].centerX - mRadius, mItems[index].centerY - mRadius, mItems[index].centerX
				+ mRadius, mItems[index].centerY + mRadius);
	}

	/**
	 * Items must exist before setTexts and the appearance setters run, since each of those loops
	 * over mItems.
	 */
	private void init() {
		// Initialize fields
		mSelectionBorderPadding = getResources().getDimensionPixelSize(R.dimen.password_lock_item_selection_padding);

		// Initialize each item
		for (int i = 0; i < ITEM_COUNT; i++) {
			// Captured copy of the loop index for the click listener.
			final int index = i;

			mItems[i] = new Item();
			mItems[i].container = new FrameLayout(getContext());
			mItems[i].text = new ShimmerTextView(getContext());
			mItems[i].edit = (EditText) View.inflate(getContext(), R.layout.text_password_lock_editor, null);

			// Each container gets its own drawable because the pressed flag is kept per drawable.
			mItems[i].container.setBackgroundDrawable(new ScaleDrawable());
			mItems[i].container.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onItemClicked(index);
					}
				}
			});

			mItems[i].text.setGravity(Gravity.CENTER);
			mItems[i].text.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			mItems[i].text.setPadding(getResources().getDimensionPixelSize(R.dimen.text_element_padding_left),
					getResources().getDimensionPixelSize(R.dimen.text_element_padding_top), getResources()
							.getDimensionPixelSize(R.dimen.text_element_padding_right), getResources()
							.getDimensionPixelSize(R.dimen.text_element_padding_bottom));

			// The text view is added before the edit, so the edit is drawn on top when both are
			// visible.
			mItems[i].container.addView(mItems[i].text);

			mItems[i].edit.setGravity(Gravity.CENTER);
			mItems[i].edit.setTextIsSelectable(true);
			mItems[i].edit.setBackgroundResource(R.drawable.text_lock_edit_bg);
			mItems[i].edit.setTextColor(0xff000000);
			mItems[i].edit.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			mItems[i].edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// when the edit text gains focus, show the soft keyboard
					if (hasFocus) {
						((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
								.showSoftInput(v, 0);
					}
				}
			});

			mItems[i].edit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(v,
							0);
				}
			});

			mItems[i].container.addView(mItems[i].edit);
			// Edits stay hidden until one of the showTextEdition methods reveals them.
			mItems[i].edit.setVisibility(View.INVISIBLE);
			addView(mItems[i].container);
		}

		// Apply initial text
		setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Containers consume their own clicks, so this fires for taps on the view outside
				// any item.
				if (mListener != null) {
					mListener.onNoItemClicked();
				}
			}
		});
		// Sets labels by position; an array longer than twelve would throw on mItems, a shorter
		// one leaves the remaining labels empty.
		setTexts(getResources().getStringArray(R.array.text_password_initial_text));

		// Apply initial appearance
		setTextColor(mTextColor);
		setTypefaceId(mTypefaceId);
		setBackgroundSizeRatio(mBackgroundSizeRatio);
		setTextSizeRatio(mTextSizeRatio);
		// With the null default image this only stores the fields.
		setShimmerImage(mShimmerImage, mShimmerResourceIndex);

		// Add listener to tracking the text change of the each edit
		for (int i = 0; i < ITEM_COUNT; i++) {
			final int index = i;

			mItems[i].edit.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable newText) {
					// apply the new text when it differs from the old one
					// or when both are empty
					String oldText = mItems[index].text.getText().toString();
					String newTextString = newText.toString();

					// Example: showTextEdition copies "A" into the edit, the watcher sees "A"
					// against "A" and does nothing; typing "B" copies it to the label and reports
					// the index. When both are empty the copy and report still happen.
					if ((TextUtils.isEmpty(oldText) && TextUtils.isEmpty(newTextString))
							|| oldText.compareTo(newTextString) != 0) {
						mItems[index].text.setText(newTextString);

						if (mListener != null) {
							mListener.onTextChanged(index);
						}
					}
				}
			});
		}
	}

	public void setListener(Listener listener) {
		mListener = listener;
	}

	/**
	 * The selected state reaches ScaleDrawable.onStateChange, which only forwards it to the
	 * selection border in edition mode.
	 */
	public void selectItem(int index) {
		mItems[index].container.setSelected(true);
	}

	public void deselectItem(int index) {
		mItems[index].container.setSelected(false);
	}

	public void selectAll() {
		for (Item item : mItems) {
			item.container.setSelected(true);
		}
	}

	public void deselectAll() {
		for (Item item : mItems) {
			item.container.setSelected(false);
		}
	}

	/**
	 * A fresh ScaleDrawable is needed because showTextEdition removes the background; the new one
	 * starts unpressed.
	 */
	public void hideTextEdition() {
		for (Item item : mItems) {
			item.edit.setVisibility(View.INVISIBLE);
			item.text.setVisibility(View.VISIBLE);
			item.container.setBackgroundDrawable(new ScaleDrawable());
		}

		((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				getWindowToken(), 0);
	}

	public void showTextEdition() {
		for (int i = 0; i < mItems.length; i++) {
			// Background removed so the edit's own background shows instead of the ring.
			mItems[i].container.setBackgroundDrawable(null);
			mItems[i].text.setVisibility(View.INVISIBLE);
			mItems[i].edit.setVisibility(View.VISIBLE);
			mItems[i].edit.setText(mItems[i].text.getText());
			mItems[i].edit.setVisibility(View.VISIBLE);
			// Whole text selected so typing replaces the current label.
			mItems[i].edit.setSelection(0, mItems[i].edit.getText().toString().length());
		}
		// Focus goes to item 1, the top-left cell; the focus listener requests the keyboard as
		// well.
		mItems[1].edit.requestFocus();

		((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(mItems[1].edit,
				0);
	}

	/**
	 * Only the chosen item's edit is shown; its text view and every background stay as they are
	 * underneath.
	 */
	public void showTextEdition(int index) {
		for (int i = 0; i < mItems.length; i++) {
			if (i != index) {
				mItems[i].edit.setVisibility(View.INVISIBLE);
			}
		}

		mItems[index].edit.setText(mItems[index].text.getText());
		mItems[index].edit.setVisibility(View.VISIBLE);
		mItems[index].edit.setSelection(0, mItems[index].edit.getText().toString().length());
		mItems[index].edit.requestFocus();

		((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(
				mItems[index].edit, 0);
	}

	/**
	 * Reads the display labels; edited text reaches them only through the text watchers.
	 */
	public String[] getTexts() {
		String[] texts = new String[mItems.length];

		for (int i = 0; i < mItems.length; i++) {
			texts[i] = mItems[i].text.getText().toString();
		}

		return texts;
	}

	public void setTexts(String[] texts) {
		for (int i = 0; i < texts.length; i++) {
			mItems[i].text.setText(texts[i]);
		}
	}

	public int getTextColor() {
		return mTextColor;
	}

	public void setTextColor(int color) {
		mTextColor = color;

		for (Item item : mItems) {
			item.text.setTextColor(mTextColor);
		}
	}

	public int getButtonColor() {
		return mButtonColor;
	}

	/**
	 * Invalidating each container makes its ScaleDrawable redraw with the new color.
	 */
	public void setButtonColor(int color) {
		mButtonColor = color;

		for (Item item : mItems) {
			item.container.invalidate();
		}
	}

	public int getTypefaceId() {
		return mTypefaceId;
	}

	public void setTypefaceId(int typefaceId) {
		mTypefaceId = typefaceId;

		// Same typeface on label and edit so editing looks like the displayed text.
		Typeface tf = TypefaceManager.getInstance(getContext()).getTypeface(mTypefaceId);

		for (Item item : mItems) {
			item.text.setTypeface(tf);
			item.edit.setTypeface(tf);
		}
	}

	public float getBackgroundSizeRatio() {
		return mBackgroundSizeRatio;
	}

	public void setBackgroundSizeRatio(float ratio) {
		mBackgroundSizeRatio = ratio;

		for (Item item : mItems) {
			item.container.invalidate();
		}
	}

	public float getTextSizeRatio() {
		return mTextSizeRatio;
	}

	public void setTextSizeRatio(float ratio) {
		mTextSizeRatio = ratio;

		// Uses the current mRadius, so before the first measure the size is 0; updateDimensionInfo
		// calls this again whenever the radius changes.
		float textSize = mRadius * 2 * mTextSizeRatio * TEXT_SIZE_RATIO;

		for (Item item : mItems) {
			item.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			item.edit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
	}

	public int getShimmerResourceIndex() {
		return mShimmerResourceIndex;
	}

	public Bitmap getShimmerImage() {
		return mShimmerImage;
	}

	/**
	 * With a null image the fields change but each text view keeps any mask it already has;
	 * clearShimmerEffect resets them.
	 */
	public void setShimmerImage(Bitmap image, int resourceIndex) {
		mShimmerResourceIndex = resourceIndex;
		mShimmerImage = image;

		if (mShimmerImage != null) {
			for (Item item : mItems) {
				item.text.setMask(mShimmerImage, resourceIndex);
			}
		}
	}

	public void clearShimmerEffect() {
		mShimmerResourceIndex = -1;
		mShimmerImage = null;

		for (Item item : mItems) {
			item.text.reset();
		}
	}

	// Internal helper functions
	private void updateDimensionInfo(int w) {
		// w is the inner width passed from onMeasure.
		int paddingH = (int) (w * PADDING_H_RATIO);
		int paddingV = PADDING_TOP;

		// Three diameters take 90% of the width. Example w = 1000: radius 150, paddingH 20,
		// spacingH 30, centers x 170, 500 and 830, right edge 980.
		int d = (int) (w * 0.9f / 6.0f);

		if (mRadius != d) {
			mRadius = d;
			setTextSizeRatio(mTextSizeRatio);
		}

		int spacingH = (int) (w * SPACING_H_RATIO);
		// Example radius 150: 300 * 0.05 = 15 px between rows.
		int spacingV = (int) (mRadius * 2 * SPACING_V_RATIO);

		int startX = paddingH + mRadius;
		int startY = paddingV + mRadius;

		// Items 1-9 form a 3x3 grid; items 10, 0 and 11 form the bottom row
		for (int i = 1; i < ITEM_COUNT; i++) {
			int row = (i - 1) / 3;
			int col = (i - 1) % 3;

			mItems[i].centerX = startX + col * (spacingH + 2 * mRadius);
			mItems[i].centerY = startY + row * (spacingV + 2 * mRadius);
		}

		// Bottom row sits one row pitch below the third grid row.
		int bottomY = startY + 3 * (spacingV + 2 * mRadius);

		mItems[10].centerX = startX;
		mItems[10].centerY = bottomY;
		mItems[0].centerX = startX + spacingH + 2 * mRadius;
		mItems[0].centerY = bottomY;
		mItems[11].centerX = startX + 2 * (spacingH + 2 * mRadius);
		mItems[11].centerY = bottomY;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Only the width spec is used; the height is computed and the parent's height constraint
		// is ignored.
		int w = MeasureSpec.getSize(widthMeasureSpec);

		// Width without the horizontal margins
		int actualW = (int) (w - w * MARGIN_H_RATIO * 2);

		updateDimensionInfo(actualW);

		// Compute the measure spec for the each item
		int spec = MeasureSpec.makeMeasureSpec(mRadius * 2, MeasureSpec.EXACTLY);

		for (Item item : mItems) {
			item.container.measure(spec, spec);
		}

		int spacingV = (int) (mRadius * 2 * SPACING_V_RATIO);
		// Four rows of diameter, three gaps and both paddings. Example inner width 880: radius
		// 132, gap 13, height 39 + 1056 + 20 = 1115.
		int h = spacingV * 3 + mRadius * 2 * 4 + PADDING_TOP + PADDING_BOTTOM;

		// Reports the inner width, not the full width received.
		setMeasuredDimension(actualW, h);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Lay out the items
		for (Item item : mItems) {
			// Uses the centers stored by the last measure; layout bounds do not affect placement.
			item.container.layout(item.centerX - mRadius, item.centerY - mRadius, item.centerX + mRadius, item.centerY
					+ mRadius);
		}
	}

	// Subtype definitions
	public interface Listener {

		void onItemClicked(int index);

		void onNoItemClicked();

		void onTextChanged(int index);

		void onCancelClicked();

		void onDeleteClicked();
	}

	/**
	 * Centers are in this view's coordinates and are written only by updateDimensionInfo.
	 */
	class Item {

		int centerX;
		int centerY;
		FrameLayout container;
		ShimmerTextView text;
		EditText edit;
	}

	/**
	 * Draws the ring background, filled while pressed outside edition mode, with the selector
	 * drawn behind it in edition mode.
	 */
	class ScaleDrawable extends Drawable {

		Drawable selectionBorder;
		Paint paint;
		boolean isPressed;

		ScaleDrawable() {
			paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			isPressed = false;
			// Its bounds follow this drawable's through onBoundsChange.
			selectionBorder = getResources().getDrawable(R.drawable.password_lock_item_selector);
		}

		@Override
		public void draw(Canvas canvas) {
			Rect bounds = getBounds();

			if (mEditionMode) {
				selectionBorder.draw(canvas);
			}

			// Draws the button
			int actualRadius = (int) ((mRadius - mSelectionBorderPadding) * mBackgroundSizeRatio);

			if (!mEditionMode && isPressed) {
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
			} else {
				paint.setStyle(Paint.Style.STROKE);
			}

			paint.setStrokeWidth(4);
			paint.setColor(mButtonColor);

			// The translate is undone by restore, so the circle is centered in the bounds without
			// moving later drawing.
			canvas.save();
			canvas.translate(bounds.centerX(), bounds.centerY());
			canvas.drawCircle(0, 0, actualRadius, paint);
			canvas.restore();
		}

		@Override
		public void setAlpha(int alpha) {
		}

		@Override
		public void setColorFilter(ColorFilter cf) {
		}

		@Override
		public int getOpacity() {
			return PixelFormat.UNKNOWN;
		}

		@Override
		public boolean isStateful() {
			// Returning true makes the view deliver pressed and selected states to onStateChange.
			return true;
		}

		@Override
		public boolean onStateChange(int[] stateSet) {
			boolean needUpdate = false;

			// Edition mode forwards states only to the selector; otherwise only the pressed state
			// is tracked.
			if (mEditionMode) {
				if (selectionBorder.setState(stateSet)) {
					needUpdate = true;
				}
			} else {
				boolean newIsPressed = StateSet.stateSetMatches(PRESS_STATE_SET, stateSet);

				if (newIsPressed != isPressed) {
					isPressed = newIsPressed;
					needUpdate = true;
				}
			}

			if (needUpdate) {
				// Returning true tells the view the drawable changed after a redraw was requested.
				invalidateSelf();
				return true;
			} else {
				return false;
			}
		}

		@Override
		public void onBoundsChange(Rect bounds) {
			selectionBorder.setBounds(bounds);
		}
	}
}
