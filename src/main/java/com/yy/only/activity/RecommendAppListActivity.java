/*
 * Lists recommended apps from AppInstallManager and keeps the visible rows in step with download
 * and install events. appModels is a local copy of the manager's list, and it is refilled whenever
 * the manager reports a list change. The list-change listener stays registered from onCreate to
 * onDestroy, while the install listener stays registered only between onResume and onPause. An app
 * passed in as KEY_INSTALL_APPMODEL is downloaded or opened at start, and its row is scrolled into
 * view after each reload.
 */
package com.yy.only.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.yy.only.ad.model.AppModel;
import com.yy.only.fragment.AppBannerViewHolder;
import com.yy.only.install.AppInstallListener;
import com.yy.only.install.AppInstallManager;
import com.yy.only.install.AppListChangeListener;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.NetworkImageLoader;
import com.yy.only.utils.PackageUtils;
import com.yy.only.view.TitleBar;

import java.util.ArrayList;

public class RecommendAppListActivity extends BasicActivity implements AppInstallListener,
        AppListChangeListener {

    private ListView appListView;
    private RecommendAppListAdapter adapter;
    ArrayList<AppModel> appModels;
    NetworkImageLoader adapterHelper;
    private View loadingView;
    /**
     * The app passed in by the intent; each reload of the list selects its row again.
     */
    private AppModel installApp;

    /**
     * Replaces the copy with the manager's current list, refreshes the adapter, reselects the
     * requested app's row by package name, and hides the loading view.
     */
    @Override
    public final void onAppListChanged() {
        appModels.clear();
        appModels.addAll(AppInstallManager.getInstance().getAppList());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (installApp != null) {
            for (int i = 0; i < appModels.size(); i++) {
                AppModel appModel = appModels.get(i);
                if (appModel.getPackageName().equals(installApp.getPackageName())) {
                    appListView.setSelection(i);
                    break;
                }
            }
        }
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommend_app_list_activity);
        TitleBar.setTitle(this, getString(R.string.fun_app));
        TitleBar.setupBackButton(this);

        appModels = new ArrayList<AppModel>();
        appModels.addAll(AppInstallManager.getInstance().getAppList());

        adapterHelper = new NetworkImageLoader();
        appListView = (ListView) findViewById(R.id.app_list);
        adapter = new RecommendAppListAdapter(this);
        appListView.setAdapter(adapter);
        appListView.setOnItemClickListener(new RecommendAppItemClickListener(this));

        loadingView = findViewById(R.id.loading);

        // Stays registered until onDestroy, so list reloads still arrive while the activity is
        // paused.
        AppInstallManager.getInstance().addAppListChangeListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            installApp = (AppModel) intent
                    .getSerializableExtra("KEY_INSTALL_APPMODEL");

            if (installApp != null) {
                // An app that is not installed starts downloading; an installed one is opened
                // straight away.
                if (!PackageUtils.isPackageInstalled(installApp.getPackageName())) {
                    AppInstallManager.getInstance().startDownload(installApp);
                } else {
                    AppInstallManager.getInstance().openApp(this, installApp);
                }
            }
        }
        if (installApp != null) {
            // Selects the first row whose package name matches; this runs after the adapter is set
            // so the selection can take effect.
            for (int i = 0; i < appModels.size(); i++) {
                AppModel appModel = appModels.get(i);
                if (appModel.getPackageName().equals(installApp.getPackageName())) {
                    appListView.setSelection(i);
                    break;
                }
            }
        }

        // An empty list shows the loading view and asks the manager to refresh; onAppListChanged
        // hides the view once the list arrives.
        if (appModels.isEmpty()) {
            loadingView.setVisibility(View.VISIBLE);
            AppInstallManager.getInstance().refresh();
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Install events only arrive while resumed, so the loop below refreshes each visible row's
        // state to catch up on changes missed while paused.
        AppInstallManager.getInstance().addAppInstallListener(this);

        int visibleAppCount = appListView.getChildCount();
        for (int i = 0; i < visibleAppCount; i++) {
            // Child index i maps to adapter position i plus the first visible position; with first
            // visible 5, child 2 shows appModels[7].
            int pos = i + appListView.getFirstVisiblePosition();
            AppModel appModel = appModels.get(pos);
            View view = appListView.getChildAt(i);
            if (view != null && view.getTag() != null
                    && view.getTag() instanceof AppBannerViewHolder) {
                AppBannerViewHolder holder = (AppBannerViewHolder) view.getTag();
                holder.updateState(appModel,
                        AppInstallManager.getInstance().getState(appModel));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppInstallManager.getInstance().removeAppInstallListener(this);
    }

    /**
     * Returns the view holder of the visible row whose package name matches, or null when that row
     * is off screen or its tag is not an AppBannerViewHolder.
     */
    private AppBannerViewHolder findItemView(AppModel appModel) {
        int visibleAppCount = appListView.getChildCount();
        for (int i = 0; i < visibleAppCount; i++) {
            int pos = i + appListView.getFirstVisiblePosition();
            AppModel cur = appModels.get(pos);
            if (cur.getPackageName().equals(appModel.getPackageName())) {
                View view = appListView.getChildAt(i);
                if (view != null && view.getTag() != null
                        && view.getTag() instanceof AppBannerViewHolder) {
                    AppBannerViewHolder holder = (AppBannerViewHolder) view.getTag();
                    return holder;
                }
            }
        }
        return null;
    }

    @Override
    public final void onDownloadStateChanged(AppModel appModel) {
        AppBannerViewHolder appBannerViewHolder = findItemView(appModel);
        if (appBannerViewHolder != null) {
            appBannerViewHolder.updateState(appModel, AppInstallManager.getInstance()
                    .getState(appModel));
        }
    }

    @Override
    public final void onInstallStateChanged(AppModel appModel) {
        AppBannerViewHolder appBannerViewHolder = findItemView(appModel);
        if (appBannerViewHolder != null) {
            appBannerViewHolder.updateState(appModel, AppInstallManager.getInstance()
                    .getState(appModel));
        }
    }

    @Override
    public final void onDownloadProgress(AppModel appModel, int progress) {
        AppBannerViewHolder appBannerViewHolder = findItemView(appModel);
        if (appBannerViewHolder != null) {
            // Only the progress view is updated here; the full state refresh happens on download
            // or install state changes.
            appBannerViewHolder.progressView.setProgressAnimated(progress);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppInstallManager.getInstance().removeAppListChangeListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the request code is passed to the install manager.
        AppInstallManager.getInstance().handleActivityResult(requestCode);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
