/*
 * Closing the steps view dismisses the dialog, which then finishes the activity through the
 * dismiss listener.
 */
package com.yy.only.activity;

import com.yy.only.view.SettingGuideListener;

final class TransparentGuideStepsCloseListener implements SettingGuideListener
{
    final TransparentGuideAcivity activity;

    TransparentGuideStepsCloseListener(TransparentGuideAcivity activity)
    {
        this.activity = activity;
    }

    public final void onClose()
    {
        activity.dialog.dismiss();
    }
}
