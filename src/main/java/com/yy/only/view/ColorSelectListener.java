/*
 * Turns item clicks on an adapter view into colour picks: it stores the clicked position on the
 * bar, then passes the colour at that position to the bar's callback.
 */
package com.yy.only.view;

import android.view.View;
import android.widget.AdapterView;

final class ColorSelectListener implements AdapterView.OnItemClickListener {
    final ColorSelectorBar bar;

    ColorSelectListener(final ColorSelectorBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The index is stored even when no callback or colour array is set.
        bar.selectedIndex = position;
        if (bar.callback != null && bar.colors != null) {
            bar.callback.onColorSelected(bar.colors[position]);
        }
    }
}
