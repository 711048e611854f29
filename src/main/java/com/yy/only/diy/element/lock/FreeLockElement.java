/*
 * A password-free lock element: a full-size FreeSlideView covers the element, and a long enough
 * swipe on it reports an empty password to the element's lock event listener through
 * SlideInputListener. Saving and restoring carry only the element view's geometry, taken relative
 * to the stage size, plus the base lock fields. onAttachStage chooses visibility and lock state
 * from the stage state: hidden while editing, visible and verifying when applied, and visible and
 * setting a first password in the password-setting state.
 */
package com.yy.only.diy.element.lock;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.yy.only.diy.ElementType;
import com.yy.only.diy.Stage;
import com.yy.only.diy.ViewModelHelper;
import com.yy.only.diy.model.FreeLockElementModel;
import com.yy.only.diy.model.Model;
import com.yy.only.install.ToastManager;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.BitmapLoader;
import com.yy.only.utils.BitmapTextStore;

import java.util.Set;

public class FreeLockElement extends LockElement {
   /**
    * Swipe surface created once in the constructor and installed as the content view; it fills the
    * element through MATCH_PARENT in both directions.
    */
   private FreeSlideView mFreeSlideView;

   public FreeLockElement(Context context) {
      super(context, ElementType.FREE_LOCK);
      this.mFreeSlideView = new FreeSlideView(context);
      this.mFreeSlideView.setSlideListener(new SlideInputListener(this));
      this.mFreeSlideView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      this.setContentView(this.mFreeSlideView);
      this.getElementView().setRemovalButtonGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
      this.getElementView().addConfigButton(R.drawable.icon_help, Gravity.TOP | Gravity.RIGHT);
   }

   @Override
   public Model save(BitmapTextStore store, Set<Integer> typefaceIds) {
      FreeLockElementModel model = new FreeLockElementModel();
      // Position and size are stored relative to the stage width and height, so the element must
      // be attached to a stage before saving.
      ViewModelHelper.saveFromView(this.getElementView(), model, this.getStage().getWidth(), this.getStage().getHeight());
      this.baseSave(model);
      return model;
   }

   @Override
   public void restore(Model model, BitmapLoader loader) {
      // Throws ClassCastException when given any model other than FreeLockElementModel.
      FreeLockElementModel lockModel = (FreeLockElementModel)model;
      ViewModelHelper.restoreToView(this.getElementView(), lockModel, this.getStage().getWidth(), this.getStage().getHeight());
      this.baseRestore(model);
   }

   @Override
   public void onUse() {
      this.getElementView().setVisibility(View.VISIBLE);
   }

   @Override
   public void onAttachStage(Stage stage) {
      switch(stage.getState()) {
      case Stage.STATE_EDIT:
         // The element stays hidden in the editor; onUse makes it visible again.
         this.getElementView().setVisibility(View.INVISIBLE);
         break;
      case Stage.STATE_APPLY:
         this.getElementView().setVisibility(View.VISIBLE);
         // Applied lock screens start in password verification, which the slide listener then
         // completes.
         this.setLockState(LOCK_STATE_VERIFY_PASSWORD);
         break;
      case Stage.STATE_SET_PASSWORD:
         this.getElementView().setVisibility(View.VISIBLE);
         this.setLockState(LOCK_STATE_FIRST_SET_PASSWORD);
         break;
      }

   }

   @Override
   public void resetPasswordView() {
   }

   @Override
   public void restrictInBounds(Rect rect) {
   }

   @Override
   public void didSetPassword() {
      ToastManager.getInstance().showToast(this.getContext(), R.string.setting_password_success, Toast.LENGTH_SHORT);
   }

   @Override
   public void didVerifyPasswordSuccess() {
   }

   /**
    * Static nested class holding an explicit element reference, so it reaches the element's event
    * listener without an implicit outer instance.
    */
   static class SlideInputListener implements FreeSlideView.OnSlideListener {
      final FreeLockElement element;

      SlideInputListener(FreeLockElement element) {
         this.element = element;
      }

      @Override
      public void onSlide() {
         if(this.element.mLockElementEventListener != null) {
            // A swipe carries no secret, so completion is reported with an empty string; with no
            // event listener set, the swipe does nothing.
            this.element.mLockElementEventListener.onInputPasswordComplete("");
         }

      }
   }
}
