package com.yy.only.activity;

import android.view.View;

final class PlayerChooseCancelListener implements View.OnClickListener
{
    final LolPlayerChooseActivity activity;

    PlayerChooseCancelListener(LolPlayerChooseActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Cancel leaves the chooser through cancelAndFinish, with no name dialog.
     */
    public final void onClick(View v)
    {
        activity.cancelAndFinish();
    }
}
