package com.yy.only.diy.element.lock;

import android.view.ViewTreeObserver;

class DragLockElementClosure2 implements ViewTreeObserver.OnGlobalLayoutListener {
   final DragLockElement element;

   DragLockElementClosure2(DragLockElement element) {
      this.element = element;
   }

   @Override
   public void onGlobalLayout() {
      this.element.updateHighlightImageOnLayout();
      this.element.mLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
   }
}
