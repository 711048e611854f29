/*
 * Fills a container's blurred background once an image view has loaded: onLoaded takes the view's
 * bitmap, blurs it through ImageUtil.blurBitmap and sets the result on the container's blur_image
 * view.
 */
package com.yy.only.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.ImageProcessor;
import com.yy.only.utils.ImageUtil;
import com.yy.only.utils.OnLoadedCallback;
import com.yy.only.view.FitScaleImageView;

final class BlurImageCallback implements OnLoadedCallback {
    final FitScaleImageView imageView;
    final OnlineThemeListFragment fragment;
    final String themeId;
    final ViewGroup container;

    BlurImageCallback(OnlineThemeListFragment fragment,
                      FitScaleImageView imageView, String themeId, ViewGroup container) {
        this.fragment = fragment;
        this.imageView = imageView;
        this.themeId = themeId;
        this.container = container;
    }

    @Override
    public final void onLoaded() {
        // The drawable has to be a BitmapDrawable by the time the load completes, or this cast
        // throws.
        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();

        ImageProcessor.getInstance();
        // The second argument is 320 over the source height, e.g. 0.5 for a 640-pixel-high bitmap.
        Bitmap tempBitmap = ImageUtil.blurBitmap(
                bitmap, 320f / bitmap.getHeight());

        ((ImageView) container.findViewById(R.id.blur_image))
                .setImageBitmap(tempBitmap);
    }
}
