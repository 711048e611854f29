/*
 * Each subclass reports resume and pause to MobclickAgent after the framework callbacks run, so
 * page statistics follow the activity lifecycle.
 */
package com.yy.only.activity;

import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;

/** 应用内各界面的基类：友盟页面统计，弹出软键盘 */
public class BasicActivity extends FragmentActivity {

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void showSoftInputMethod(EditText editText) {
        editText.requestFocus();
        // Focus is requested at once, and ShowSoftInputRunnable is posted to run on the field 200
        // ms later.
        editText.postDelayed(new ShowSoftInputRunnable(this, editText), 200);
    }
}
