/*
 * On click, shows the notification-permission guide and then highlights the button. Unlike
 * GuideConfirmClickListener, it stores no preference flag.
 */
package com.yy.only.activity;

import android.view.View;

import com.yy.only.guide.SafetyStewardGuideController;
import com.yy.only.view.RoundCornerButton;

final class NotificationGuideClickListener implements View.OnClickListener
{
    final GraduallySetupActivity activity;
    final RoundCornerButton button;

    NotificationGuideClickListener(GraduallySetupActivity activity, RoundCornerButton button)
    {
        this.activity = activity;
        this.button = button;
    }

    public final void onClick(View v)
    {
        SafetyStewardGuideController.showNotifyPermissionGuide(activity);
        button.setHighlighted(true);
    }
}
