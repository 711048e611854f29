package com.yy.only.activity;

import android.view.View;

final class PlayerChooseAltButtonListener implements View.OnClickListener
{
    final LolPlayerChooseActivity activity;

    PlayerChooseAltButtonListener(LolPlayerChooseActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        activity.showNameDialog();
    }
}
