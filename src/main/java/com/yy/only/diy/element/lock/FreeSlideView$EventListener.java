package com.yy.only.diy.element.lock;

public interface FreeSlideView$EventListener {
   void onUnlock();
}
