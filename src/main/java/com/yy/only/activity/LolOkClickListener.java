/*
 * Forwards each click to LolPlayerChooseActivity.confirmSelectedPlayer, passing the captured
 * activity.
 */
package com.yy.only.activity;

import android.view.View;

final class LolOkClickListener implements View.OnClickListener
{
    final LolPlayerChooseActivity activity;

    LolOkClickListener(LolPlayerChooseActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        LolPlayerChooseActivity.confirmSelectedPlayer(activity);
    }
}
