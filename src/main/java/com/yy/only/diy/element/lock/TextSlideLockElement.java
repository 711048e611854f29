/*
 * Presents a slide-to-unlock control, a SlideLockView holding a LockTextView, as a lock element; a
 * complete slide reports an empty password to the lock listener. save copies the element's
 * geometry and text appearance into a TextSlideLockElementModel and restore applies them back,
 * falling back to typeface 0 and reading the shimmer image from the cache before the loader.
 * Setters forward to the text view and mark the element modified. The slide stays inactive until
 * onUse, or onAttachStage in the apply or set-password state, enables it.
 */
package com.yy.only.diy.element.lock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.yy.only.diy.ElementType;
import com.yy.only.diy.Stage;
import com.yy.only.diy.ViewModelHelper;
import com.yy.only.diy.model.ElementModel;
import com.yy.only.diy.model.Model;
import com.yy.only.diy.model.TextSlideLockElementModel;
import com.yy.only.install.ToastManager;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.BitmapCache;
import com.yy.only.utils.BitmapLoader;
import com.yy.only.utils.BitmapTextStore;
import com.yy.only.utils.StoragePaths;
import com.yy.only.utils.TypefaceManager;
import com.yy.only.view.LockTextView;

import java.util.Map;
import java.util.Set;

public class TextSlideLockElement extends LockElement {
	private static final float DEFAULT_TEXT_SIZE = 40;
	private SlideLockView mSlideView;
	private LockTextView mTextView;

	public TextSlideLockElement(Context context) {
		super(context, ElementType.SLIDE_LOCK);

		mSlideView = new SlideLockView(context);
		// Sliding is disabled while the element is only being designed.
		mSlideView.setInUse(false);
		mSlideView.setListener(new SlideLockOnSlideOutListener() {

			@Override
			public void onSlideOut() {
				if (mLockElementEventListener != null) {
					// No characters are entered on this lock, so the password is always the empty
					// string.
					mLockElementEventListener.onInputPasswordComplete("");
				}
			}
		});

		mTextView = new LockTextView(context);
		mTextView.setText(getContext().getString(R.string.slide_to_unlock));
		mTextView.setTextSize(DEFAULT_TEXT_SIZE);
		mTextView.setTextColor(Color.BLACK);
		// Default shimmer image with resource index 0.
		mTextView.setShimmerImage(BitmapFactory.decodeResource(getResources(), R.drawable.shade_lucid_28), 0);

		mSlideView.addView(mTextView);
		mSlideView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		setContentView(mSlideView);
		setRemovable(true);
		setSelectable(true);
		setVerticalTranslatable(true);
		getElementView().addConfigButton(R.drawable.icon_help, Gravity.TOP | Gravity.RIGHT);
	}

	@Override
	public Model save(BitmapTextStore bitmapTextStore, Set<Integer> typefaceIds) {
		TextSlideLockElementModel model = new TextSlideLockElementModel();
		ViewModelHelper.saveFromView(getElementView(), model, getStage().getWidth(), getStage().getHeight());

		model.setText(mTextView.getText());
		model.setTypefaceId(mTextView.getTypefaceId());
		model.setColor(mTextView.getTextColor());
		model.setShimmerResourceIndex(mTextView.getShimmerResourceIndex());
		model.setShimmerImagePath(bitmapTextStore.putImagePath(mTextView.getShimmerImage(),
				StoragePaths.createShapedImageFile(), true));
		model.setTextSize(mTextView.getTextSize());

		// Adds the typeface to the caller's set so the saved result records every font it needs.
		typefaceIds.add(getTypefaceId());

		baseSave(model);

		return model;
	}

