package com.yy.only.activity;

import android.view.View;

final class PlayerChooseButtonListener implements View.OnClickListener
{
    final LolPlayerChooseActivity activity;

    PlayerChooseButtonListener(LolPlayerChooseActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        activity.cancelAndFinish();
    }
}
