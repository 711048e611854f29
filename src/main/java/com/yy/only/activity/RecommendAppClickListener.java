package com.yy.only.activity;

import android.view.View;

import com.yy.only.ad.model.AppModel;
import com.yy.only.fragment.AppBannerViewHolder;
import com.yy.only.install.AppInstallManager;

final class RecommendAppClickListener
	implements android.view.View.OnClickListener
{

	RecommendAppClickListener(RecommendAppListAdapter recommendapplistadapter, AppBannerViewHolder appbannerviewholder, AppModel appmodel)
	{
		adapter = recommendapplistadapter;
		holder = appbannerviewholder;
		model = appmodel;
	}

	public final void onClick(View view)
	{
		holder.onActionClick(model, AppInstallManager.getInstance().getState(model));
	}

	final RecommendAppListAdapter adapter;
	final AppBannerViewHolder holder;
	final AppModel model;
}
