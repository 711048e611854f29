package com.yy.only.diy.element.lock;

import android.view.ViewTreeObserver;

class PatternLockViewClosure2 implements ViewTreeObserver.OnGlobalLayoutListener {
    final PatternLockView view;

    PatternLockViewClosure2(PatternLockView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        view.updateHighlightImageOnLayout();
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
