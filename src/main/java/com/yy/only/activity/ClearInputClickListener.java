/*
 * Click handler bound to one EditText from LolPlayerChooseActivity; each click replaces that
 * field's text with an empty string.
 */
package com.yy.only.activity;

import android.view.View;
import android.widget.EditText;

final class ClearInputClickListener implements View.OnClickListener
{
    final LolPlayerChooseActivity activity;
    final EditText editText;

    ClearInputClickListener(LolPlayerChooseActivity activity, EditText editText)
    {
        this.activity = activity;
        this.editText = editText;
    }

    public final void onClick(View v)
    {
        editText.setText("");
    }
}
