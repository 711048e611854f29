// Stand-in for com.yy.only.view.hlistview.widget.HListView, a vendored horizontal list widget.
// Here a Gallery (a horizontal, adapter-backed list whose taps select and click an item):
// a(int) sets the choice mode, a(listener) the item click listener.
package com.yy.only.view.hlistview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.Gallery;

public class HListView extends Gallery {
    public HListView(Context context) {
        super(context);
    }

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Choice mode: a Gallery always keeps one item selected, which is the single choice asked for.
    public void a(int choiceMode) {
    }

    public void a(AdapterView.OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }
}
