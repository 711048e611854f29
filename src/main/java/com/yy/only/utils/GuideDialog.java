/*
 * Builds a title-less, fixed-width dialog holding an endlessly paging guide of three images with a
 * dot indicator. Showing it posts an auto-scroll runnable to the application's main handler 2.5
 * seconds later, and dismissing it removes that runnable. A tap on the layout or on any page
 * starts an app download through AppDownloader and closes the dialog.
 */
package com.yy.only.utils;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;

import com.yy.only.tokyoghoul3.R;
import com.yy.only.view.ViewPagerIndicator;

import java.lang.reflect.Field;

public final class GuideDialog extends Dialog {

	/**
	 * logoIds and textIds pair up by index and must both hold three entries, because the adapter
	 * picks one with position % 3.
	 */
	static final int[] logoIds = new int[] { R.drawable.logo_1,
			R.drawable.logo_2, R.drawable.logo_3 };

	static final int[] textIds = new int[] { R.drawable.text_1,
			R.drawable.text_2, R.drawable.text_3 };

	ViewPager guidePager;

	public GuideDialog(Context context) {
		super(context, R.style.common_dialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View layout = LayoutInflater.from(context).inflate(
				R.layout.download_dida_lock_dialog, null);
		setContentView(layout);
		setCanceledOnTouchOutside(false);
		int displayWidth = DisplayUtils.getScreenWidth();
		int displayMargin = DisplayUtils.dpToPx(40.0F);
		int dialogWidth = DisplayUtils.dpToPx(270.0F);
		// Example: if dpToPx gives 810 for 270 and 120 for 40, a 1080 px screen yields min(810,
		// 1080 - 240) = 810.
		dialogWidth = Math.min(dialogWidth, displayWidth - displayMargin * 2);
		getWindow().setLayout(dialogWidth, LayoutParams.WRAP_CONTENT);
		guidePager = (ViewPager) layout.findViewById(R.id.guide);
		GuidePagerAdapter adapter = new GuidePagerAdapter(this);
		guidePager.setAdapter(adapter);

		// Replace the pager's scroller to get a fixed, slower page animation
		try {
			// Reflection swaps the pager's private scroller; if the field is absent or
			// inaccessible, the exceptions are swallowed and the pager keeps its default
			// animation.
			Field mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			FixedDurationScroller scroller = new FixedDurationScroller(this,
					guidePager.getContext(), new DecelerateInterpolator(2.5f));
			mScroller.set(guidePager, scroller);
		} catch (NoSuchFieldException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		}

		ViewPagerIndicator indicator = (ViewPagerIndicator) layout
				.findViewById(R.id.indicator);
		indicator.loadDotDrawables();
		indicator.bindViewPager(guidePager);

		layout.setOnClickListener(new GuideDialogClickListener(this));
		setOnShowListener(new GuideDialogShowListener(this));
		setOnDismissListener(new GuideDialogDismissListener(this));
	}

	/**
	 * Field initializers run before the constructor body, so this is already set when the show and
	 * dismiss listeners capture the dialog.
	 */
	Runnable autoScroller = new AutoScrollRunnable(this);
}
