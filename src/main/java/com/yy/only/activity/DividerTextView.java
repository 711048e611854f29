/*
 * Gray section-header text view for the settings screen with fixed dp padding, plus a helper that
 * supplies matching LinearLayout params.
 */
package com.yy.only.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.only.utils.DisplayUtils;

// 设置页中分组的小标题
final class DividerTextView extends TextView
{
    final LockSettingActivity activity;

    DividerTextView(LockSettingActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
        setTextColor(Color.GRAY);
        // Padding is 15 dp on the left, 8 dp above and below, and none on the right.
        setPadding(DisplayUtils.dpToPx(15.0F), DisplayUtils.dpToPx(8.0F), 0, DisplayUtils.dpToPx(8.0F));
    }

    /**
     * Full-width params whose height wraps the text.
     */
    static ViewGroup.LayoutParams createLayoutParams()
    {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }
}
