/*
 * Loads the theme's images off the main thread. Then, on the main thread, it restores the stage
 * from its model, attaches the stage view to the root layout, adds the plugin, mask and lock
 * elements, and dismisses the progress dialog.
 */
package com.yy.only.activity;

import android.os.AsyncTask;
import android.util.Log;
import android.view.ViewGroup;

import com.yy.only.diy.model.StageModel;
import com.yy.only.utils.BitmapLoader;

import java.util.ArrayList;

final class PasswordSettingRestoreTask extends AsyncTask
{

	PasswordSettingRestoreTask(PasswordSettingActivity activity, ArrayList imagePaths, StageModel stageModel)
	{
		this.activity = activity;
		this.imagePaths = imagePaths;
		this.stageModel = stageModel;
	}

	protected final Object doInBackground(Object params[])
	{
		BitmapLoader loader = new BitmapLoader();
		// This runs on a background thread, so only bitmap loading happens here. The filled
		// BitmapLoader becomes the result passed to onPostExecute.
		loader.loadBitmaps(activity.themeId, imagePaths);
		return loader;
	}

	protected final void onPostExecute(Object result)
	{
		BitmapLoader loader = (BitmapLoader)result;
		long startTime = System.currentTimeMillis();
		// Without a stage, the restore and view attach are skipped, but the three element steps
		// and the dialog dismissal still run.
		if (activity.stage != null)
		{
			activity.stage.restore(stageModel, loader);
			// Logs the restore's duration in milliseconds.
			Log.i("restore stage", (new StringBuilder()).append(System.currentTimeMillis() - startTime).toString());
			activity.rootLayout.addView(activity.stage.getStageView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		PasswordSettingActivity.addLolPluginElement(activity);
		PasswordSettingActivity.addLockMaskElement(activity);
		PasswordSettingActivity.setupLockElement(activity);
		// The progress dialog is dismissed last, after all three element steps.
		PasswordSettingActivity.dismissProgressDialog(activity);
	}

	final PasswordSettingActivity activity;
	final ArrayList imagePaths;
	final StageModel stageModel;
}
