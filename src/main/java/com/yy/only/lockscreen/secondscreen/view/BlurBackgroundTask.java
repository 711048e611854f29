/*
 * Callback that runs once the theme image has loaded. It blurs that image and shows the result in
 * the parent's blur view, scaling it so the blur works on a picture about 320 px tall.
 */
package com.yy.only.lockscreen.secondscreen.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.ImageProcessor;
import com.yy.only.utils.ImageUtil;
import com.yy.only.utils.OnLoadedCallback;
import com.yy.only.view.FitScaleImageView;

final class BlurBackgroundTask
  implements OnLoadedCallback
{
  final QuickChangeView quickChangeView;
  final FitScaleImageView blurImage;
  final String themeId;
  final ViewGroup parent;

  BlurBackgroundTask(QuickChangeView quickChangeView, FitScaleImageView blurImage, String themeId, ViewGroup parent)
  {
    this.quickChangeView = quickChangeView;
    this.blurImage = blurImage;
    this.themeId = themeId;
    this.parent = parent;
  }

  @Override
  public final void onLoaded()
  {
    // The drawable must be a BitmapDrawable, or this cast throws.
    Bitmap bitmap = ((BitmapDrawable)this.blurImage.getDrawable()).getBitmap();
    ImageProcessor.getInstance();
    // The scale maps the bitmap's height to 320 px before blurring: a 1280 px tall image gives 320
    // / 1280 = 0.25.
    Bitmap blurred = ImageUtil.blurBitmap(bitmap, 320.0F / bitmap.getHeight());
    ((ImageView)this.parent.findViewById(R.id.blur_image)).setImageBitmap(blurred);
  }
}
