/*
 * Handles the result callback that disables the system lock. It logs an analytics event, then
 * opens a settings screen that depends on the platform variant.
 */
package com.yy.only.activity;

import android.content.Intent;
import android.provider.Settings;

import com.umeng.analytics.MobclickAgent;
import com.yy.only.common.OnlyApplication;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.MiuiUtils;
import com.yy.only.view.ResultCallback;

import java.util.ArrayList;

final class DisableSystemLockListener implements ResultCallback
{
    final CloseOtherLockScreenEntryActivity activity;

    DisableSystemLockListener(CloseOtherLockScreenEntryActivity activity)
    {
        this.activity = activity;
    }

    public final void onResult(Object o)
    {
        MobclickAgent.onEvent(OnlyApplication.getInstance(), "disable_system_lock");

        // This branch is taken when MiuiUtils.isMiui() reports true. It opens developer settings
        // and then TransparentGuideAcivity on top of them.
        if (MiuiUtils.isMiui())
        {
            // Only this branch checks for a null activity; the other branch calls startActivity
            // without that check.
            if (activity == null)
            {
                return;
            }

            try
            {
                final Intent intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
                activity.startActivity(intent);

                final ArrayList<String> text = new ArrayList<String>();
                text.add(activity.getString(R.string.miui_close_systemlock_title));
                text.add(activity.getString(R.string.miui_close_systemlock_summary));
                // The guide starts after the settings screen so that it appears above it. Its
                // strings list holds the title first and the summary second.
                final Intent guide = new Intent(activity, TransparentGuideAcivity.class);
                guide.putExtra("KEY_SHOW_TYPE", 2);
                guide.putExtra("KEY_GUIDE_STRINGS", text);
                activity.startActivity(guide);
            }
            catch (Exception e)
            {
                // If the settings screen cannot be started, the exception is only printed and the
                // guide is skipped too.
                e.printStackTrace();
            }
        }
        else
        {
            try
            {
                // The standard password-setup action is used when the MiuiUtils check is false. A
                // failure to resolve it is caught and printed.
                Intent intent = new Intent("android.app.action.SET_NEW_PASSWORD");
                activity.startActivity(intent);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
