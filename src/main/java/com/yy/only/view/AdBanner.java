/*
 * An ad banner frame whose height follows its width at 17:8. It acts as a PageTouchListener:
 * onItemSelected maps a pager position to an ad model and acts on it by ad type. onTouch pauses
 * auto-scroll while a finger is down and resumes it on release. The handler, the scroll task and
 * the autoScrolling flag are shared by onTouch and setAutoScrollEnabled.
 */
package com.yy.only.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.yy.only.activity.ActivityWebViewActivity;
import com.yy.only.ad.model.ActivityAdModel;
import com.yy.only.ad.model.AdModel;
import com.yy.only.ad.model.AppAdModel;
import com.yy.only.install.AppInstallManager;
import com.yy.only.utils.PackageUtils;

import java.util.ArrayList;

public class AdBanner extends FitScaleFrameLayout implements PageTouchListener {
	private Marker clickListener;

	private Handler handler;

	private ArrayList<AdModel> adModels = new ArrayList<AdModel>();
	private Runnable autoScrollTask;

	private boolean autoScrolling = false;
	private boolean resumeOnUp = false;

	public AdBanner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public AdBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AdBanner(Context context) {
		super(context);
		init();
	}

	@Override
	public final void onItemSelected(int position) {
		// Positions wrap modulo the ad count, so position 7 over 3 ads selects ad 1. An empty list
		// gives -1 and nothing happens.
		int posLoop = adModels.isEmpty() ? -1 : position % adModels.size();
		if (posLoop >= 0) {
			int adType;
			AdModel adModel = adModels.get(posLoop);
			// Nothing is handled unless clickListener is set and the slot holds a model.
			if (clickListener != null && adModel != null) {

				Context context = getContext();
				adType = adModel.getAdType();
				switch (adType) {
				case AdModel.AD_TYPE_APP:
					// The cast relies on getAdType() matching the concrete model class.
					AppAdModel appAdModel = (AppAdModel) adModel;
					// The ad is handed to AppInstallManager only when the app's package is
					// installed.
					if (PackageUtils.isPackageInstalled(appAdModel
							.getAppModel().getPackageName())) {
						AppInstallManager.getInstance().handleAppAd(getContext(),
								appAdModel.getAppModel());
					}
					break;
				case AdModel.AD_TYPE_ACTIVITY:
					ActivityAdModel webAdModel = (ActivityAdModel) adModel;

					// The activity ad model travels whole as an intent extra under
					// KEY_ACTIVITY_AD_MODEL.
					Intent intent = new Intent(context,
							ActivityWebViewActivity.class);
					intent.putExtra("KEY_ACTIVITY_AD_MODEL",
							webAdModel);
					context.startActivity(intent);

					break;
				default:
					break;
				}
			}
		}

	}

	@Override
	public final void onTouch(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Records whether auto-scroll was running at touch-down, so the release resumes only a
			// scroll that this touch paused.
			resumeOnUp = autoScrolling;
			if (autoScrolling) {
				setAutoScrollEnabled(false);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (resumeOnUp) {
				setAutoScrollEnabled(true);
			}
			break;
		}
	}

	private void setAutoScrollEnabled(boolean enabled) {
		// Does nothing, not even updating autoScrolling, until both the handler and the task
		// exist.
		if (handler != null && autoScrollTask != null) {
			this.autoScrolling = enabled;
			if (enabled) {
				// Removing before posting keeps at most one run pending and restarts the 4000 ms
				// delay.
				handler.removeCallbacks(autoScrollTask);
				handler.postDelayed(autoScrollTask, 4000);
			} else {
				handler.removeCallbacks(autoScrollTask);
			}
		}
	}

	private void init() {
		// Height is derived from width, so 340 px wide gives 340 / 2.125 = 160 px tall.
		disableScaleByHeight();
		setAspectRatio(17, 8);
	}

}
