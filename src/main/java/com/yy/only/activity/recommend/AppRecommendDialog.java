/*
 * Shared single instance that picks one app from AppInstallManager's list and shows it in a dialog
 * with a banner, a download button and a cancel button. shownPackages records which package names
 * have been offered, so repeated calls walk through the list. Once every app has been offered,
 * rotationIndex steps through the list instead. Each of the three click listeners gets this
 * instance and the Dialog, and each dismisses the dialog when clicked.
 */
package com.yy.only.activity.recommend;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.only.ad.model.AppModel;
import com.yy.only.install.AppInstallManager;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.DisplayUtils;
import com.yy.only.utils.NetworkImageLoader;
import com.yy.only.utils.StoragePaths;
import com.yy.only.view.FitScaleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class AppRecommendDialog {

	private static AppRecommendDialog instance;

	/**
	 * Maps a package name to a shown flag. Only true is ever stored, so the containsKey plus true
	 * check acts as set membership.
	 */
	private Map<String, Boolean> shownPackages = new HashMap<String, Boolean>();
	private NetworkImageLoader imageLoader = new NetworkImageLoader();

	/**
	 * Next list position used once all apps were shown. It resets to 0 when it reaches the list
	 * size, which also covers a list that has shrunk.
	 */
	private int rotationIndex = 0;

	private AppRecommendDialog() {
	}

	public static AppRecommendDialog getInstance() {
		if (instance == null) {
			instance = new AppRecommendDialog();
		}
		return instance;
	}

	public void markPackageShown(String packageName) {
		shownPackages.put(packageName, true);
	}

	/**
	 * Returns false and shows nothing when the app list is empty; otherwise it shows a dialog and
	 * returns true. text becomes the cancel label, and listener may be null.
	 */
	public boolean showRecommendDialog(Context context, String text, DialogInterface.OnCancelListener listener) {
		boolean showSuccessfully = false;
		final ArrayList<AppModel> appList = AppInstallManager.getInstance().getAppList();
		if (!appList.isEmpty()) {
			// take the first app not shown yet; once all were shown, start over and rotate through the list
			AppModel appModel = null;
			for (AppModel listAppModel : appList) {
				if (shownPackages.containsKey(listAppModel.getPackageName())
						&& shownPackages.get(listAppModel.getPackageName()) == true) {
					continue;
				}
				else {
					appModel = listAppModel;
					break;
				}
			}
			// With apps A, B, C, calls one to three show A, B, C. Call four clears the map, shows
			// A and sets the index to 1. Calls five and six show B and C through the loop, and
			// call seven shows B from this branch.
			if (appModel == null) {
				shownPackages.clear();
				if (rotationIndex >= appList.size()) {
					rotationIndex = 0;
				}
				appModel = appList.get(rotationIndex);
				rotationIndex++;
			}
			shownPackages.put(appModel.getPackageName(), true);

			Dialog dialog = new Dialog(context, R.style.app_recommend_dialog);
			LayoutInflater inflater = LayoutInflater.from(context);
			View view = inflater.inflate(R.layout.app_recommend_dialog, null);
			dialog.setContentView(view);
			// The width is the screen width minus 25 dp on each side, both in pixels; the height
			// wraps the content.
			dialog.getWindow().setLayout(DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(25.0F) * 2, ViewGroup.LayoutParams.WRAP_CONTENT);

			view.findViewById(R.id.download_app_recommend).setOnClickListener(
					new DownloadClickListener(this, dialog, appModel));
			TextView textView = (TextView) view.findViewById(R.id.cancel_app_recommend);
			textView.setText(text);
			view.findViewById(R.id.cancel_app_recommend).setOnClickListener(
					new CancelClickListener(this, dialog, listener));
			FitScaleImageView banner = (FitScaleImageView) view.findViewById(R.id.app_banner_image);
			banner.disableScaleByHeight();
			banner.setAspectRatio(688, 280);
			String imageUrl = appModel.getAppBgImage();
			// The key is the cache directory followed by the decimal hashCode of the URL, so a
			// negative hash adds a minus sign.
			String key = StoragePaths.getCacheDir() + imageUrl.hashCode();
			imageLoader.display(banner, null, imageUrl, key, true);
			banner.setOnClickListener(new BannerClickListener(this, dialog, appModel));

			dialog.show();
			showSuccessfully = true;
		}
		return showSuccessfully;
	}
}
