/*
 * Fades the lock screen controller's toast layout by copying each animation frame's value into
 * that layout's alpha.
 */
package com.yy.only.utils;

import android.animation.ValueAnimator;

final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	AlphaUpdateListener(LockScreenController lockScreenController) {
		this.owner = lockScreenController;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The animator must produce Float values, as ofFloat does; any other value type throws
		// ClassCastException here.
		owner.toastLayout.setAlpha(((Float) animation.getAnimatedValue())
				.floatValue());
	}

	final LockScreenController owner;
}
