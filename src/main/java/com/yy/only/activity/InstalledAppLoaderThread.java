/*
 * Runs on a background thread. It scans installed applications for likely lock-screen apps, adds
 * the matches to the activity's appInfos, and then posts AppListUpdateRunnable to the UI thread to
 * show them.
 */
package com.yy.only.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.util.List;

final class InstalledAppLoaderThread extends Thread
{
    final CloseOtherLockScreenActivity activity;

    InstalledAppLoaderThread(CloseOtherLockScreenActivity activity)
    {
        this.activity = activity;
    }

    public final void run()
    {
        PackageManager pm = activity.getPackageManager();

        // Home-category activities are collected once, before the loop, to be used in the
        // launcher-label comparison further down.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);

        List<ResolveInfo> homeActivities = pm.queryIntentActivities(intent, 0);

        // The GET_UNINSTALLED_PACKAGES flag also returns packages that were removed but still keep
        // their data.
        List<ApplicationInfo> list = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);

        for (ApplicationInfo each : list)
        {
            String label = null;

            CharSequence name = each.loadLabel(pm);

            label = name.toString();

            // The app's own package is never listed.
            if (activity.getPackageName().equals(each.packageName))
            {
                continue;
            }

            if (TextUtils.isEmpty(label))
            {
                continue;
            }

            // The first keyword is a two-character string that contains the single-character
            // keyword used below. A label with the longer keyword is added at once.
            if (label.contains("锁屏"))
            {
                activity.appInfos.add(each);
            }
            else
            {
                boolean inWhiteList = false;
                // Whitelist entries are compared with the app label by exact equality, not with
                // the package name.
                for (String white : CloseOtherLockScreenActivity.whiteListPackages)
                {
                    if (white.equals(label))
                    {
                        inWhiteList = true;
                        break;
                    }
                }

                if (inWhiteList)
                {
                    activity.appInfos.add(each);
                }
                else if (label.contains("锁"))
                {
                    // apps whose label overlaps with a home launcher's label
                    for (ResolveInfo res : homeActivities)
                    {
                        String launcherName = res.loadLabel(pm).toString();
                        if (launcherName != null
                                && label != null
                                && (launcherName.contains(label) || label.contains(launcherName)))
                        {
                            activity.appInfos.add(each);
                            // The break stops a single app from being added once for each matching
                            // launcher.
                            break;
                        }
                    }
                }
            }
        }

        // appInfos was filled off the UI thread. Only the adapter swap and the visibility changes
        // are moved to the UI thread.
        activity.runOnUiThread(new AppListUpdateRunnable(InstalledAppLoaderThread.this));
    }
}
