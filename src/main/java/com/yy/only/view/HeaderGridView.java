/*
 * A plain GridView subclass with the code and XML-inflation constructors and no behaviour of its
 * own.
 */
package com.yy.only.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class HeaderGridView extends GridView {
    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
