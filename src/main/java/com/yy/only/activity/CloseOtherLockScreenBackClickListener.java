package com.yy.only.activity;

import android.view.View;

final class CloseOtherLockScreenBackClickListener implements View.OnClickListener
{
    final CloseOtherLockScreenEntryActivity activity;

    CloseOtherLockScreenBackClickListener(CloseOtherLockScreenEntryActivity activity)
    {
        this.activity = activity;
    }

    /**
     * The title-bar back button only finishes the entry screen.
     */
    public final void onClick(View v)
    {
        CloseOtherLockScreenEntryActivity.onBackClicked(activity);
    }
}
