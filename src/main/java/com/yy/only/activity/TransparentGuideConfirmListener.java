package com.yy.only.activity;

import com.yy.only.view.SettingGuideListener;

final class TransparentGuideConfirmListener implements SettingGuideListener
{
    final TransparentGuideAcivity activity;

    TransparentGuideConfirmListener(TransparentGuideAcivity activity)
    {
        this.activity = activity;
    }

    public final void onClose()
    {
        activity.dialog.dismiss();
    }
}
