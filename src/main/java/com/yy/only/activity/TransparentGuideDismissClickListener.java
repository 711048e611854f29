package com.yy.only.activity;

import android.view.View;

final class TransparentGuideDismissClickListener implements View.OnClickListener
{
    final TransparentGuideAcivity activity;

    TransparentGuideDismissClickListener(TransparentGuideAcivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        activity.dialog.dismiss();
    }
}
