/*
 * Keeps FeedbackActivity.otherOption in step with the spinner. The submit listener later uses that
 * value as the category prefix of the feedback text.
 */
package com.yy.only.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.yy.only.tokyoghoul3.R;

final class FeedbackSpinnerListener implements AdapterView.OnItemSelectedListener
{
    final FeedbackActivity activity;

    final ArrayAdapter adapter;

    FeedbackSpinnerListener(FeedbackActivity activity, ArrayAdapter adapter)
    {
        this.activity = activity;
        this.adapter = adapter;
    }

    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // The cast assumes the adapter holds Strings.
        activity.otherOption = (String) adapter.getItem(position);
    }

    public final void onNothingSelected(AdapterView<?> parent)
    {
        // With no selection, the category falls back to the localized "others" string.
        activity.otherOption = activity.getString(R.string.others);
    }
}
