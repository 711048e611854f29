/*
 * Holds the password input indicator and the image lock view, found by id after inflation, and
 * reports a center point through CenterProvider. onMeasure narrows the layout to the lock view's
 * width and computes the center from the children's measured sizes.
 */
package com.yy.only.diy.element.lock;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.yy.only.tokyoghoul3.R;
import com.yy.only.view.CenterProvider;

public class ImagePasswordLockLayout extends LinearLayout implements CenterProvider {
   private int mCenterX;
   private int mCenterY;
   private PasswordInputIndicator mPasswordInputIndicator;
   private ImagePasswordLockView mPasswordLockView;

   public ImagePasswordLockLayout(Context context) {
      super(context);
   }

   public ImagePasswordLockLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public ImagePasswordLockLayout(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
   }

   @Override
   public void onFinishInflate() {
      // The children exist only after inflation finishes; the getters return null before this
      // runs.
      this.mPasswordInputIndicator = (PasswordInputIndicator)this.findViewById(R.id.password_input_indicator);
      this.mPasswordLockView = (ImagePasswordLockView)this.findViewById(R.id.password_lock_view);
   }

   public PasswordInputIndicator getInputIndicator() {
      return this.mPasswordInputIndicator;
   }

   public ImagePasswordLockView getPasswordLockView() {
      return this.mPasswordLockView;
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // The superclass measure must run first so both children have measured sizes to read.
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      int measuredWidth = this.mPasswordLockView.getMeasuredWidth();
      this.setMeasuredDimension(measuredWidth, this.getMeasuredHeight());
      // Half the sum of the two children's heights, ignoring padding and margins. For example, a
      // 600 px lock view and a 40 px indicator give centerY 320, and a 600 px width gives centerX
      // 300.
      this.mCenterY = (this.mPasswordLockView.getMeasuredHeight() + this.mPasswordInputIndicator.getMeasuredHeight()) / 2;
      this.mCenterX = measuredWidth / 2;
   }

   @Override
   public int getCenterX() {
      return this.mCenterX;
   }

   @Override
   public int getCenterY() {
      return this.mCenterY;
   }
}
