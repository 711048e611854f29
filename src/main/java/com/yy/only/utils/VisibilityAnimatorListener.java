/*
 * Shows the controller's toast layout when an animation starts and hides it when the animation
 * ends, so the layout is visible only while the animation runs. A cancel changes nothing by
 * itself, because Android also calls onAnimationEnd after a cancellation.
 */
package com.yy.only.utils;

import android.animation.Animator;
import android.view.View;

final class VisibilityAnimatorListener implements Animator.AnimatorListener {
	VisibilityAnimatorListener(LockScreenController lockScreenController) {
		this.owner = lockScreenController;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		owner.toastLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		owner.toastLayout.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	final LockScreenController owner;
}
