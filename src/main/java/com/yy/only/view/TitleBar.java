/*
 * Title bar layout with static helpers that act on the title bar inside an activity's view
 * hierarchy. One helper sets the title text, and two others reveal the close or back button and
 * make a click on it finish the activity. Each helper looks up its view by id and does nothing
 * when that view is absent.
 */
package com.yy.only.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.only.tokyoghoul3.R;

public class TitleBar extends RelativeLayout {

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleBar(Context context) {
        super(context);
    }

    public static void setTitle(Activity activity, String title) {
        TextView titleView = (TextView) activity.findViewById(R.id.title_bar_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public static void setupCloseButton(Activity activity) {
        // Unlike setTitle, a null activity is accepted and ignored here.
        if (activity == null) {
            return;
        }
        View closeBtn = activity.findViewById(R.id.close);
        if (closeBtn != null) {
            closeBtn.setVisibility(View.VISIBLE);
            closeBtn.setOnClickListener(new CloseClickListener(activity));
        }
    }

    public static void setupBackButton(Activity activity) {
        if (activity == null) {
            return;
        }
        View backBtn = activity.findViewById(R.id.back);
        if (backBtn != null) {
            backBtn.setVisibility(View.VISIBLE);
            backBtn.setOnClickListener(new BackClickListener(activity));
        }
    }
}
