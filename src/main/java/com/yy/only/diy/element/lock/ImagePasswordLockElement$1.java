package com.yy.only.diy.element.lock;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

class ImagePasswordLockElement$1 implements ImagePasswordLockView.Listener {
   final ImagePasswordLockElement element;
   private LinkedList<Integer> mInputs;

   ImagePasswordLockElement$1(ImagePasswordLockElement element) {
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

      String result = builder.toString();
      return result;
   }

   @Override
   public void onItemClicked(int index) {
      this.mInputs.add(Integer.valueOf(index));
      this.element.mLockLayout.getInputIndicator().increaseInput();
      if(this.mInputs.size() >= 4 && this.element.mLockElementEventListener != null) {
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
