/*
 * A ProgressDialog whose message comes from the activity's loading_theme_resources string
 * resource.
 */
package com.yy.only.view;

import android.app.Activity;
import android.app.ProgressDialog;

import com.yy.only.tokyoghoul3.R;

/** 主题资源加载时的进度框（设置密码界面） */
public class ProgressDialogFragment extends ProgressDialog {

    public ProgressDialogFragment(Activity activity) {
        super(activity);
        setMessage(activity.getString(R.string.loading_theme_resources));
    }
}
