/*
 * Shows one full-screen guide dialog chosen by KEY_SHOW_TYPE: 0 shows an image resource, 1 shows
 * an inflated layout, and 2 shows a titled list of steps built by SettingGuideBuilder. A missing
 * intent, an unknown type, a resource id of zero or less, or an empty step list finishes the
 * activity at once. The dismiss and click listeners are given the activity. finish is overridden
 * so that every exit, including these early ones, can launch the app package named in
 * KEY_GUIDE_ONCLOSE_START_APP_PACKAGE.
 */
package com.yy.only.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yy.only.tokyoghoul3.R;
import com.yy.only.view.SettingGuideBuilder;

import java.util.ArrayList;

public class TransparentGuideAcivity extends Activity {
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing type defaults to -1, which falls to the default branch and finishes.
            int showType = intent.getIntExtra("KEY_SHOW_TYPE", -1);
            switch (showType) {
                case 0: { // picture
                    int resId = intent.getIntExtra("KEY_RESID", -1);
                    // A missing id reads as -1 and is rejected along with any other value of zero
                    // or less.
                    if (resId <= 0) {
                        finish();
                        return;
                    }
                    dialog = new Dialog(this, R.style.FullScreenDialog);
                    dialog.setOnDismissListener(new TransparentGuideImageDismissListener(this));
                    LayoutInflater layoutInflater = LayoutInflater.from(this);
                    View view = layoutInflater.inflate(R.layout.match_parent_image_view, null);
                    ImageView imageView = (ImageView) view.findViewById(R.id.match_parent_image);
                    imageView.setImageResource(resId);
                    imageView.setOnClickListener(new TransparentGuideImageClickListener(this));
                    dialog.setContentView(view);
                    dialog.show();
                    break;
                }
                case 1: { // Layout
                    int resId = intent.getIntExtra("KEY_RESID", -1);
                    if (resId <= 0) {
                        finish();
                        return;
                    }
                    dialog = new Dialog(this, R.style.FullScreenDialog);
                    dialog.setOnDismissListener(new TransparentGuideLayoutDismissListener(this));
                    LayoutInflater layoutInflater = LayoutInflater.from(this);
                    // Here the id is a layout, and its root view takes the click listener for the
                    // whole screen.
                    View view = layoutInflater.inflate(resId, null);
                    view.setOnClickListener(new TransparentGuideLayoutClickListener(this));
                    dialog.setContentView(view);
                    dialog.show();
                    break;
                }
                case 2: { // dialog
                    // Null or empty step lists finish the activity; the title may be absent.
                    ArrayList<String> steps = (ArrayList<String>) intent
                            .getSerializableExtra("KEY_GUIDE_STRINGS");
                    String title = intent
                            .getStringExtra("KEY_GUIDE_TITLE");
                    if (steps == null || steps.size() == 0) {
                        finish();
                        return;
                    }
                    showGuideDialog(title, steps);
                    break;
                }
                default:
                    finish();
                    break;
            }

        } else {
            finish();
        }
    }

    /**
     * A null title falls back to the settings string; steps are added in list order.
     */
    private void showGuideDialog(String title, ArrayList<String> steps) {
        dialog = new Dialog(this, R.style.FullScreenDialog);
        dialog.setOnDismissListener(new TransparentGuideStepsDismissListener(this));
        SettingGuideBuilder settingGuideBuilder = new SettingGuideBuilder(
                this, new TransparentGuideStepsCloseListener(
                this));
        settingGuideBuilder.setTitle(title == null ? getString(R.string.settings)
                : title);

        for (String step : steps) {
            settingGuideBuilder.addStep(step);
        }
        LinearLayout view = settingGuideBuilder.getView();
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public void finish() {
        // The package extra is read before finishing. The launch intent is started afterwards, and
        // only when the package manager returns one for that package.
        String guideOnClosePackage = getIntent().getStringExtra(
                "KEY_GUIDE_ONCLOSE_START_APP_PACKAGE");
        super.finish();
        if (!TextUtils.isEmpty(guideOnClosePackage)) {
            PackageManager packageManager = getPackageManager();
            Intent launchIntent = packageManager
                    .getLaunchIntentForPackage(guideOnClosePackage);
            if (launchIntent != null) {
                startActivity(launchIntent);
            }
        }
    }
}
