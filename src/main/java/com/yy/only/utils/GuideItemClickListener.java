/*
 * Handles a tap on a guide page the same way as a tap on the dialog layout: a toast, the automatic
 * install, then dismissal of the dialog that owns the adapter.
 */
package com.yy.only.utils;

import android.view.View;
import android.widget.Toast;

import com.yy.only.tokyoghoul3.R;

final class GuideItemClickListener implements View.OnClickListener {
	final GuidePagerAdapter owner;

	GuideItemClickListener(GuidePagerAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		Toast.makeText(owner.owner.getContext(),
				R.string.dida_lock_is_downloading, Toast.LENGTH_SHORT).show();
		AppDownloader.getInstance().startAutoInstall();
		owner.owner.dismiss();
	}
}
