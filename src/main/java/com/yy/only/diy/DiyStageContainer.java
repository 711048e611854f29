package com.yy.only.diy;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.yy.only.utils.DisplayUtils;

public class DiyStageContainer extends FrameLayout {
    public DiyStageContainer(Context context) {
        super(context);
    }

    public DiyStageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiyStageContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always fills the given height and derives the width from the screen's aspect ratio,
        // ignoring the incoming width spec. Example: a 1080x1920 screen and a height of 960 give a
        // width of 540.
        int width = DisplayUtils.getScreenWidth();
        int height = DisplayUtils.getScreenHeight();
        // From here heightMeasureSpec holds a plain size, and both specs are rebuilt as EXACTLY
        // below.
        heightMeasureSpec = MeasureSpec.getSize(heightMeasureSpec);
        double ratio = width * 1.0 / height;
        widthMeasureSpec = (int) (heightMeasureSpec * ratio);
        super.onMeasure(MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.EXACTLY), MeasureSpec
                .makeMeasureSpec(heightMeasureSpec, MeasureSpec.EXACTLY));
    }

}
