/*
 * Binds the activity's recommended app models to reusable banner rows. Each row shows the app's
 * name, size in MB, install state and background image, and its action button gets a fresh click
 * listener for the bound model.
 */
package com.yy.only.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.yy.only.ad.model.AppModel;
import com.yy.only.fragment.AppBannerViewHolder;
import com.yy.only.install.AppInstallManager;
import com.yy.only.utils.StoragePaths;

final class RecommendAppListAdapter extends BaseAdapter
{

	RecommendAppListAdapter(RecommendAppListActivity activity)
	{
		this.activity = activity;
	}

	public final int getCount()
	{
		return activity.appModels.size();
	}

	public final Object getItem(int position)
	{
		// Returns the position boxed as an Integer, not the AppModel, so callers must read models
		// from appModels themselves.
		return Integer.valueOf(position);
	}

	public final long getItemId(int position)
	{
		return position;
	}

	public final View getView(int position, View view, ViewGroup parent)
	{
		// New rows store their holder as the view's tag, and recycled rows already carry one, so
		// the getTag below always finds a holder.
		if (view == null)
		{
			AppBannerViewHolder newHolder = AppBannerViewHolder.create(activity);
			view = newHolder.view;
			view.setTag(newHolder);
		}
		AppBannerViewHolder holder = (AppBannerViewHolder)view.getTag();
		AppModel model = activity.appModels.get(position);
		String imageUrl = model.getAppBgImage();
		// The image is reloaded only when the row now shows a different package, so rebinding the
		// same app skips the reload. Rows with an empty image URL skip loading.
		if ((holder.model == null || !holder.model.getPackageName().equals(model.getPackageName())) && !TextUtils.isEmpty(imageUrl))
		{
			// Clearing to transparent first hides the previous app's image while the new one
			// loads.
			holder.imageView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
			StringBuilder cacheKey = (new StringBuilder()).append(StoragePaths.getImageCacheDir());
			// The cache key is the image cache directory path followed by the URL's hashCode
			// digits.
			activity.adapterHelper.display(holder.imageView, null, imageUrl, cacheKey.append(imageUrl.hashCode()).toString(), true);
		}
		holder.model = model;
		holder.nameView.setText(model.getAppName());
		// getAppSize is divided by 1024 twice and shown with two decimals; for example, 5,242,880
		// becomes 5.00MB.
		holder.sizeView.setText(String.format("%.2fMB", new Object[] {
			Double.valueOf((1.0D * model.getAppSize()) / 1024D / 1024D)
		}));
		holder.updateState(model, AppInstallManager.getInstance().getState(model));
		// A new listener is attached on every bind, so on recycled rows the button acts on the
		// model bound last.
		holder.actionButton.setOnClickListener(new RecommendAppClickListener(this, holder, model));
		return view;
	}

	final RecommendAppListActivity activity;
}
