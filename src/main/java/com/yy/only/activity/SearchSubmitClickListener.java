/*
 * Reads and trims the EditText text; if any text remains, stores it in the activity's searchName
 * and then asks LolPlayerChooseActivity to show the player list.
 */
package com.yy.only.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

final class SearchSubmitClickListener implements View.OnClickListener
{
    final LolPlayerChooseActivity activity;
    final EditText editText;

    SearchSubmitClickListener(LolPlayerChooseActivity activity, EditText editText)
    {
        this.activity = activity;
        this.editText = editText;
    }

    public final void onClick(View v)
    {
        String name = editText.getText().toString().trim();
        // Empty or whitespace-only input, such as three spaces, trims to empty and is ignored, so
        // searchName keeps its previous value.
        if (!TextUtils.isEmpty(name))
        {
            activity.searchName = name;
            LolPlayerChooseActivity.showPlayerList(activity);
        }
    }
}
