/*
 * Keeps the tab selection and a sliding indicator in step with page changes. onPageSelected clears
 * the old tab and marks the new one. Each change animates the indicator's left margin toward the
 * tab's slot, and a selection also posts a scroll that brings the tab into view. tabViews and
 * tabWidth must be set before any page is selected, and TabScrollRunnable reads both.
 */
package com.yy.only.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;

/**
 * Horizontally scrolling tab strip whose selection and indicator follow a ViewPager.
 */

public class YFragmentTabHost extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    ValueAnimator indicatorAnimator;
    View indicatorView;
    ArrayList<View> tabViews;
    /**
     * -1 means no tab is selected yet.
     */
    int selectedIndex = -1;
    private boolean ignoreScroll = false;
    int tabWidth = 0;

    public YFragmentTabHost(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position == selectedIndex) {
            return;
        }
        if (selectedIndex != -1) {
            // Deselecting also starts an indicator animation, which the selection that follows
            // ends at once and replaces.
            setTabSelected(selectedIndex, false);
        }
        setTabSelected(position, true);

    }

    private void setTabSelected(final int index, final boolean selected) {
        if (index == -1) {
            return;
        }
        if (selected) {
            selectedIndex = index;

        }
        tabViews.get(index).setSelected(selected);
        if (this.indicatorView != null) {
            final FrameLayout.LayoutParams params = (LayoutParams) indicatorView.getLayoutParams();
            if (indicatorAnimator != null) {
                // Ending the running animation first means only one animator writes the margin at
                // a time.
                indicatorAnimator.end();
            }
            // Animates from the current margin to the tab's slot: tabWidth 120 and index 2 give
            // 240 px, over 300 ms.
            indicatorAnimator = ValueAnimator.ofInt(params.leftMargin, tabWidth * index);
            indicatorAnimator.setDuration(300);
            indicatorAnimator.addUpdateListener(new IndicatorUpdateListener(this, params));
            indicatorAnimator.start();
            if (selected) {
                // Scrolling happens only when an indicator view is present, and it is posted so
                // the visibility check runs after the current work on the UI thread.
                post(new TabScrollRunnable(this, index));
            }
        }
    }
}
