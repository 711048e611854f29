package com.yy.only.diy.element.lock;

class FreeLockElement$1 implements FreeSlideView.OnSlideListener {
   final FreeLockElement element;

   FreeLockElement$1(FreeLockElement element) {
      this.element = element;
   }

   @Override
   public void onSlide() {
      if(this.element.mLockElementEventListener != null) {
         this.element.mLockElementEventListener.onInputPasswordComplete("");
      }

   }
}
