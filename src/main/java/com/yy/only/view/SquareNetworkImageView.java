/*
 * A NetworkImageView forced square: while squareByHeight is 0, onMeasure hands the width spec to
 * super as both width and height, so the requested height is ignored.
 */
package com.yy.only.view;

import android.content.Context;
import android.util.AttributeSet;

public class SquareNetworkImageView extends NetworkImageView {
    private int squareByHeight = 0;

    public SquareNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (squareByHeight == 0) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        } else {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        }
    }
}
