/*
 * Detects a single long swipe. It records the ACTION_DOWN point, and on ACTION_UP it calls onSlide
 * if the straight-line distance from that point is at least half the screen width. For example, on
 * a 1080 px wide screen the threshold is 540: up at 500 px away does nothing, while down at
 * (100,500) and up at (600,800) gives about 583 and fires.
 */
package com.yy.only.diy.element.lock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.yy.only.utils.DisplayUtils;

public class FreeSlideView extends View {
   private OnSlideListener mListener;
   private float mStartX;
   private float mStartY;

   public FreeSlideView(Context context) {
      super(context);
   }

   private float distance(float x1, float y1, float x2, float y2) {
      // Euclidean distance between the two points, in pixels.
      return (float)Math.sqrt(Math.abs(x1 - x2) * Math.abs(x1 - x2) + Math.abs(y1 - y2) * Math.abs(y1 - y2));
   }

   public void setSlideListener(OnSlideListener listener) {
      this.mListener = listener;
   }

   @Override
   @SuppressLint({"ClickableViewAccessibility"})
   public boolean onTouchEvent(MotionEvent event) {
      float x = event.getX();
      float y = event.getY();
      switch(event.getAction()) {
      case MotionEvent.ACTION_DOWN:
         this.mStartX = x;
         this.mStartY = y;
         break;
      case MotionEvent.ACTION_UP:
         if(this.distance(this.mStartX, this.mStartY, x, y) >= DisplayUtils.getScreenWidth() / 2.0F && this.mListener != null) {
            this.mListener.onSlide();
         }
         break;
      }

      // Returns true for every action so the view keeps getting the rest of the gesture after
      // ACTION_DOWN; move events are consumed but ignored.
      return true;
   }

   public interface EventListener {
      void onUnlock();
   }

   public interface OnSlideListener {
      void onSlide();
   }
}
