/*
 * Receives a guide item's state and either wires that item's title and icon to open the guard
 * setup or hides the whole item.
 */
package com.yy.only.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.only.guide.ItemStateCallback;
import com.yy.only.utils.Logger;
import com.yy.only.utils.MiuiUtils;

final class GuideItemCallback implements ItemStateCallback
{
    final FeedbackActivity activity;

    final View rootView;
    final TextView titleView;
    final ImageView iconView;

    GuideItemCallback(FeedbackActivity activity, View rootView, TextView titleView, ImageView iconView)
    {
        this.activity = activity;
        this.rootView = rootView;
        this.titleView = titleView;
        this.iconView = iconView;
    }

    public final void onItemChanged(int itemId, boolean success)
    {
        // The item is kept if itemId is positive or either MiuiUtils check passes. For example,
        // itemId 0 with both checks false hides rootView. The success argument is not read.
        if (itemId > 0 || MiuiUtils.isMiui() || MiuiUtils.isMiuiV6())
        {
            Logger.debug("item display");
            // The title and icon share one listener instance, so clicking either does the same
            // thing.
            GuideSettingClickListener listener = new GuideSettingClickListener(this);
            titleView.setOnClickListener(listener);
            iconView.setOnClickListener(listener);
        }
        else
        {
            rootView.setVisibility(View.GONE);
        }
    }
}
