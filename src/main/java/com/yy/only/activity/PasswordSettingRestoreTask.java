package com.yy.only.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.yy.only.diy.model.StageModel;
import com.yy.only.utils.BitmapLoader;

import java.util.ArrayList;

final class PasswordSettingRestoreTask extends AsyncTask
{

	PasswordSettingRestoreTask(PasswordSettingActivity passwordsettingactivity, ArrayList arraylist, StageModel stagemodel)
	{
		activity = passwordsettingactivity;
		players = arraylist;
		stage = stagemodel;
	}

	protected final Object doInBackground(Object aobj[])
	{
		BitmapLoader bitmaploader = new BitmapLoader();
		bitmaploader.loadBitmaps(activity.themeId, players);
		return bitmaploader;
	}

	protected final void onPostExecute(Object obj)
	{
		BitmapLoader bitmaploader = (BitmapLoader)obj;
		long l = System.currentTimeMillis();
		if (activity.stage != null)
		{
			activity.stage.restore(stage, bitmaploader);
			Log.i("restore stage", (new StringBuilder()).append(System.currentTimeMillis() - l).toString());
			activity.rootLayout.addView(activity.stage.getStageView(), new android.view.ViewGroup.LayoutParams(-1, -1));
		}
		PasswordSettingActivity.addLolPluginElement(activity);
		PasswordSettingActivity.addLockMaskElement(activity);
		PasswordSettingActivity.setupLockElement(activity);
		PasswordSettingActivity.dismissProgressDialog(activity);
	}

	final PasswordSettingActivity activity;
	final ArrayList players;
	final StageModel stage;
}
