package com.yy.only.activity;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.yy.only.ad.model.AppModel;
import com.yy.only.fragment.AppBannerViewHolder;
import com.yy.only.install.AppInstallManager;
import com.yy.only.utils.StoragePaths;

final class RecommendAppListAdapter extends BaseAdapter
{

	RecommendAppListAdapter(RecommendAppListActivity recommendapplistactivity)
	{
		activity = recommendapplistactivity;
	}

	public final int getCount()
	{
		return activity.appModels.size();
	}

	public final Object getItem(int i)
	{
		return Integer.valueOf(i);
	}

	public final long getItemId(int i)
	{
		return i;
	}

	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		if (view == null)
		{
			AppBannerViewHolder appbannerviewholder1 = AppBannerViewHolder.create(activity);
			view = appbannerviewholder1.view;
			view.setTag(appbannerviewholder1);
		}
		AppBannerViewHolder appbannerviewholder = (AppBannerViewHolder)view.getTag();
		AppModel appmodel = activity.appModels.get(i);
		String s = appmodel.getAppBgImage();
		if ((appbannerviewholder.model == null || !appbannerviewholder.model.getPackageName().equals(appmodel.getPackageName())) && !TextUtils.isEmpty(s))
		{
			appbannerviewholder.imageView.setImageDrawable(new ColorDrawable(0));
			RecommendAppListActivity recommendapplistactivity = activity;
			ImageView imageview = appbannerviewholder.imageView;
			StringBuilder stringbuilder = (new StringBuilder()).append(StoragePaths.getImageCacheDir());
			int j = s.hashCode();
			recommendapplistactivity.adapterHelper.display(imageview, null, s, stringbuilder.append(j).toString(), true);
		}
		appbannerviewholder.model = appmodel;
		appbannerviewholder.nameView.setText(appmodel.getAppName());
		appbannerviewholder.sizeView.setText(String.format("%.2fMB", new Object[] {
			Double.valueOf((1.0D * appmodel.getAppSize()) / 1024D / 1024D)
		}));
		appbannerviewholder.updateState(appmodel, AppInstallManager.getInstance().getState(appmodel));
		appbannerviewholder.actionButton.setOnClickListener(new RecommendAppClickListener(this, appbannerviewholder, appmodel));
		return view;
	}

	final RecommendAppListActivity activity;
}
