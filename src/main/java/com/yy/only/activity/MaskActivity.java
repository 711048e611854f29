/*
 * Shows a full-screen guide overlay chosen by the KEY_OF_MASK_TYPE extra. Two Action types each
 * get a background with a centered image placed at a fixed dp offset from the top. Any other value
 * shows a dialog layout filled from the KEY_OF_TITLE and KEY_OF_CONTENT extras. Each variant sets
 * its own click listener, and the back key is swallowed, so the overlay closes only through those
 * listeners. On destroy, SafetyStewardGuideController releases its handler.
 */
package com.yy.only.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.only.guide.Action;
import com.yy.only.guide.SafetyStewardGuideController;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.DisplayUtils;
import com.yy.only.utils.Logger;

public class MaskActivity extends BasicActivity {

    /**
     * Back is consumed without calling super, so the guide cannot be skipped with the back key.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int maskType = getIntent().getIntExtra("KEY_OF_MASK_TYPE", 0);
        // The extra is compared with enum ordinals, so senders must pass an Action ordinal; any
        // value that matches neither case falls through to the text dialog.
        if (maskType == Action.ACTION_SETUP_FLOAT_WINDOW.ordinal()) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            LinearLayout layout = new LinearLayout(this);
            layout.setLayoutParams(params);
            layout.setBackgroundResource(R.drawable.mask_back_ground);
            layout.setAlpha(25.0f);
            layout.setOrientation(LinearLayout.VERTICAL);
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.mask_open_float_window);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The image offset is given in dp and converted to pixels, so it keeps the same
            // physical position across screen densities.
            params2.topMargin = DisplayUtils.dpToPx(205.0f);
            params2.gravity = Gravity.CENTER_HORIZONTAL;
            layout.addView(imageView, params2);
            setContentView(layout);
            // The listener is set on the whole full-screen layout, so a tap anywhere dismisses or
            // advances this overlay.
            layout.setOnClickListener(new MaskFloatWindowClickListener(this));
        } else if (maskType == Action.ACTION_SETUP_AUTO_LAUNCH.ordinal()) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            LinearLayout layout = new LinearLayout(this);
            layout.setLayoutParams(params);
            layout.setBackgroundResource(R.drawable.mask_back_ground);
            layout.setOrientation(LinearLayout.VERTICAL);
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.mask_open_auto_lanch);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The auto-launch overlay uses its own, smaller top offset.
            params2.topMargin = DisplayUtils.dpToPx(63.0f);
            params2.gravity = Gravity.CENTER_HORIZONTAL;
            layout.addView(imageView, params2);
            setContentView(layout);
            layout.setOnClickListener(new MaskAutoLaunchClickListener(this));
        } else
        {
            setContentView(R.layout.dialog_mask_guide_layout);
            String title = getIntent().getStringExtra("KEY_OF_TITLE");
            String content = getIntent().getStringExtra("KEY_OF_CONTENT");
            ((TextView)findViewById(R.id.title)).setText(title);
            ((TextView)findViewById(R.id.content)).setText(content);
            // Only the OK button reacts in the dialog variant, not the surrounding area.
            findViewById(R.id.ok_button).setOnClickListener(new MaskOkClickListener(this));
        }
        Logger.debug("test start onCreate");

    }

    @Override
    protected void onDestroy() {
        // The controller's handler is released before super.onDestroy so guide callbacks stop once
        // the overlay is gone.
        SafetyStewardGuideController.releaseHandler();
        super.onDestroy();
    }
}
