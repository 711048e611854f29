package com.yy.only.activity;

import android.view.View;

final class CloseOtherLockScreenEntryClickListener implements View.OnClickListener
{
    final CloseOtherLockScreenEntryActivity activity;

    CloseOtherLockScreenEntryClickListener(CloseOtherLockScreenEntryActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        CloseOtherLockScreenEntryActivity.onEntryClicked(activity);
    }
}
