/*
 * Any click on the guide layout dismisses the activity's dialog. The dismiss listener then
 * finishes the activity.
 */
package com.yy.only.activity;

import android.view.View;

final class TransparentGuideLayoutClickListener implements View.OnClickListener
{
    final TransparentGuideAcivity activity;

    TransparentGuideLayoutClickListener(TransparentGuideAcivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        activity.dialog.dismiss();
    }
}
