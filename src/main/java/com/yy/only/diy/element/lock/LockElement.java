/*
 * Abstract base for lock elements: it keeps a lock state (unknown, first set, confirm, verify),
 * gives subclasses empty hooks for each step of setting and checking a password, and clamps the
 * element view into a rectangle. Lock elements cannot be rotated or scaled and always use
 * LOCK_ZORDER.
 */
package com.yy.only.diy.element.lock;

import android.content.Context;
import android.graphics.Rect;

import com.yy.only.diy.Element;
import com.yy.only.diy.ElementView;

public abstract class LockElement extends Element {
	public static final int LOCK_STATE_UNKNOWN = -1;

	public static final int LOCK_STATE_FIRST_SET_PASSWORD = 0;

	public static final int LOCK_STATE_CONFIRM_PASSWORD = 1;

	public static final int LOCK_STATE_VERIFY_PASSWORD = 2;

	private int mLockState = LOCK_STATE_UNKNOWN;

	protected LockElementEventListener mLockElementEventListener;

	public LockElement(Context context, int id) {
		super(context, id);
		// The state is already LOCK_STATE_UNKNOWN, so this call does not fire onLockStateChanged.
		setLockState(LOCK_STATE_UNKNOWN);
		setRotatable(false);
		setScalable(false);
	}

	public abstract void resetPasswordView();

	public boolean isPasswordInvalid(String password) {
		return false;
	}

	public boolean needsPassword() {
		return false;
	}

	public void willFirstSetPassword() {

	}

	public void willConfirmPassword() {

	}

	public void didSetPassword() {

	}

	public void didConfirmPasswordSuccess() {

	}

	public void didConfirmPasswordFailure() {

	}

	public void didVerifyPasswordSuccess() {

	}

	public void didVerifyPasswordFailure() {

	}

	public int getLockState() {
		return mLockState;
	}

	/**
	 * onLockStateChanged receives the new and old states, and runs only when the value actually
	 * changes.
	 */
	public void setLockState(int lockState) {
		if (mLockState != lockState) {
			int oldLockState = mLockState;
			mLockState = lockState;
			onLockStateChanged(mLockState, oldLockState);
		}
	}

	public void onLockStateChanged(int lockState, int oldLockState) {

	}

	public void setLockElementEventListener(LockElementEventListener lockElementEventListener) {
		mLockElementEventListener = lockElementEventListener;
	}

	@Override
	public int getZOrder() {
		return LOCK_ZORDER;
	}

	@Override
	public void restrictInBounds(Rect rect) {
		ElementView view = getElementView();
		int offsetH = view.getOffsetH();
		int offsetV = view.getOffsetV();
		if (view.getLeft() < rect.left) {
			offsetH += rect.left - view.getLeft();
		}
		if (view.getRight() > rect.right) {
			offsetH -= (view.getRight() - rect.right);
		}
		if (view.getTop() < rect.top) {
			offsetV += rect.top - view.getTop();
		}
		if (view.getBottom() > rect.bottom) {
			offsetV -= (view.getBottom() - rect.bottom);
		}
		view.setOffsetH(offsetH);
		view.setOffsetV(offsetV);
	}
}
