package com.yy.only.install;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.duowan.mobile.netroid.b.c;
import com.yy.only.ad.model.AppModel;
import com.yy.only.common.OnlyApplication;
import com.yy.only.lolbox.LolboxApi;
import com.yy.only.utils.NetworkManager;
import com.yy.only.utils.PackageUtils;
import com.yy.only.utils.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

/**
 * 推荐应用：列表、下载（进度、暂停）、安装、打开。
 * 状态：0 未下载，1 已暂停，2 已下载，3 下载中，4 下载失败，5 已安装
 */
public final class AppInstallManager {
    /**
     * Created lazily by the synchronized getInstance and kept for the whole process.
     */
    private static AppInstallManager instance;

    private ArrayList<AppModel> appList = new ArrayList<AppModel>();
    private HashMap<String, com.duowan.mobile.netroid.toolbox.e> downloads = new HashMap<String, com.duowan.mobile.netroid.toolbox.e>();
    private HashMap<String, Integer> progresses = new HashMap<String, Integer>();
    private HashSet<String> failed = new HashSet<String>();
    private ArrayList<AppListChangeListener> listChangeListeners = new ArrayList<AppListChangeListener>();
    private ArrayList<AppInstallListener> installListeners = new ArrayList<AppInstallListener>();
    private AppInstallReceiver receiver;
    /**
     * While true, refresh sends no new list request.
     */
    boolean loading = false;

    public static synchronized AppInstallManager getInstance() {
        if (instance == null) {
            instance = new AppInstallManager();
        }
        return instance;
    }

    public final void init() {
        // The receiver is registered only once; later init calls just refresh the list.
        if (receiver == null) {
            receiver = new AppInstallReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            // Package broadcasts carry a package: URI, so without this data scheme the filter
            // matches nothing.
            filter.addDataScheme("package");
            OnlyApplication.getInstance().registerReceiver(receiver, filter);
        }
        refresh();
    }

    public final void refresh() {
        if (!loading) {
            loading = true;
            String url = String.format(Locale.US, "%s?type=%d&index=%d&count=%d&lang=%s",
                    "https://list-host.example/app/getAppList.do", 0, 0, 50, LolboxApi.getLocale());
            c request = new c(url, new AppListResponse(this), (byte) 0);
            request.e();
            NetworkManager.getRequestQueue().a(request);
        }
    }

    final void setAppList(ArrayList<AppModel> list) {
        appList = list;
        // Listeners are called from a copy, so one can add or remove listeners during its callback
        // without a ConcurrentModificationException.
        for (AppListChangeListener listener : new ArrayList<AppListChangeListener>(listChangeListeners)) {
            listener.onAppListChanged();
        }
    }

    public final ArrayList<AppModel> getAppList() {
        return appList;
    }

    /**
     * The order of checks sets the priority. Installed beats downloading, and a finished APK file
     * beats a failure record. Paused only means a leftover progress entry with no active download.
     */
    public final int getState(AppModel app) {
        String pkg = app.getPackageName();
        if (PackageUtils.isPackageInstalled(pkg)) {
            return 5;
        } else if (downloads.containsKey(pkg)) {
            return 3;
        } else if (new File(StoragePaths.getApkFile(pkg)).exists()) {
            return 2;
        } else if (failed.contains(pkg)) {
            return 4;
        } else if (progresses.containsKey(pkg)) {
            return 1;
        }
        return 0;
    }

    public final int getProgress(AppModel app) {
        Integer progress = progresses.get(app.getPackageName());
        return progress == null ? 0 : progress.intValue();
    }

    public final void startDownload(AppModel app) {
        String pkg = app.getPackageName();
        if (!downloads.containsKey(pkg)) {
            // Clears any earlier failure and restarts progress at 0; a download already running
            // for the package is left alone.
            failed.remove(pkg);
            progresses.put(pkg, 0);
            downloads.put(pkg, NetworkManager.request(StoragePaths.getApkFile(pkg), app.getAppDownloadUrl(),
                    new AppDownloadResponse(this, app), false));
            notifyDownloadState(app);
        }
    }

    public final void pauseDownload(AppModel app) {
        // The download is removed but its progress entry stays, which is what makes getState
        // report paused (1).
        com.duowan.mobile.netroid.toolbox.e download = downloads.remove(app.getPackageName());
        if (download != null) {
            download.c();
            notifyDownloadState(app);
        }
    }

    final void onDownloadProgress(AppModel app, int progress) {
        progresses.put(app.getPackageName(), progress);
        for (AppInstallListener listener : new ArrayList<AppInstallListener>(installListeners)) {
            listener.onDownloadProgress(app, progress);
        }
    }

    final void onDownloadEnd(AppModel app, int state) {
        // Both the active download and its progress are cleared. Only state 4 is kept as a
        // failure; otherwise getState falls through to the file check or 0.
        downloads.remove(app.getPackageName());
        progresses.remove(app.getPackageName());
        if (state == 4) {
            failed.add(app.getPackageName());
        }
        notifyDownloadState(app);
    }

    private void notifyDownloadState(AppModel app) {
        for (AppInstallListener listener : new ArrayList<AppInstallListener>(installListeners)) {
            listener.onDownloadStateChanged(app);
        }
    }

    public final void install(Context context, AppModel app) {
        installApk(context, StoragePaths.getApkFile(app.getPackageName()));
    }

    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        // NEW_TASK lets a context that is not an activity start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public final void openApp(Context context, AppModel app) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Without a launch intent for the package, nothing happens.
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public final void handleAppAd(Context context, AppModel app) {
        if (PackageUtils.isPackageInstalled(app.getPackageName())) {
            openApp(context, app);
        } else {
            startDownload(app);
        }
    }

    final void onPackageChanged(String packageName) {
        // Only packages in the current list are reported; other installs and removals are ignored.
        for (AppModel app : appList) {
            if (app.getPackageName().equals(packageName)) {
                notifyInstallState(app);
            }
        }
    }

    /**
     * requestCode is ignored; every app in the list is reported again.
     */
    public final void handleActivityResult(int requestCode) {
        for (AppModel app : appList) {
            notifyInstallState(app);
        }
    }

    private void notifyInstallState(AppModel app) {
        for (AppInstallListener listener : new ArrayList<AppInstallListener>(installListeners)) {
            listener.onInstallStateChanged(app);
        }
    }

    public final void addAppListChangeListener(AppListChangeListener listener) {
        // Adding the same listener twice has no effect.
        if (!listChangeListeners.contains(listener)) {
            listChangeListeners.add(listener);
        }
    }

    public final void removeAppListChangeListener(AppListChangeListener listener) {
        listChangeListeners.remove(listener);
    }

    public final void addAppInstallListener(AppInstallListener listener) {
        if (!installListeners.contains(listener)) {
            installListeners.add(listener);
        }
    }

    public final void removeAppInstallListener(AppInstallListener listener) {
        installListeners.remove(listener);
    }
}
