package com.yy.only.diy.element.lock;

public interface FreeSlideView$OnSlideListener {
   void onSlide();
}
