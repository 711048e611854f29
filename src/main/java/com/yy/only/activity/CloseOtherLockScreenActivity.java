/*
 * Lists installed lock-screen apps and lets the user open each app's system details page. onCreate
 * binds the list and loading views and the click listener before starting InstalledAppLoaderThread
 * with this activity, so the thread can reach appInfos, loadingView and appListAdapter. Tapping a
 * row builds an ACTION_APPLICATION_DETAILS_SETTINGS intent for the entry at that position.
 */
package com.yy.only.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.yy.only.tokyoghoul3.R;
import com.yy.only.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 已安装的其他锁屏应用（InstalledAppLoaderThread 按名称找出），点按打开该应用的详情页以停用或卸载
 */
public class CloseOtherLockScreenActivity extends BasicActivity implements AdapterView.OnItemClickListener {
    // 名称中不含“锁”的锁屏应用（按名称比较）；本仓库没有给出这份名单
    static String[] whiteListPackages = {};

    /**
     * onItemClick reads this list by row position, so its order must match the adapter's rows.
     */
    List<ApplicationInfo> appInfos = new ArrayList<ApplicationInfo>();
    ListView listView;
    View loadingView;
    AppListAdapter appListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommend_app_list_activity);
        TitleBar.setTitle(this, getString(R.string.close_other_lock_apps));
        listView = (ListView) findViewById(R.id.app_list);
        loadingView = findViewById(R.id.loading);
        listView.setOnItemClickListener(this);
        new InstalledAppLoaderThread(this).start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The package: URI names the app whose settings details page the system should show.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", appInfos.get(position).packageName, null));
        startActivity(intent);
    }
}
