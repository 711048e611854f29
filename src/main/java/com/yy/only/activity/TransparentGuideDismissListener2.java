package com.yy.only.activity;

import android.content.DialogInterface;

final class TransparentGuideDismissListener2 implements DialogInterface.OnDismissListener
{
    final TransparentGuideAcivity activity;

    TransparentGuideDismissListener2(TransparentGuideAcivity activity)
    {
        this.activity = activity;
    }

    public final void onDismiss(DialogInterface dialog)
    {
        activity.finish();
    }
}
