package com.yy.only.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class SearchCancelClickListener implements View.OnClickListener
{
    final LolPlayerChooseActivity activity;
    final EditText editText;

    SearchCancelClickListener(LolPlayerChooseActivity activity, EditText editText)
    {
        this.activity = activity;
        this.editText = editText;
    }

    /**
     * Hides the soft keyboard before finishing so it does not stay over the next screen.
     */
    public final void onClick(View v)
    {
        // 取消：收起软键盘并关闭
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(editText.getWindowToken(), 0);
        activity.cancelAndFinish();
    }
}
