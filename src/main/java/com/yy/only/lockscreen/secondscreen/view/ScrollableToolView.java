/*
 * Pager of tool rows that inflates three rows, gives each the panel content, then installs its
 * adapter. initLines must run before refreshLines, and before any enabling setScrollEnabled call
 * can refresh the rows. Scrolling starts disabled, and each call that enables it refreshes the
 * flashlight and brightness rows.
 */
package com.yy.only.lockscreen.secondscreen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.yy.only.tokyoghoul3.R;
import com.yy.only.view.ScrollableViewPager;

public class ScrollableToolView extends ScrollableViewPager {
    ToolLineOne lineOne;
    ToolLineTwo lineTwo;
    ToolLineThree lineThree;
    private PanelContent panelContent;
    private ToolPagerAdapter adapter;

    public ScrollableToolView(Context context) {
        super(context);
    }

    public ScrollableToolView(Context context, AttributeSet set) {
        super(context, set);
    }

    public final void refreshLines() {
        lineOne.refreshStates();
        lineTwo.refreshFlashState();
        lineThree.refresh();
    }

    @Override
    public final void setScrollEnabled(boolean enabled) {
        super.setScrollEnabled(enabled);
        // initLines calls this with false before the rows exist. The null check skips the refresh
        // for any enabling call made before initLines.
        if (enabled && lineThree != null) {
            lineTwo.refreshFlashState();
            lineThree.refresh();
        }
    }

    public final void initLines(PanelContent content) {
        panelContent = content;
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Disabled before the rows are inflated, so the pager starts fixed on its first page.
        setScrollEnabled(false);

        lineOne = (ToolLineOne) LayoutInflater.from(getContext()).inflate(R.layout.tool_bar_line_1, null);
        lineTwo = (ToolLineTwo) LayoutInflater.from(getContext()).inflate(R.layout.tool_bar_line_2, null);
        lineThree = (ToolLineThree) LayoutInflater.from(getContext()).inflate(R.layout.tool_bar_line_3, null);
        lineOne.initButtons(content);
        lineTwo.initButtons(content);
        lineThree.initControls(content);
        // Created last, once all three rows are inflated and initialised; the adapter is built
        // from this view.
        adapter = new ToolPagerAdapter(this);
        setAdapter(adapter);
    }
}
