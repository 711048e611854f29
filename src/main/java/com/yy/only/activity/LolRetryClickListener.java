/*
 * Each click calls LolPlayerChooseActivity.reloadPlayers on the captured activity to repeat the
 * player load.
 */
package com.yy.only.activity;

import android.view.View;

final class LolRetryClickListener implements View.OnClickListener
{
    final LolPlayerChooseActivity activity;

    LolRetryClickListener(LolPlayerChooseActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        LolPlayerChooseActivity.reloadPlayers(activity);
    }
}
