/*
 * An image-grid password lock. An ImagePasswordLockView inside the inflated
 * ImagePasswordLockLayout shows ITEM_COUNT image items. Each tap appends the item's index and
 * advances the PasswordInputIndicator, and once TOTAL_INPUT_COUNT taps are collected the indices
 * are encoded as characters '0'+index and passed to the lock event listener. Most getters and
 * setters forward to the lock view, and the setters also mark the element modified. save and
 * restore move per-item images, flags, mono and shader settings and masks, plus shared border,
 * color and opacity values, between the view and ImagePasswordLockElementModel.
 */
package com.yy.only.diy.element.lock;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Toast;

import com.yy.only.diy.Const;
import com.yy.only.diy.ElementType;
import com.yy.only.diy.Stage;
import com.yy.only.diy.ViewModelHelper;
import com.yy.only.diy.model.ElementModel;
import com.yy.only.diy.model.ImagePasswordLockElementModel;
import com.yy.only.diy.model.Model;
import com.yy.only.install.ToastManager;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.BitmapCache;
import com.yy.only.utils.BitmapLoader;
import com.yy.only.utils.BitmapTextStore;
import com.yy.only.utils.ImageUtil;
import com.yy.only.utils.StoragePaths;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ImagePasswordLockElement extends LockElement {
   /**
    * Package-private so PasswordInputListener can reach the input indicator and lock view
    * directly.
    */
   ImagePasswordLockLayout mLockLayout;

   public ImagePasswordLockElement(Context context) {
      super(context, ElementType.IMAGE_PASSWORD_LOCK);
      // Inflated without a parent, so layout params are set explicitly next; the layout's root
      // must be an ImagePasswordLockLayout or the cast fails.
      this.mLockLayout = (ImagePasswordLockLayout)LayoutInflater.from(context).inflate(R.layout.image_password_lock_layout, null);
      this.mLockLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      this.setContentView(this.mLockLayout);
      this.setSelectable(true);
      this.setRemovable(true);
      this.setVerticalTranslatable(true);
      this.getElementView().addConfigButton(R.drawable.icon_help, Gravity.TOP | Gravity.RIGHT);
   }

   public ImagePasswordLockLayout getLockLayout() {
      return this.mLockLayout;
   }

   @Override
   public void resetPasswordView() {
      // Clears the indicator and installs a fresh listener, whose input list starts empty, so
      // earlier taps are dropped.
      this.mLockLayout.getInputIndicator().resetInput();
      this.mLockLayout.getPasswordLockView().setListener(this.createPasswordInputListener());
   }

   @Override
   public Model save(BitmapTextStore store, Set<Integer> typefaceIds) {
      ImagePasswordLockElementModel model = new ImagePasswordLockElementModel();
      ViewModelHelper.saveFromView(this.getElementView(), model, this.getStage().getWidth(), this.getStage().getHeight());
      model.setImageSizeRatio(this.getImageSizeRatio());
      model.setOpacity(this.getOpacity());

      for(int index = 0; index < ImagePasswordLockView.ITEM_COUNT; ++index) {
         model.setItemVisibility(index, this.getItemVisibility(index));
         // Each item's bitmap is written through the store into a newly created shaped-image file;
         // the model keeps the returned path.
         model.setImagePath(index, store.putImagePath(this.getImage(index), StoragePaths.createShapedImageFile(), true));
         model.setMono(index, this.isMono(index));
         model.setColorShader(index, this.getColorShader(index));
         model.setImageFlag(index, this.getItemImageFlag(index));
         model.setMaskPathString(index, this.getMaskPathString(index));
      }

      model.setBorderWidth(this.getBorderWidth());
      model.setBorderColor(this.getBorderColor());
      model.setMultiColor(this.getMultiColor());
      this.baseSave(model);
      return model;
   }

   @Override
   public void restore(Model model, BitmapLoader loader) {
      ImagePasswordLockElementModel lockModel = (ImagePasswordLockElementModel)model;
      ViewModelHelper.restoreToView(this.getElementView(), lockModel, this.getStage().getWidth(), this.getStage().getHeight());
      this.setImageSizeRatio(lockModel.getImageSizeRatio());
      this.setOpacity(lockModel.getOpacity());

      for(int index = 0; index < ImagePasswordLockView.ITEM_COUNT; ++index) {
         this.setItemVisibility(index, lockModel.getItemVisibility(index));
         // The shared bitmap cache is tried first, and the supplied loader is used only on a cache
         // miss.
         Bitmap bitmap = BitmapCache.getInstance().getBitmap(lockModel.getImagePath(index));
         if(bitmap == null) {
            bitmap = loader.getBitmap(lockModel.getImagePath(index));
         }

         boolean photo;
         // The photo flag bit picks the path: photos are restored with their mask, while other
         // images get a mono flag and color shader.
         if((lockModel.getImageFlag(index) & Const.IMAGE_FLAG_PHOTO) != 0) {
            photo = true;
         } else {
            photo = false;
         }

         if(photo) {
            this.setPhoto(index, bitmap, lockModel.getMaskPathString(index));
         } else {
            boolean mono;
            // Models with version above 0 store the mono flag; version-0 models derive it from the
            // bitmap's pixels.
            if(model.getVersion() > 0) {
               mono = lockModel.isMono(index);
            } else {
               mono = ImageUtil.isMonoBitmap(bitmap);
            }

            this.setImage(index, bitmap, mono);
            this.setColorShader(index, lockModel.getColorShader(index));
         }
      }

      this.setBorderWidth(lockModel.getBorderWidth());
      this.setBorderColor(lockModel.getBorderColor());
      this.setMultiColor(lockModel.getMultiColor());
      // The highlight image is refreshed only outside the editor, where the lock is actually used
      // for input.
      if(this.getStage().getState() != Stage.STATE_EDIT) {
         this.mLockLayout.getPasswordLockView().updateHighlightImage();
      }

      this.baseRestore(model);
   }

   public boolean hasPhoto() {
      boolean result = false;

      // Stops at the first item flagged as a photo.
      for(int index = 0; index < ImagePasswordLockView.ITEM_COUNT; ++index) {
         if(this.isPhoto(index)) {
            result = true;
            break;
         }
      }

      return result;
   }

   public boolean isPhoto(int index) {
      return this.mLockLayout.getPasswordLockView().isPhoto(index);
   }

   public Bitmap getImage(int index) {
      return this.mLockLayout.getPasswordLockView().getImage(index);
   }

   public void setImage(int index, Bitmap bitmap, boolean mono) {
      this.mLockLayout.getPasswordLockView().setImage(index, bitmap, mono);
      this.setModified();
   }

   public void setPhoto(int index, Bitmap bitmap, String maskPath) {
      this.mLockLayout.getPasswordLockView().setPhoto(index, bitmap, maskPath);
      this.setModified();
   }

   public void setColorShader(int index, int color) {
      this.mLockLayout.getPasswordLockView().setColorShader(index, color);
      this.setModified();
   }

   public boolean isMono(int index) {
      return this.mLockLayout.getPasswordLockView().isMono(index);
   }

   public int getColorShader(int index) {
      return this.mLockLayout.getPasswordLockView().getColorShader(index);
   }

   public void setItemVisibility(int index, boolean visible) {
      this.mLockLayout.getPasswordLockView().setItemVisibility(index, visible);
      this.setModified();
   }

   public boolean getItemVisibility(int index) {
      return this.mLockLayout.getPasswordLockView().getItemVisibility(index);
   }

   public int getItemImageFlag(int index) {
      return this.mLockLayout.getPasswordLockView().getItemImageFlag(index);
   }

   public float getImageSizeRatio() {
      return this.mLockLayout.getPasswordLockView().getImageSizeRatio();
   }

   public void setImageSizeRatio(float ratio) {
      this.mLockLayout.getPasswordLockView().setImageSizeRatio(ratio);
      this.setModified();
   }

   public float getOpacity() {
      return this.mLockLayout.getPasswordLockView().getOpacity();
   }

   public void setOpacity(float opacity) {
      this.mLockLayout.getPasswordLockView().setOpacity(opacity);
      this.setModified();
   }

   public void setBorderColor(int color) {
      this.mLockLayout.getPasswordLockView().setBorderColor(color);
      this.setModified();
   }

   public void setBorderWidth(float width) {
      this.mLockLayout.getPasswordLockView().setBorderWidth(width);
      this.setModified();
   }

   public void setMultiColor(int color) {
      this.mLockLayout.getPasswordLockView().setMultiColor(color);
      this.setModified();
   }

   public float getBorderWidth() {
      return this.mLockLayout.getPasswordLockView().getBorderWidth();
   }

   public int getBorderColor() {
      return this.mLockLayout.getPasswordLockView().getBorderColor();
   }

   public int getMultiColor() {
      return this.mLockLayout.getPasswordLockView().getMultiColor();
   }

   public String getMaskPathString(int index) {
      return this.mLockLayout.getPasswordLockView().getMaskPathString(index);
   }

   @Override
   public void onAttachStage(Stage stage) {
      switch(stage.getState()) {
      case Stage.STATE_EDIT:
         this.mLockLayout.getPasswordLockView().setEditionMode(true);
         break;
      case Stage.STATE_APPLY:
         this.mLockLayout.getPasswordLockView().setEditionMode(false);
         this.setLockState(LOCK_STATE_VERIFY_PASSWORD);
         break;
      case Stage.STATE_SET_PASSWORD:
         this.mLockLayout.getPasswordLockView().setEditionMode(false);
         this.setLockState(LOCK_STATE_FIRST_SET_PASSWORD);
      }

   }

   @Override
   public void onLockStateChanged(int newState, int oldState) {
      // Every lock state change installs a new listener, so taps collected under the previous
      // state are discarded.
      this.mLockLayout.getPasswordLockView().setListener(this.createPasswordInputListener());
   }

   private ImagePasswordLockView.Listener createPasswordInputListener() {
      return new PasswordInputListener(this);
   }

   // A password is a sequence of item indices encoded as '0' + index; each must name a visible item.
   @Override
   public boolean isPasswordInvalid(String password) {
      // Null is invalid, and an empty string passes the loop and is valid. For "25", items 2 and 5
      // must each be below ITEM_COUNT and visible. A character below '0' gives a negative item and
      // is invalid.
      boolean invalid = false;
      if(password != null) {
         int position = 0;

         while(true) {
            if(position >= password.length()) {
               invalid = false;
               break;
            }

            int item = password.charAt(position) - 48;
            if(item < 0 || item >= ImagePasswordLockView.ITEM_COUNT) {
               invalid = true;
               break;
            }

            if(!this.mLockLayout.getPasswordLockView().getItemVisibility(item)) {
               invalid = true;
               break;
            }

            ++position;
         }
      } else {
         invalid = true;
      }

      return invalid;
   }

   @Override
   public boolean needsPassword() {
      return true;
   }

   @Override
   public void willFirstSetPassword() {
      ToastManager.getInstance().showToast(this.getContext(), R.string.set_image_password_tips, Toast.LENGTH_SHORT);
   }

   @Override
   public void didSetPassword() {
      ToastManager.getInstance().showToast(this.getContext(), R.string.setting_password_success, Toast.LENGTH_SHORT);
   }

   @Override
   public void willConfirmPassword() {
      ToastManager.getInstance().showToast(this.getContext(), R.string.confirm_password, Toast.LENGTH_SHORT);
   }

   @Override
   public void didConfirmPasswordFailure() {
      ToastManager.getInstance().showToast(this.getContext(), R.string.confirm_password_fail, Toast.LENGTH_SHORT);
   }

   @Override
   public void didVerifyPasswordSuccess() {
   }

   @Override
   public void didVerifyPasswordFailure() {
      // The animated value runs from -1 to 1 over 500 ms; ShakeInterpolator decides where in that
      // range each frame falls.
      ValueAnimator animator = ValueAnimator.ofFloat(new float[]{-1.0F, 1.0F});
      animator.setDuration(500L);
      animator.setInterpolator(new ShakeInterpolator(this, 3));
      animator.addUpdateListener(new ShakeUpdateListener(this));
      animator.start();
   }

   @Override
   public void warmup(ElementModel model, Map<String, Bitmap> map) {
      if(map != null) {
         ImagePasswordLockElementModel lockModel = (ImagePasswordLockElementModel)model;

         for(int index = 0; index < ImagePasswordLockView.ITEM_COUNT; ++index) {
            // Fills the map with each saved image path mapped to the bitmap the view currently
            // holds; a null map is skipped.
            map.put(lockModel.getImagePath(index), this.getImage(index));
         }
      }

   }

   @Override
   public void startEditionFlow() {
      // While editing, item masks are shown and empty items can be selected; finishEditionFlow
      // turns both off.
      this.getLockLayout().getPasswordLockView().showLockItemMask(true);
      this.getLockLayout().getPasswordLockView().enableEmptyItem(true);
   }

   @Override
   public void finishEditionFlow() {
      this.getLockLayout().getPasswordLockView().showLockItemMask(false);
      this.getLockLayout().getPasswordLockView().enableEmptyItem(false);
   }

   static class PasswordInputListener implements ImagePasswordLockView.Listener {
      final ImagePasswordLockElement element;
      /**
       * Tapped indices in tap order; this listener never clears them, so a fresh listener is how
       * input restarts.
       */
      private LinkedList<Integer> mInputs;

      PasswordInputListener(ImagePasswordLockElement element) {
         this.element = element;
         this.mInputs = new LinkedList<Integer>();
      }

      private String convertArrayToString(List<Integer> list) {
         StringBuilder builder = new StringBuilder();
         if(list != null) {
            Iterator<Integer> iterator = list.iterator();

            while(iterator.hasNext()) {
               Integer item = iterator.next();
               builder.append((char)(item.intValue() + 48));
            }
         }

         return builder.toString();
      }

      @Override
      public void onItemClicked(int index) {
         this.mInputs.add(Integer.valueOf(index));
         this.element.mLockLayout.getInputIndicator().increaseInput();
         // Completion is reported on every tap once the count reaches TOTAL_INPUT_COUNT, because
         // the list is not cleared here. Taps on items 3, 0, 5 encode as "305". With no event
         // listener, taps only advance the indicator.
         if(this.mInputs.size() >= PasswordInputIndicator.TOTAL_INPUT_COUNT && this.element.mLockElementEventListener != null) {
            this.element.mLockElementEventListener.onInputPasswordComplete(convertArrayToString(this.mInputs));
         }

      }

      @Override
      public void onItemImageChanged(int index) {
      }

      @Override
      public void onNoItemClicked() {
      }
   }

   static class ShakeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
      final ImagePasswordLockElement element;

      ShakeUpdateListener(ImagePasswordLockElement element) {
         this.element = element;
      }

      @Override
      public void onAnimationUpdate(ValueAnimator animator) {
         // Offset is 30 px times the animated value. An interpolated 0.5 maps to 0 px, 1 to +30 px
         // and 0 to -30 px, so the view starts and ends at rest.
         this.element.getElementView().setTranslationX(30.0F * ((Float)animator.getAnimatedValue()).floatValue());
      }
   }

   static class ShakeInterpolator implements Interpolator {
      final ImagePasswordLockElement element;
      int mCycle;

      ShakeInterpolator(ImagePasswordLockElement element, int cycle) {
         this.element = element;
         this.mCycle = 1;
         this.mCycle = cycle;
      }

      @Override
      public float getInterpolation(float input) {
         // The sine spans mCycle full periods over the animation and is shifted into 0..1. With 3
         // cycles, the view swings right and left three times, and input 0 and 1 both give 0.5.
         double sine = Math.sin(2.0D * Math.PI * input * this.mCycle);
         return (float)(sine * 0.5D + 0.5D);
      }
   }
}
