package com.yy.only.diy.element.lock;

import android.view.MotionEvent;
import android.view.View;

class DragLockElementClosure implements View.OnTouchListener {
   final DragLockElement element;

   DragLockElementClosure(DragLockElement element) {
      this.element = element;
   }

   // Consumes every touch so it does not reach the views below.
   @Override
   public boolean onTouch(View view, MotionEvent event) {
      return true;
   }
}