	@Override
	public void restore(Model model, BitmapLoader bitmapLoader) {
		TextSlideLockElementModel textSlideModel = (TextSlideLockElementModel) model;
		ViewModelHelper.restoreToView(getElementView(), textSlideModel, getStage().getWidth(), getStage().getHeight());

		setText(textSlideModel.getText());

		int typefaceId = textSlideModel.getTypefaceId();

		// Unavailable typefaces fall back to id 0.
		if (!TypefaceManager.getInstance(getContext()).isTypefaceAvailable(typefaceId)) {
			typefaceId = 0;
		}

		setTypefaceId(typefaceId);
		setTextColor(textSlideModel.getColor());

		// Cached bitmap first; the loader is asked only on a miss.
		Bitmap shimmerImage = BitmapCache.getInstance().getBitmap(textSlideModel.getShimmerImagePath());

		if (shimmerImage == null) {
			shimmerImage = bitmapLoader.getBitmap(textSlideModel.getShimmerImagePath());
		}

		setShimmerImage(shimmerImage, textSlideModel.getShimmerResourceIndex());

		setTextSize(textSlideModel.getTextSize());

		// Base fields are restored after the element-specific ones.
		baseRestore(model);
	}

	public void setShimmerImage(Bitmap image, int resourceIndex) {
		mTextView.setShimmerImage(image, resourceIndex);
	}

	public int getTypefaceId() {
		return mTextView.getTypefaceId();
	}

	public void setTypefaceId(int id) {
		mTextView.setTypefaceId(id);
		setModified();
	}

	public void setTextColor(int color) {
		mTextView.setTextColor(color);
		setModified();
	}

	public int getTextColor() {
		return mTextView.getTextColor();
	}

	public void clearShimmerEffect() {
		mTextView.clearShimmerEffect();
		setModified();
	}

	public float getTextSize() {
		return mTextView.getTextSize();
	}

	public void setTextSize(float textSize) {
		mTextView.setTextSize(textSize);
		setModified();
	}

	public String getText() {
		return mTextView.getText();
	}

	public void setText(String text) {
		mTextView.setText(text);
		setModified();
	}

	@Override
	public void resetPasswordView() {
		mSlideView.reset();
	}

	@Override
	public void didVerifyPasswordSuccess() {
	}

	@Override
	public void didSetPassword() {
		ToastManager.getInstance().showToast(getContext(), R.string.setting_password_success, Toast.LENGTH_SHORT);
	}

	@Override
	public void onUse() {
		// Enables the slide before the base handling runs.
		mSlideView.setInUse(true);
		super.onUse();
	}

	@Override
	public void onAttachStage(Stage stage) {
		// Other stage states leave the slide disabled and the lock state unchanged.
		switch (stage.getState()) {
		case Stage.STATE_APPLY:
			mSlideView.setInUse(true);
			setLockState(LOCK_STATE_VERIFY_PASSWORD);
			break;
		case Stage.STATE_SET_PASSWORD:
			mSlideView.setInUse(true);
			setLockState(LOCK_STATE_FIRST_SET_PASSWORD);
			break;
		default:
			break;
		}
	}

	public EditText initTextContentEdition() {
		// The editor starts from the current text.
		EditText editTextView = mTextView.beginEdition(getText());

		// While the text is still the default prompt, focusing selects it all so typing replaces
		// it.
		if (getContext().getString(R.string.slide_to_unlock).equals(mTextView.getText())) {
			editTextView.setSelectAllOnFocus(true);
		}

		return editTextView;
	}

	public void finishTextContentEdition() {
		String newText = mTextView.getEditedText();

		// Null means nothing was edited; an unchanged text is skipped so the element is not marked
		// modified.
		if (newText != null && newText.compareTo(getText()) != 0) {
			setText(newText);
		}
	}

	@Override
	public void warmup(ElementModel elementModel, Map<String, Bitmap> resources) {
		if (resources != null) {
			// Maps the model's shimmer path to the current bitmap; a null map gets nothing.
			resources.put(((TextSlideLockElementModel) elementModel).getShimmerImagePath(), mTextView.getShimmerImage());
		}
	}
}
