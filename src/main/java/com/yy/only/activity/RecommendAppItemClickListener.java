package com.yy.only.activity;

import android.view.View;
import android.widget.AdapterView;

final class RecommendAppItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{

	RecommendAppItemClickListener(RecommendAppListActivity recommendapplistactivity)
	{
		activity = recommendapplistactivity;
	}

	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
	}

	final RecommendAppListActivity activity;
}
