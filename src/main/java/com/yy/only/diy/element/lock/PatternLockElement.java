/*
 * Wraps a PatternLockView as a lock-screen element that can be edited, saved, restored and used to
 * set or check a pattern password. Styling calls such as item size, images, photo, border, multi
 * color and shader go to the lock view and then call setModified. save and restore copy the same
 * properties to and from a PatternLockElementModal. The stage state seen in onAttachStage picks
 * edit mode or a lock state, and lock-flow callbacks show toasts. A wrong pattern shakes the
 * element, and a completed pattern goes to the lock element event listener.
 */
package com.yy.only.diy.element.lock;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Toast;

import com.yy.only.diy.ElementType;
import com.yy.only.diy.Stage;
import com.yy.only.diy.ViewModelHelper;
import com.yy.only.diy.model.ElementModel;
import com.yy.only.diy.model.Model;
import com.yy.only.diy.model.PatternLockElementModal;
import com.yy.only.diy.model.PatternLockItemModel;
import com.yy.only.install.ToastManager;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.BitmapLoader;
import com.yy.only.utils.BitmapTextStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

public class PatternLockElement extends LockElement implements PatternLockView.OnClickListener, PatternLockView.OnCompleteListener {
    PatternLockView mLockView;

    public PatternLockElement(Context context) {
        super(context, ElementType.PATTERN_LOCK);

        mLockView = new PatternLockView(context);
        // Only the completion listener is attached here, so a finished pattern reaches
        // onInputComplete.
        mLockView.setOnCompleteListener(this);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mLockView.setLayoutParams(lp);

        setContentView(mLockView);
        setSelected(true);

        setSelectable(true);
        setVerticalTranslatable(true);
        setRemovable(true);

        getElementView().addConfigButton(R.drawable.icon_help, Gravity.RIGHT | Gravity.TOP);
    }

    @Override
    public Model save(BitmapTextStore store, Set<Integer> typefaceIds) {
        PatternLockElementModal model = new PatternLockElementModal();

        // Writes the element view's geometry into the model, together with the stage's current
        // width and height.
        ViewModelHelper.saveFromView(getElementView(), model, getStage().getWidth(), getStage().getHeight());

        ArrayList<PatternLockItemModel> itemModels = new ArrayList<PatternLockItemModel>();
        PatternLockItemModel[] itemModelArray = mLockView.saveLockItems(store);
        // A null array from the lock view is saved as an empty item list rather than as null.
        if (itemModelArray != null) {
            itemModels.addAll(Arrays.asList(itemModelArray));
        }
        model.setItemModels(itemModels);
        model.setItemSizeRatio(getItemSizeRatio());
        model.setBorderWidth(mLockView.getBorderWidth());
        model.setBorderColor(mLockView.getBorderColor());
        model.setMultiColor(mLockView.getMultiColor());

        baseSave(model);

        return model;
    }

    @Override
    public void restore(Model model, BitmapLoader loader) {
        // The model must be a PatternLockElementModal; any other type fails this cast with a
        // ClassCastException.
        PatternLockElementModal exactModel = (PatternLockElementModal) model;

        ViewModelHelper.restoreToView(getElementView(), exactModel, getStage().getWidth(), getStage().getHeight());

        mLockView.restoreLockItemsFromModel(exactModel.getItemModels(), loader);
        mLockView.setBorderWidth(exactModel.getBorderWidth());
        mLockView.setBorderColor(exactModel.getBorderColor());
        mLockView.setMultiColor(exactModel.getMultiColor());
        // setItemSizeRatio also calls setModified, so restoring a model marks the element as
        // modified.
        setItemSizeRatio(exactModel.getItemSizeRatio());
        baseRestore(model);

        // Highlight images are refreshed only when the stage is not in its edit state.
        if (getStage().getState() != Stage.STATE_EDIT) {
            mLockView.updateHighlightImage();
        }
    }

    public PatternLockView getLockView() {
        return mLockView;
    }

    public boolean isPhoto() {
        return getLockView().isPhoto();
    }

    @Override
    public void onClickItem(int index) {
    }

    public float getItemSizeRatio() {
        return mLockView.getRadiusRatio();
    }

    public String getMaskPathString() {
        return mLockView.getMaskPathString();
    }

    public void setItemSizeRatio(float ratio) {
        mLockView.setRadiusRatio(ratio);
        setModified();
    }

    public void changeImage(Bitmap image, boolean mono) {
        mLockView.changeAllImage(image, mono);
        setModified();
    }

    public void changePhoto(Bitmap source, String maskPathString) {
        mLockView.setPhoto(source, maskPathString);
        setModified();
    }

    public void setBorderWidth(float width) {
        mLockView.setBorderWidth(width);
        setModified();
    }

