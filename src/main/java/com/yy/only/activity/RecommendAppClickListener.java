/*
 * Handles a tap on a recommended app's action button. It reads the app's install state at click
 * time, not bind time, and passes it with the model to the row holder's onActionClick.
 */
package com.yy.only.activity;

import android.view.View;

import com.yy.only.ad.model.AppModel;
import com.yy.only.fragment.AppBannerViewHolder;
import com.yy.only.install.AppInstallManager;

final class RecommendAppClickListener
	implements android.view.View.OnClickListener
{

	RecommendAppClickListener(RecommendAppListAdapter adapter, AppBannerViewHolder holder, AppModel model)
	{
		this.adapter = adapter;
		this.holder = holder;
		this.model = model;
	}

	public final void onClick(View view)
	{
		holder.onActionClick(model, AppInstallManager.getInstance().getState(model));
	}

	final RecommendAppListAdapter adapter;
	final AppBannerViewHolder holder;
	final AppModel model;
}
