/*
 * Deferred theme apply that LockScreenManager runs after the lock screen is dismissed: it opens
 * SplashActivity carrying the theme package model and an action code.
 */
package com.yy.only.utils;

import android.content.Context;
import android.content.Intent;

import com.yy.only.activity.SplashActivity;
import com.yy.only.common.OnlyApplication;
import com.yy.only.diy.model.ThemePackageModel;

final class ThemeApplyRunnable implements Runnable {
    final LockScreenManager manager;
    final ThemePackageModel model;

    ThemeApplyRunnable(LockScreenManager manager, ThemePackageModel model) {
        this.manager = manager;
        this.model = model;
    }

    @Override
    public final void run() {
        Context context = OnlyApplication.getInstance();
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("KEY_THEME_PACKAGE_MODEL", model);
        intent.putExtra("KEY_ACTION_CODE", 16);
        // SINGLE_TOP with CLEAR_TOP reuses an existing SplashActivity and clears activities above
        // it; NEW_TASK is needed because the application context starts it.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }
}