    public float getBorderWidth() {
        return mLockView.getBorderWidth();
    }

    public void setBorderColor(int color) {
        mLockView.setBorderColor(color);
        setModified();
    }

    public int getBorderColor() {
        return mLockView.getBorderColor();
    }

    public void setMultiColor(int multiColor) {
        mLockView.setMultiColor(multiColor);
        setModified();
    }

    public int getColorShader() {
        return mLockView.getColorShader();
    }

    public void setColorShader(int shader) {
        mLockView.setColorShader(shader);
        setModified();
    }

    @Override
    protected void onUnselected() {
        mLockView.cancelSelect();
    }

    @Override
    public void onLockStateChanged(int state, int oldState) {
        switch (state) {
        // Once the first password entry starts, the pattern can no longer be edited or selected;
        // other states change nothing here.
        case LOCK_STATE_FIRST_SET_PASSWORD:
            mLockView.setEditMode(false);
            setSelectable(false);
            break;
        default:
            break;
        }
    }

    @Override
    public void onUse() {
        // Using the element turns off editing, selection and vertical dragging before the base
        // class runs its own onUse.
        mLockView.setEditMode(false);
        setSelectable(false);
        setVerticalTranslatable(false);
        super.onUse();
    }

    @Override
    public void onAttachStage(Stage stage) {
        // Stage states other than these three leave the lock view's mode and the lock state as
        // they are.
        switch (stage.getState()) {
        case Stage.STATE_EDIT:
            mLockView.setEditMode(true);
            break;
        case Stage.STATE_APPLY:
            mLockView.setEditMode(false);
            setLockState(LOCK_STATE_VERIFY_PASSWORD);
            break;
        case Stage.STATE_SET_PASSWORD:
            mLockView.setEditMode(false);
            setLockState(LOCK_STATE_FIRST_SET_PASSWORD);
            break;
        }
    }

    @Override
    public void resetPasswordView() {
        mLockView.clearPassword();

    }

    @Override
    public boolean isPasswordInvalid(String password) {
        return mLockView.isPasswordInvalid(password);
    }

    @Override
    public void willFirstSetPassword() {
        ToastManager.getInstance().showToast(getContext(), R.string.setting_password_tips, Toast.LENGTH_SHORT);
    }

    @Override
    public void didSetPassword() {
        ToastManager.getInstance().showToast(getContext(), R.string.setting_password_success, Toast.LENGTH_SHORT);
    }

    @Override
    public void willConfirmPassword() {
        ToastManager.getInstance().showToast(getContext(), R.string.confirm_password, Toast.LENGTH_SHORT);
    }

    @Override
    public void didConfirmPasswordFailure() {
        ToastManager.getInstance().showToast(getContext(), R.string.confirm_password_fail, Toast.LENGTH_SHORT);
    }

    @Override
    public void didVerifyPasswordSuccess() {

    }

    @Override
    public void didVerifyPasswordFailure() {
        // The value runs from -1 to 1 through PatternLockShakeInterpolator, whose output lies in
        // 0..1, so the X offset swings between -30 and 30 pixels. At input 0 the output is 0.5,
        // giving value 0 and offset 0. At input 1/12, sin(π/2) = 1 gives offset 30. With cycle 3
        // it makes three swings in 500 ms and ends back at 0.
        ValueAnimator animator = ValueAnimator.ofFloat(-1, 1);
        animator.setDuration(500);
        animator.setInterpolator(new PatternLockShakeInterpolator(this, 3));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                getElementView().setTranslationX(value * 30);
            }
        });
        animator.start();
    }

    @Override
    public void onInputComplete(String text) {
        // With no event listener registered, a completed pattern is dropped.
        if (mLockElementEventListener != null) {
            mLockElementEventListener.onInputPasswordComplete(text);
        }
    }

    @Override
    public void onSelected() {

    }

    @Override
    public boolean needsPassword() {
        return true;
    }

    @Override
    public void warmup(ElementModel model, Map<String, Bitmap> warmUpBitmaps) {
        // With a non-null map, caches the lock view's first image under the first item model's
        // resource path. The model must be a PatternLockElementModal with at least one item model.
        if (warmUpBitmaps != null) {
            PatternLockItemModel itemModel = ((PatternLockElementModal) model).getItemModels().get(0);
            warmUpBitmaps.put(itemModel.getResPath(), mLockView.getImage(0));
        }
    }

    @Override
    public void startEditionFlow() {
        // The lock-item mask stays visible from here until finishEditionFlow hides it.
        getLockView().showLockItemMask(true);
    }

    @Override
    public void finishEditionFlow() {
        getLockView().showLockItemMask(false);
    }

    @Override
    public boolean isOperating() {
        return mLockView.isOperating();
    }
}
