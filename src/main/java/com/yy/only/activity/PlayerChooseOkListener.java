package com.yy.only.activity;

import android.view.View;

final class PlayerChooseOkListener implements View.OnClickListener
{
    final LolPlayerChooseActivity activity;

    PlayerChooseOkListener(LolPlayerChooseActivity activity)
    {
        this.activity = activity;
    }

    /**
     * OK only opens the name dialog; unlike previous, the state is kept.
     */
    public final void onClick(View v)
    {
        activity.showNameDialog();
    }
}
