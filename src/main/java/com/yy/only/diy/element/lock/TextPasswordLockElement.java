/*
 * Puts a text-button password lock on the stage and stores its look. It wraps a
 * TextPasswordLockLayout, which holds a TextPasswordLockView and a PasswordInputIndicator. save
 * and restore copy the view's texts, colors, typeface, size ratios and shimmer image to and from a
 * TextPasswordLockElementModel. onAttachStage picks edit mode and the lock state from the stage
 * state. Each lock state change installs a fresh input listener, which collects tapped button
 * indices and passes them as a string to mLockElementEventListener. A failed verification shows a
 * toast and shakes the element horizontally.
 */
package com.yy.only.diy.element.lock;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Toast;

import com.yy.only.diy.ElementType;
import com.yy.only.diy.Stage;
import com.yy.only.diy.ViewModelHelper;
import com.yy.only.diy.model.ElementModel;
import com.yy.only.diy.model.Model;
import com.yy.only.diy.model.TextPasswordLockElementModel;
import com.yy.only.install.ToastManager;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.BitmapLoader;
import com.yy.only.utils.BitmapTextStore;
import com.yy.only.utils.StoragePaths;
import com.yy.only.utils.TypefaceManager;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TextPasswordLockElement extends LockElement {
	TextPasswordLockLayout mLockLayout;

	public TextPasswordLockElement(Context context) {
		super(context, ElementType.TEXT_PASSWORD_LOCK);
		LayoutInflater inflater = LayoutInflater.from(context);
		mLockLayout = (TextPasswordLockLayout) inflater.inflate(
				R.layout.text_password_lock_layout, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mLockLayout.setLayoutParams(params);
		// The indicator takes the button color the view already has, so the two match before any
		// restore.
		mLockLayout.getInputIndicator().setColor(
				mLockLayout.getPasswordLockView().getButtonColor());

		setContentView(mLockLayout);

		setSelectable(true);
		setRemovable(true);
		setVerticalTranslatable(true);

		getElementView().addConfigButton(R.drawable.icon_help,
				Gravity.TOP | Gravity.RIGHT);

	}

	public TextPasswordLockLayout getLockLayout() {
		return mLockLayout;
	}

	@Override
	public void resetPasswordView() {
		// The indicator count is cleared and a new listener replaces the old one, which drops any
		// digits that listener still held.
		mLockLayout.getInputIndicator().resetInput();
		mLockLayout.getPasswordLockView().setListener(
				createPasswordInputListener());
	}

	@Override
	public Model save(BitmapTextStore store, Set<Integer> typefaceIds) {
		TextPasswordLockElementModel model = new TextPasswordLockElementModel();
		ViewModelHelper.saveFromView(getElementView(), model, getStage()
				.getWidth(), getStage().getHeight());
		model.setTexts(mLockLayout.getPasswordLockView().getTexts());
		model.setTextColor(mLockLayout.getPasswordLockView().getTextColor());
		model.setTypefaceId(mLockLayout.getPasswordLockView().getTypefaceId());
		model.setBackgroundSizeRatio(mLockLayout.getPasswordLockView()
				.getBackgroundSizeRatio());
		model.setTextSizeRatio(mLockLayout.getPasswordLockView()
				.getTextSizeRatio());
		model.setShimmerResourceIndex(mLockLayout.getPasswordLockView()
				.getShimmerResourceIndex());
		// The shimmer bitmap goes to the store under a newly created shaped-image file, and the
		// path the store returns is what the model keeps.
		model.setShimmerImagePath(store.putImagePath(mLockLayout
				.getPasswordLockView().getShimmerImage(),
				StoragePaths.createShapedImageFile(), true));
		model.setButtonColor(getButtonColor());

		// Adds the typeface id to the caller's set, which collects the typefaces the saved content
		// uses.
		typefaceIds.add(mLockLayout.getPasswordLockView().getTypefaceId());

		baseSave(model);
		return model;
	}

	@Override
	public void restore(Model model, BitmapLoader bitmapLoader) {
		TextPasswordLockElementModel textModel = (TextPasswordLockElementModel) model;
		ViewModelHelper.restoreToView(getElementView(), textModel, getStage()
				.getWidth(), getStage().getHeight());

		mLockLayout.getPasswordLockView().setTexts(textModel.getTexts());
		// Apart from the texts, values are applied through this element's setters, so each one
		// also calls setModified.
		setTextColor(textModel.getTextColor());
		int typefaceId = textModel.getTypefaceId();
		// Fall back to the default typeface when the saved one is not available
		if (!TypefaceManager.getInstance(getContext()).isTypefaceAvailable(typefaceId)) {
			typefaceId = 0;
		}
		setTypefaceId(typefaceId);
		setBackgroundSizeRatio(textModel.getBackgroundSizeRatio());
		setTextSizeRatio(textModel.getTextSizeRatio());
		setShimmerImage(
				bitmapLoader.getBitmap(textModel.getShimmerImagePath()),
				textModel.getShimmerResourceIndex());

		// Uses the element setter rather than the view so the indicator is recolored along with
		// the buttons.
		setButtonColor(textModel.getButtonColor());
		baseRestore(model);
	}

	public int getButtonColor() {
		return mLockLayout.getPasswordLockView().getButtonColor();
	}

	public void setButtonColor(int color) {
		mLockLayout.getInputIndicator().setColor(color);
		mLockLayout.getPasswordLockView().setButtonColor(color);
		setModified();
	}

	public int getTextColor() {
		return mLockLayout.getPasswordLockView().getTextColor();
	}

	public void setTextColor(int color) {
		mLockLayout.getPasswordLockView().setTextColor(color);
		setModified();
	}

	public int getTypefaceId() {
		return mLockLayout.getPasswordLockView().getTypefaceId();
	}

	public void setTypefaceId(int typefaceId) {
		mLockLayout.getPasswordLockView().setTypefaceId(typefaceId);
		setModified();
	}

	public float getBackgroundSizeRatio() {
		return mLockLayout.getPasswordLockView().getBackgroundSizeRatio();
	}

	public void setBackgroundSizeRatio(float ratio) {
		mLockLayout.getPasswordLockView().setBackgroundSizeRatio(ratio);
		setModified();
	}

	public float getTextSizeRatio() {
		return mLockLayout.getPasswordLockView().getTextSizeRatio();
	}

	public void setTextSizeRatio(float ratio) {
		mLockLayout.getPasswordLockView().setTextSizeRatio(ratio);
		setModified();
	}

	public void setShimmerImage(Bitmap image, int resourceIndex) {
		mLockLayout.getPasswordLockView().setShimmerImage(image, resourceIndex);
		setModified();
	}

	public void clearShimmerEffect() {
		mLockLayout.getPasswordLockView().clearShimmerEffect();
		setModified();
	}

	@Override
	public void onAttachStage(Stage stage) {
		// Edit state turns on the view's edition mode, apply starts verifying, and set-password
		// starts first-time setting; any other state leaves things as they are.
		switch (stage.getState()) {
		case Stage.STATE_EDIT:
			mLockLayout.getPasswordLockView().setEditionMode(true);
			break;
		case Stage.STATE_APPLY:
			mLockLayout.getPasswordLockView().setEditionMode(false);
			setLockState(LOCK_STATE_VERIFY_PASSWORD);
			break;
		case Stage.STATE_SET_PASSWORD:
			mLockLayout.getPasswordLockView().setEditionMode(false);
			setLockState(LOCK_STATE_FIRST_SET_PASSWORD);
			break;
		}
	}

	@Override
	public void onLockStateChanged(int newState, int oldState) {
		// A new listener means a new, empty input buffer, so digits typed under the previous state
		// never carry over.
		mLockLayout.getPasswordLockView().setListener(
				createPasswordInputListener());
	}

	private TextPasswordLockView.Listener createPasswordInputListener() {
		return new TextPasswordLockView.Listener() {
			// Tapped indices in order, private to this listener instance.
			private LinkedList<Integer> mInputs = new LinkedList<Integer>();

			private String convertArrayToString(List<Integer> list) {
				StringBuilder builder = new StringBuilder();
				for (int i : list) {
					// Each index becomes the character that many places after '0'; indices 1, 0, 3
					// give "103".
					builder.append((char) (i + '0'));
				}
				return builder.toString();
			}

			@Override
			public void onNoItemClicked() {
			}

			@Override
			public void onItemClicked(int index) {
				mInputs.add(index);
				mLockLayout.getInputIndicator().increaseInput();
				// The buffer is not cleared here; it empties only when a new listener is installed
				// by resetPasswordView or a lock state change.
				if (mInputs.size() >= PasswordInputIndicator.TOTAL_INPUT_COUNT) {
					if (mLockElementEventListener != null) {
						mLockElementEventListener
								.onInputPasswordComplete(convertArrayToString(mInputs));
					}
				}
			}

			@Override
			public void onTextChanged(int index) {
			}

			@Override
			public void onDeleteClicked() {
				// Delete on an empty buffer does nothing, which keeps the buffer and the indicator
				// count equal.
				if (!mInputs.isEmpty()) {
					mInputs.removeLast();
					mLockLayout.getInputIndicator().decreaseInput();
				}
			}

			@Override
			public void onCancelClicked() {
			}

		};
	}

	@Override
	public boolean isPasswordInvalid(String password) {
		// Any entered string counts as valid.
		return false;
	}

	@Override
	public boolean needsPassword() {
		return true;
	}

	@Override
	public void willFirstSetPassword() {
		ToastManager.getInstance().showToast(getContext(),
				R.string.setting_password_tips, Toast.LENGTH_SHORT);
	}

	@Override
	public void didSetPassword() {
		ToastManager.getInstance().showToast(getContext(),
				R.string.setting_password_success, Toast.LENGTH_SHORT);
	}

	@Override
	public void willConfirmPassword() {
		ToastManager.getInstance().showToast(getContext(),
				R.string.confirm_password, Toast.LENGTH_SHORT);
	}

	@Override
	public void didConfirmPasswordFailure() {
		ToastManager.getInstance().showToast(getContext(),
				R.string.confirm_password_fail, Toast.LENGTH_SHORT);
	}

	@Override
	public void didVerifyPasswordSuccess() {
	}

	@Override
	public void didVerifyPasswordFailure() {
		Toast.makeText(getContext(), getContext().getString(R.string.password_error), Toast.LENGTH_SHORT).show();

		// The interpolator returns values from 0 to 1, which this range maps to -1 to 1, so the
		// view moves up to 30 px each way. At the start the interpolation is 0.5, the value is 0
		// and the offset is 0. With 3 cycles the view makes three full swings in 500 ms and ends
		// at sin(6π) = 0, so it comes back to offset 0.
		ValueAnimator animator = ValueAnimator.ofFloat(-1f, 1.0f);
		animator.setDuration(500);
		animator.setInterpolator(new ShakeInterpolator(3));
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				getElementView().setTranslationX(30 * value);
			}
		});
		animator.start();
	}

	private class ShakeInterpolator implements Interpolator {
		int mCycle = 1;

		ShakeInterpolator(int cycle) {
			mCycle = cycle;
		}

		@Override
		public float getInterpolation(float input) {
			// A sine wave shifted into 0 to 1 that runs mCycle full periods as input goes from 0
			// to 1, starting and ending at 0.5.
			return (float) (0.5f + Math.sin(2 * Math.PI * input * mCycle) * 0.5);
		}
	}

	@Override
	public void warmup(ElementModel model, Map<String, Bitmap> bitmaps) {
		// Puts the current shimmer bitmap into the caller's map under the model's saved image
		// path; a null map is skipped.
		if (bitmaps != null) {
			bitmaps.put(((TextPasswordLockElementModel) model)
					.getShimmerImagePath(), getLockLayout().getPasswordLockView().getShimmerImage());
		}
	}
}
