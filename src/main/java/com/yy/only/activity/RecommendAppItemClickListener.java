/*
 * Item click listener for the recommended app list. Its onItemClick is empty, so row taps are
 * received but ignored.
 */
package com.yy.only.activity;

import android.view.View;
import android.widget.AdapterView;

final class RecommendAppItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{

	RecommendAppItemClickListener(RecommendAppListActivity activity)
	{
		this.activity = activity;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
	}

	final RecommendAppListActivity activity;
}
