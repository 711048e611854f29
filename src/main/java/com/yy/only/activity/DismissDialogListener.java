package com.yy.only.activity;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener
{
    final GraduallySetupActivity activity;

    DismissDialogListener(GraduallySetupActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Only dismisses the dialog; the activity stays open.
     */
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
