/*
 * Builds the floating-window hint the same way as the auto-launch hint: a full-screen vertical
 * LinearLayout with a mask background and one horizontally centered image. Any tap on that layout
 * ends the activity through FloatingWindowHintCloseListener.
 */
package com.yy.only.activity.compatibility;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yy.only.activity.BasicActivity;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.DisplayUtils;
import com.yy.only.utils.Logger;

public class MiuiFloatingWindowHintActivity extends BasicActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		linearLayout.setBackgroundResource(R.drawable.mask_back_ground);
		linearLayout.setAlpha(25f);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		ImageView imageView = new ImageView(this);
		imageView.setImageResource(R.drawable.mask_open_float_window);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// This image sits lower than in the auto-launch hint, at 205 dp, converted to pixels
		// because margins are pixel values.
		layoutParams.topMargin = DisplayUtils.dpToPx(205.0F);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		linearLayout.addView(imageView, layoutParams);
		setContentView(linearLayout);
		// The listener is attached to the root layout, so taps on the image, which has no
		// listener, also reach it and finish the activity.
		linearLayout.setOnClickListener(new FloatingWindowHintCloseListener(this));
		Logger.debug("MiuiFloatingWindowHintActivity onCreate");
	}

}
