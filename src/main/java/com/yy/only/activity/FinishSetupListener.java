/*
 * The order is fixed: the dialog is dismissed, the continue broadcast is sent with the activity as
 * context, and only then does the setup activity finish.
 */
package com.yy.only.activity;

import android.content.DialogInterface;

// “已设置”：关闭对话框，让等待中的密码设置界面继续，退出引导
final class FinishSetupListener implements DialogInterface.OnClickListener
{
    final GraduallySetupActivity activity;

    FinishSetupListener(GraduallySetupActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        GraduallySetupActivity.sendContinueBroadcast(activity);
        activity.finish();
    }
}
