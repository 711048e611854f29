/*
 * Finishes TransparentGuideAcivity whenever its dialog is dismissed, so the layout click and the
 * steps close both end the whole guide.
 */
package com.yy.only.activity;

import android.content.DialogInterface;

final class TransparentGuideStepsDismissListener implements DialogInterface.OnDismissListener
{
    final TransparentGuideAcivity activity;

    TransparentGuideStepsDismissListener(TransparentGuideAcivity activity)
    {
        this.activity = activity;
    }

    public final void onDismiss(DialogInterface dialog)
    {
        activity.finish();
    }
}
