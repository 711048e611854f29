/*
 * Asks the input method manager to show the soft keyboard for one view, wrapped as a Runnable so
 * it can be posted.
 */
package com.yy.only.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ShowSoftInputRunnable implements Runnable
{
    final BasicActivity activity;

    final View view;

    ShowSoftInputRunnable(BasicActivity activity, View view)
    {
        this.activity = activity;
        this.view = view;
    }

    public final void run()
    {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Flags 0 requests the keyboard with no SHOW_IMPLICIT or SHOW_FORCED hint.
        imm.showSoftInput(view, 0);
    }
}
