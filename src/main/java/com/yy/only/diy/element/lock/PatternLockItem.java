/*
 * Plain holder for one pattern cell: its position, index and state value, its normal, highlight,
 * mono and current images, its color shader, and the photo mask path with its bounds.
 */
package com.yy.only.diy.element.lock;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.RectF;

class PatternLockItem {

    Bitmap mNormalImage;
    Bitmap mHighlightImage;

    Bitmap mMonoImage;
    Bitmap mImage;
    float mX;
    float mY;
    int mIndex = 0;
    int mState = 0;
    boolean mMono = false;
    int mColorShader = 0;

    boolean mIsPhoto;

    Path mPath;
    String mMaskPathString;
    RectF mPathBounds;

    public void setPos(float x, float y) {
        mX = x;
        mY = y;
    }

    public void setState(int state) {
        mState = state;
    }
}
