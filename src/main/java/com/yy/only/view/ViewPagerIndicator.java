/*
 * Row of dot images that marks the current page of a ViewPager. bindViewPager registers the
 * indicator as the pager's page listener and rebuilds the dots. onPageSelected then moves the
 * selected drawable to the matching dot, and all three page callbacks are passed on to
 * pageListener when it is set. Call loadDotDrawables before bindViewPager, because new dots
 * receive unselectedDrawable as it stands at that moment.
 */
package com.yy.only.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.DisplayUtils;

import java.util.ArrayList;

public class ViewPagerIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPagerIndicator(Context context) {
        super(context);
    }

    private int currentIndex = 0;
    private ArrayList<View> dots = new ArrayList<View>();
    private int unselectedResId = R.drawable.item;
    private int selectedResId = R.drawable.item_select;
    private Drawable unselectedDrawable;
    private Drawable selectedDrawable;
    private ViewPager.OnPageChangeListener pageListener = null;
    /**
     * Horizontal gap in pixels between dots, split in half on each side: 5 + 5 = 10.
     */
    private int dotSpacing = 10;

    public final void loadDotDrawables() {
        unselectedResId = R.drawable.download_dida_lock_dialog_indicator_button_unselected;
        selectedResId = R.drawable.download_dida_lock_dialog_indicator_button_selected;
        unselectedDrawable = getResources().getDrawable(unselectedResId);
        selectedDrawable = getResources().getDrawable(selectedResId);
    }

    private int pageCount;

    @SuppressWarnings("deprecation")
    public final void bindViewPager(ViewPager pager) {
        // setOnPageChangeListener holds a single listener, so this replaces whatever listener the
        // pager had before.
        pager.setOnPageChangeListener(this);
        // The dot count is fixed at three, whatever the pager's page count.
        final int cCount = 3;
        pageCount = cCount;
        // Clearing both the child views and the list keeps the dots list in step with the row when
        // the indicator is bound again.
        this.removeAllViews();
        dots.clear();
        for (int i = 0; i < cCount; i++) {
            final ImageView image = new ImageView(getContext());
            image.setImageDrawable(unselectedDrawable);
            image.setScaleType(ImageView.ScaleType.CENTER);
            // Each dot slot is 11 dp tall, and its width wraps the image.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    DisplayUtils.dpToPx(11.0F));
            params.setMargins(dotSpacing / 2, 0, dotSpacing / 2, 0);
            this.addView(image, params);
            dots.add(image);
        }
        selectDot(0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageListener != null) {
            pageListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageListener != null) {
            pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        selectDot(position);
        if (pageListener != null) {
            pageListener.onPageSelected(position);
        }
    }

    private void selectDot(final int index) {
        // Guards against a call made before any dots exist.
        if (index < 0 || dots.size() == 0) {
            return;
        }
        // Page numbers beyond the dot count wrap around: page 4 with three dots selects dot 1.
        final int selectIndex = index % dots.size();
        // The previously selected dot is reset first; currentIndex only ever holds 0 or a wrapped
        // index, so it stays within the three dots.
        final ImageView oldDot = (ImageView) dots.get(currentIndex);
        oldDot.setImageDrawable(unselectedDrawable);
        currentIndex = selectIndex;
        final ImageView newDot = (ImageView) dots.get(selectIndex);
        newDot.setImageDrawable(selectedDrawable);
    }

}
