/*
 * Runs on the thread started by checkAllSetAsync. It loads the installed blacklist entries, counts
 * them and checks whether each one is already set. It then posts a CheckAllSetResultTask to the
 * main handler, so the callback runs on that thread.
 */
package com.yy.only.guide;

import com.umeng.analytics.MobclickAgent;
import com.yy.only.common.OnlyApplication;
import com.yy.only.storage.PreferenceHelper;

import java.util.Date;
import java.util.List;

final class CheckAllSetTask implements Runnable {

    final ItemStateCallback callback;

    CheckAllSetTask(final ItemStateCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        List<BlackListEntity> installedApp = SafetyStewardGuideController.loadInstalledBlackList();
        int size = 0;
        // A null or empty list stays at 0 and false, so "all set" is never reported for nothing
        // installed.
        boolean isAllSet = false;
        if (installedApp != null && !installedApp.isEmpty()) {
            size = installedApp.size();
        }
        if (installedApp != null && installedApp.size() != 0) {
            isAllSet = true;
            for (BlackListEntity item : installedApp) {
                isAllSet = isAllSet && item.isAlreadySet();
            }
        }

        if (isAllSet) {
            String today = SafetyStewardGuideController.dateFormat.format(new Date());
            // The stored yyyy-MM-dd date limits the analytics event to once per day; the default
            // NONE never matches a date.
            if (!today.equals(PreferenceHelper.getString("ALL_SECURE_STEWARD_AREADYSET_TODAY", "NONE"))) {
                PreferenceHelper.putString("ALL_SECURE_STEWARD_AREADYSET_TODAY", today);

                MobclickAgent.onEvent(OnlyApplication.getInstance(), "allAreadySetCount");
            }
        }

        OnlyApplication.getInstance().getMainHandler().post(new CheckAllSetResultTask(this, size, isAllSet));
    }
}
