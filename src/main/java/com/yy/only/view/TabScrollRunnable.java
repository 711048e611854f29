/*
 * Posted task that scrolls the tab strip so that a tab lying fully out of view comes back into
 * view.
 */
package com.yy.only.view;

import android.graphics.Rect;
import android.view.View;

import com.yy.only.utils.DisplayUtils;

final class TabScrollRunnable implements Runnable {
    final YFragmentTabHost host;
    final int position;

    TabScrollRunnable(final YFragmentTabHost host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public final void run() {
        final View view = host.tabViews.get(position);
        Rect scrollBounds = new Rect();
        host.getHitRect(scrollBounds);
        // getLocalVisibleRect overwrites the bounds with the tab's visible part and returns false
        // when none of it is visible; only in that case does the strip scroll.
        if (!view.getLocalVisibleRect(scrollBounds)) {
            int x = view.getLeft();
            if (x > DisplayUtils.getScreenWidth()) {
                // Example: with a 1080 px screen, tabWidth 200 and 8 tabs, a tab whose left edge
                // is at 1400 is capped at 200 * 4 = 800, and the strip scrolls to 800.
                x = host.tabWidth * (host.tabViews.size() - 4);
                if (view.getLeft() <= x) {
                    x = view.getLeft();
                }
            }
            host.smoothScrollTo(x, 0);
        }
    }
}
