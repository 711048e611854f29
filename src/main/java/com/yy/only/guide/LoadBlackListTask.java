/*
 * Worker-thread body of loadBlackListAsync. It builds the list of blacklist entries installed on
 * the device, then posts the list to the main handler inside a LoadBlackListResultTask.
 */
package com.yy.only.guide;

import com.yy.only.common.OnlyApplication;

import java.util.List;

final class LoadBlackListTask implements Runnable {

    final BlackListCallback callback;

    LoadBlackListTask(final BlackListCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        List<BlackListEntity> result = SafetyStewardGuideController.loadInstalledBlackList();
        OnlyApplication.getInstance().getMainHandler().post(new LoadBlackListResultTask(this, result));
    }
}
