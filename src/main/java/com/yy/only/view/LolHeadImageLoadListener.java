/*
 * Network callback that puts a head image on screen. The Object-taking override decodes the file
 * given at construction into a bitmap and hands it to the head image view; the other two overrides
 * do nothing.
 */
package com.yy.only.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.duowan.mobile.netroid.NetroidError;

import java.io.File;

final class LolHeadImageLoadListener extends com.duowan.mobile.netroid.p {
    final LolAchievementPopupWindow window;
    final File imageFile;
    final LolAchievementPopupWindow.LolHeadImageView headImageView;

    LolHeadImageLoadListener(final LolAchievementPopupWindow window, final File imageFile,
            final LolAchievementPopupWindow.LolHeadImageView headImageView) {
        this.window = window;
        this.imageFile = imageFile;
        this.headImageView = headImageView;
    }

    @Override
    public final void a(Object response) {
        if (window.popupWindow != null) {
            // decodeFile returns null when the file is missing or cannot be decoded, and that null
            // is passed on to setBitmap.
            final Bitmap b = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
            headImageView.setBitmap(b);
        }
    }

    @Override
    public final void a(NetroidError error) {
    }

    @Override
    public final void a() {
    }
}
