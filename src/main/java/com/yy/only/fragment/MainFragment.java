/*
 * Home grid of online themes mixed with app recommendation and banner items. A
 * RecommendThemeLoader feeds theme pages, and this fragment receives its callbacks to update the
 * grid, the pager adapter and the network hint or empty views. Scrolling near the end pages in
 * more themes. AppInstallManager callbacks refresh the app rows that are on screen. A broadcast
 * receiver and the listener registrations made in onCreate are released in onDestroy. rootView is
 * built once and reused across view re-creation.
 */
package com.yy.only.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.yy.only.activity.stats.ExposureReporter;
import com.yy.only.ad.model.AppModel;
import com.yy.only.common.OnlyApplication;
import com.yy.only.diy.model.ThemePackageModel;
import com.yy.only.install.AppInstallListener;
import com.yy.only.install.AppInstallManager;
import com.yy.only.install.AppListChangeListener;
import com.yy.only.install.ThemeManager;
import com.yy.only.report.ThemeReporter;
import com.yy.only.storage.PreferenceHelper;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.AppDownloader;
import com.yy.only.utils.DisplayUtils;
import com.yy.only.utils.GuideDialog;
import com.yy.only.utils.ImageDisplayCallback;
import com.yy.only.utils.NetworkImageLoader;
import com.yy.only.utils.PackageUtils;
import com.yy.only.utils.StoragePaths;
import com.yy.only.view.ActionListener;
import com.yy.only.view.HeaderGridView;
import com.yy.only.view.LockLoadingView;
import com.yy.only.view.PullToRefreshView;
import com.yy.only.view.StartStopListener;
import com.yy.only.view.ThemeListItemView;

import java.util.ArrayList;

public class MainFragment extends OnlineThemeListFragment implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, AppInstallListener, AppListChangeListener, RecommendLoaderListener,
        ImageDisplayCallback, ActionListener, StartStopListener {
    protected MainGridAdapter adapter;
    protected HeaderGridView gridView;
    ArrayList<AppModel> appList = new ArrayList<AppModel>();
    View networkHintView;
    NetworkImageLoader itemImageLoader;
    private RecommendThemeLoader themeManager;
    private View rootView;
    private PullToRefreshView pullRefreshView;
    private View retryView;
    private View emptyHintView;
    private TextView emptyHintText;
    private TextView networkHintText;
    private LockLoadingView loadingView;
    private ImageView errorImage;
    private View emptyRetryView;
    private NetworkImageLoader bannerImageLoader;
    /**
     * Registered in onCreate for the apply-theme-changed action and unregistered in onDestroy, so
     * the two calls must stay paired.
     */
    private BroadcastReceiver themeChangeReceiver;
    /**
     * Set when a load fails and cleared by reload. onResume checks it to retry after the user
     * returns.
     */
    private boolean themesStale = false;
    /**
     * Together with pendingPosition, this makes sure only one delayed scrollTask is posted at a
     * time, while the target position can still change before it runs.
     */
    boolean scrollScheduled = false;
    int pendingPosition = -1;
    Runnable scrollTask = new MainScrollRunnable(this);
    private boolean firstLoad = true;
    private boolean diyAppInstalled = false;
    private boolean showRecommend = false;
    private int scrollState = SCROLL_STATE_IDLE;

    // Helpers used by the grid adapter and the listeners of this fragment

    static void refreshInUseFlags(MainFragment fragment) {
        if (fragment.gridView != null) {
            String appliedThemeId = ThemeManager.getAppliedThemeId();
            for (int i = 0; i < fragment.gridView.getChildCount(); i++) {
                View child = fragment.gridView.getChildAt(i);
                if (child != null) {
                    Object tag = child.getTag();
                    if (tag instanceof ThemeListItemHolder) {
                        ThemeListItemHolder holder = (ThemeListItemHolder) tag;
                        if (holder.themeId.equals(appliedThemeId)) {
                            holder.thumbnailView.setInUse(true);
                        } else {
                            holder.thumbnailView.setInUse(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Picks the action from the manager's numeric state for the app at index. States 0, 1 and 4
     * start a download, 2 installs, 5 opens the app, and any other value does nothing.
     */
    static void handleAppAction(MainFragment fragment, int index) {
        AppModel app = fragment.appList.get(index);
        switch (AppInstallManager.getInstance().getState(app)) {
            case 0:
                AppInstallManager.getInstance().startDownload(app);
                break;
            case 1:
                AppInstallManager.getInstance().startDownload(app);
                break;
            case 2:
                AppInstallManager.getInstance().install(OnlyApplication.getInstance(), app);
                break;
            case 4:
                AppInstallManager.getInstance().startDownload(app);
                break;
            case 5:
                {
                    AppInstallManager.getInstance();
                    AppInstallManager.getInstance().openApp(OnlyApplication.getInstance(), app);
                    break;
                }
            default:
                break;
        }
    }

    static void bindAppItem(MainFragment fragment, View view, int index) {
        AppBannerViewHolder holder = (AppBannerViewHolder) view.getTag();
        AppModel app = fragment.appList.get(index);
        String bgImageUrl = app.getAppBgImage();
        // The background is reloaded only when the holder shows a different package or has no
        // model yet. This avoids flicker when the same recycled row is bound again. The cache file
        // name comes from the URL's hashCode.
        if ((holder.model == null || !holder.model.getPackageName().equals(app.getPackageName()))
                && !TextUtils.isEmpty(bgImageUrl)) {
            holder.imageView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            fragment.itemImageLoader.display(holder.imageView, null, bgImageUrl,
                    StoragePaths.getImageCacheDir() + bgImageUrl.hashCode(), true);
        }
        holder.model = app;
        holder.nameView.setText(app.getAppName());
        // The size is in bytes, so 5242880 is shown as 5.00MB.
        holder.sizeView.setText(String.format("%.2fMB",
                Double.valueOf(1.0 * app.getAppSize() / 1024.0 / 1024.0)));
        holder.updateState(app, AppInstallManager.getInstance().getState(app));
        holder.view.setOnClickListener(new AppItemClickListener(fragment, index));
        holder.actionButton.setOnClickListener(new AppActionClickListener(fragment, holder, app));
        // Each bind reports an exposure, so a row that scrolls back into view is reported again.
        ExposureReporter.getInstance().report(app.getPackageName());
    }

    static View createAppItemView(MainFragment fragment) {
        AppBannerViewHolder holder = AppBannerViewHolder.create(fragment.getActivity());
        holder.view.setTag(holder);
        // Full screen width minus 4dp on each side. If dpToPx(4.0F) returns 12 on a 1080px screen,
        // the width is 1056.
        holder.view.setLayoutParams(new AbsListView.LayoutParams(
                DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(4.0F) * 2, ViewGroup.LayoutParams.WRAP_CONTENT));
        return holder.view;
    }

    static View createAppPlaceholderView(MainFragment fragment) {
        View view = new View(fragment.getActivity());
        // Zero width with a 35:86 height ratio. For a 1056px usable width this gives 1056*35/86 =
        // 429 by integer division.
        view.setLayoutParams(new AbsListView.LayoutParams(0,
                (DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(4.0F) * 2) * 35 / 86));
        return view;
    }

    static View createBannerView(MainFragment fragment) {
        ImageView view = new ImageView(fragment.getActivity());
        int width = DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(4.0F) * 2;
        // Keeps a 720:228 aspect. For a 1056px width this gives 1056*228/720 = 334. Creating the
        // view reports an exposure for the com.yy.only banner.
        int height = width * 228 / 720;
        view.setLayoutParams(new AbsListView.LayoutParams(width, height));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setImageResource(R.drawable.home_banner);
        ExposureReporter.getInstance().report("com.yy.only");
        return view;
    }

    static View createBannerPlaceholderView(MainFragment fragment) {
        View view = new View(fragment.getActivity());
        view.setLayoutParams(new AbsListView.LayoutParams(0,
                (DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(4.0F) * 2) * 228 / 720));
        return view;
    }

    @Override
    protected final ArrayList<ThemePackageModel> getThemeList() {
        return themeManager.getThemes();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme loader must exist before any view is built, because onCreateView and every
        // callback read its theme list.
        themeManager = new RecommendThemeLoader(getActivity(), this);
        bannerImageLoader = new NetworkImageLoader();
        bannerImageLoader.setCallback(this);

        itemImageLoader = new NetworkImageLoader();

        themeChangeReceiver = new ThemeChangeReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.yy.only.ACTION_APPLY_THEME_CHANGED");
        getActivity().registerReceiver(themeChangeReceiver, filter);

        // Cached themes are loaded first so the grid can show something while reload fetches fresh
        // data.
        themeManager.loadCache();
        themeManager.reload();
        showRecommend = PreferenceHelper.getBoolean("PREFS_KEY_SHOW_APP_RECOMMEND", false);
        // Both flags are cached here so onResume can compare them and rebuild the app list only
        // when either one changed.
        diyAppInstalled = PackageUtils.isPackageInstalled("com.yy.only");
        rebuildAppList();
        AppInstallManager.getInstance().addAppListChangeListener(this);
        AppInstallManager.getInstance().addAppInstallListener(this);
        // Listeners are added before refresh so the first list change is not missed. They are
        // removed in onDestroy.
        AppInstallManager.getInstance().refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A failed load left the list stale, so coming back to the page retries.
        if (themesStale) {
            refresh();
        }
        boolean changed = false;
        boolean diyInstalled = PackageUtils.isPackageInstalled("com.yy.only");
        if (diyAppInstalled != diyInstalled) {
            diyAppInstalled = diyInstalled;
            changed = true;
        }
        boolean show = PreferenceHelper.getBoolean("PREFS_KEY_SHOW_APP_RECOMMEND", false);
        if (showRecommend != show) {
            showRecommend = show;
            changed = true;
        }
        if (changed) {
            rebuildAppList();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        themeManager.cancelRequests();
        AppInstallManager.getInstance().removeAppListChangeListener(this);
        AppInstallManager.getInstance().removeAppInstallListener(this);

        getActivity().unregisterReceiver(themeChangeReceiver);

        bannerImageLoader.setCallback(null);

        // After cancelAll the loader is set to null, so no bannerImageLoader call may follow
        // onDestroy.
        bannerImageLoader.cancelAll();
        bannerImageLoader = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated tree is kept across view re-creation, so views, adapter and listeners are
        // set up only once. onDestroyView detaches rootView so it can be attached again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.online_theme_fragment, container, false);

            pullRefreshView = (PullToRefreshView) rootView.findViewById(R.id.mf_pull_to_refresh_view);
            // Both the pull header and the footer are locked here.
            pullRefreshView.lockHeader();
            pullRefreshView.lockFooter();

            networkHintView = rootView.findViewById(R.id.network_hint);
            networkHintText = (TextView) rootView.findViewById(R.id.network_hint_text);
            retryView = rootView.findViewById(R.id.retry_reload);

            emptyHintView = rootView.findViewById(R.id.network_hint_empty);
            emptyHintText = (TextView) rootView.findViewById(R.id.network_hint_empty_text);
            loadingView = (LockLoadingView) rootView.findViewById(R.id.network_loading);
            errorImage = (ImageView) rootView.findViewById(R.id.network_error);
            emptyRetryView = rootView.findViewById(R.id.network_hint_empty_reload);

            gridView = (HeaderGridView) rootView.findViewById(R.id.my_grid_view);
            gridView.setOnItemClickListener(this);
            gridView.setOnScrollListener(this);
            adapter = new MainGridAdapter(this);
            gridView.setAdapter(adapter);
            pullRefreshView.setLoadMoreListener(this);
            pullRefreshView.setRefreshListener(this);

            networkHintView.setVisibility(View.INVISIBLE);
            emptyHintView.setVisibility(View.INVISIBLE);

            retryView.setOnClickListener(new MainRetryClickListener(this));
            emptyRetryView.setOnClickListener(new MainRefreshClickListener(this));

            // The first refresh runs only when the view is first built. Later returns rely on
            // onResume and themesStale.
            refresh();
        }
        return rootView;
    }

    public final void refresh() {
        // With no themes yet, the full-screen loading state is shown and a reload starts.
        // Otherwise only the pull header is shown refreshing and no reload is started here.
        hideNetworkHint();
        if (themeManager.getThemes().isEmpty()) {
            emptyHintView.setVisibility(View.VISIBLE);
            emptyHintText.setVisibility(View.INVISIBLE);
            emptyRetryView.setVisibility(View.INVISIBLE);
            errorImage.setVisibility(View.INVISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            reload();
        } else {
            if (pullRefreshView != null) {
                pullRefreshView.showHeaderRefreshing();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing rootView from its old parent lets the cached view be returned again by the next
        // onCreateView, because a View can have only one parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // Thumbnails requested during a fling are passed a false final flag in
                // bindThemeItem. Going idle calls resumeAll on the same loader.
                bannerImageLoader.resumeAll();
                break;
            case SCROLL_STATE_FLING:
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                break;
        }
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (adapter != null) {
            // Loads the next page when 36 or fewer items remain below the visible ones. For
            // example, 100 total, 55 first and 10 visible leaves 35, so loadMore runs.
            if (totalItemCount - (visibleItemCount + firstVisibleItem) <= 36) {
                themeManager.loadMore();
            }
        }
    }

    @Override
    public final void onRefresh() {
        reload();
    }

    private void reload() {
        themeManager.reload();
        // Any explicit reload clears the stale flag, even before its result is known. A later
        // error sets it again.
        themesStale = false;
    }

    protected final void bindThemeItem(View view, int position) {
        ThemeListItemHolder holder = (ThemeListItemHolder) view.getTag();
        ThemePackageModel themeEntity = themeManager.getThemes().get(position);
        if (themeEntity != null) {
            // The image is reloaded only when the recycled row now shows a different theme. The
            // ThemeInfoHolder records the index that onImageLoaded later maps back to a grid
            // position.
            if (holder.themeId.compareTo(themeEntity.getThemeID()) != 0) {
                holder.themeId = themeEntity.getThemeID();

                ThemeInfoHolder theme = (ThemeInfoHolder) holder.thumbnailView.getTag();
                theme.themeIndex = position;
                holder.thumbnailView.clearAnimation();
                // A plain grey placeholder clears the previous theme's bitmap before the new one
                // arrives.
                holder.thumbnailView.setImageDrawable(new ColorDrawable(Color.parseColor("#f3f3f3")));
                bannerImageLoader.display(holder.thumbnailView, holder.defaultImage,
                        themeEntity.getSmallThumbUrl(),
                        StoragePaths.getSmallSnapshotFile(themeEntity.getThemeID()),
                        scrollState != SCROLL_STATE_FLING);
            }
            ThemeListItemView item = holder.thumbnailView;
            // The in-use and VIP marks are refreshed on every bind, even when the image is kept,
            // because the applied theme can change.
            if (themeEntity.getThemeID().equals(ThemeManager.getAppliedThemeId())) {
                item.setInUse(true);
            } else {
                item.setInUse(false);
            }
            item.loadVipFlag(themeEntity.isVip());
            item.loadVipUnlock();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        if (adapter != null) {
            // Item type 3 launches the com.yy.only app. If it is not installed, the downloaded APK
            // is installed, or the guide dialog is shown if it has not been downloaded. Type 2 is
            // a theme row: its grid position is mapped to a theme index before it is reported and
            // sent to the pager.
            switch (adapter.getItemViewType(position)) {
                case 3:
                    // open diy
                    MobclickAgent.onEvent(OnlyApplication.getInstance(), "banner_diy_button_click");
                    MobclickAgent.onEvent(OnlyApplication.getInstance(), "diy_button_click");
                    if (PackageUtils.isPackageInstalled("com.yy.only")) {
                        Intent intent = getActivity().getPackageManager()
                                .getLaunchIntentForPackage("com.yy.only");
                        startActivity(intent);
                    } else {
                        if (AppDownloader.getInstance().isDownloaded()) {
                            AppDownloader.getInstance().installApk();
                        } else {
                            new GuideDialog(getActivity()).show();
                        }
                    }
                    break;
                case 2:
                    position = adapter.getThemeIndex(position);
                    ThemePackageModel themePackageModel = themeManager.getThemes().get(position);
                    ThemeReporter.getInstance().onThemeView(getActivity(),
                            themePackageModel.getThemeID());
                    Object data = view.getTag();
                    if (data instanceof ThemeListItemHolder) {
                        ThemeListItemHolder holder = (ThemeListItemHolder) data;
                        holder.thumbnailView.loadVipUnlock();
                    }
                    forwardSelection(position);
                    break;
                default:
                    break;
            }
        }
    }

    private void hideNetworkHint() {
        // The slide-up animation runs only when the bar is visible. MainHideAnimationListener
        // handles the end of the animation. The empty view is hidden in every case.
        if (networkHintView.getVisibility() == View.VISIBLE) {
            networkHintView.clearAnimation();
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
            anim.setDuration(300);
            anim.setAnimationListener(new MainHideAnimationListener(this));
            networkHintView.startAnimation(anim);
        }
        emptyHintView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected final void onThemeSelected(int position) {
        // Paging ahead also happens from the pager: with 20 themes, selecting position 18 leaves 2
        // < 3, so loadMore runs.
        if (themeManager.getThemes().size() - position < 3) {
            themeManager.loadMore();
        }
        if (host != null && host.getPagerFragment() != null) {
            host.getPagerFragment().hideProgress();
        }
        if (adapter != null) {
            int offset = adapter.getGridPosition(position);
            if (gridView != null) {
                // If the selected theme's grid row is already visible, any pending scroll is
                // cancelled. Otherwise one scrollTask is posted after 10ms, and pendingPosition
                // keeps only the latest target, so fast swipes scroll once to the last selection.
                if (offset >= gridView.getFirstVisiblePosition()
                        && offset <= gridView.getLastVisiblePosition()) {
                    OnlyApplication.getInstance().getMainHandler().removeCallbacks(scrollTask);
                    scrollScheduled = false;
                } else {
                    if (!scrollScheduled) {
                        scrollScheduled = true;
                        OnlyApplication.getInstance().getMainHandler().postDelayed(scrollTask, 10);
                    }
                    pendingPosition = offset;
                }
            }
        }
    }

    private void rebuildAppList() {
        // The list is rebuilt from scratch each time. The com.yy.only entry is always first when
        // it is present, and nothing is shown unless the recommend preference is on.
        appList.clear();
        if (showRecommend) {
            if (!diyAppInstalled) {
                // recommend the diy app while it is not installed
                AppModel app = new AppModel();
                // This entry carries only a package name, so bindAppItem gets no background URL
                // for it unless the model supplies one.
                app.setPackageName("com.yy.only");
                appList.add(app);
            }
            appList.addAll(AppInstallManager.getInstance().getAppList());
        }
    }

    @Override
    public final void onHeaderPulled() {
        // onHeaderPulled sets a grey background while the header is pulled, and onAction sets it
        // back to white.
        rootView.setBackgroundColor(Color.parseColor("#E6E6E6"));
    }

    @Override
    public final void onAction() {
        rootView.setBackgroundColor(Color.WHITE);
    }

    @Override
    public final void onImageLoaded(ImageView view, String url, Bitmap bitmap) {
        if (view != null) {
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            drawable.setFilterBitmap(true);
            view.setImageDrawable(drawable);
            Animation anim;
            ThemeInfoHolder theme = (ThemeInfoHolder) view.getTag();
            // Views without a ThemeInfoHolder tag, or images arriving after the grid is gone, get
            // the bitmap but no animation.
            if (theme != null && gridView != null) {
                theme.imageUrl = url;
                int position = adapter.getGridPosition(theme.themeIndex);
                // Directional animations play while firstLoad is true or for rows near the bottom
                // edge. firstLoad ends once a row past position 8 loads. The column picks the
                // direction: with 3 columns, position 6 slides from the left, 7 from the center
                // and 8 from the right.
                if (firstLoad || position >= gridView.getLastVisiblePosition() - 2) {
                    if (position > 8) {
                        firstLoad = false;
                    }
                    int column = position % gridView.getNumColumns();
                    if (column == 0) {
                        anim = AnimationUtils.loadAnimation(view.getContext(),
                                R.anim.theme_thumb_show_left);
                    } else if (column == gridView.getNumColumns() - 1) {
                        anim = AnimationUtils.loadAnimation(view.getContext(),
                                R.anim.theme_thumb_show_right);
                    } else {
                        anim = AnimationUtils.loadAnimation(view.getContext(),
                                R.anim.theme_thumb_show_center);
                    }
                } else {
                    anim = AnimationUtils.loadAnimation(view.getContext(),
                            R.anim.theme_thumb_show_normal);
                }
                view.startAnimation(anim);
            }
        }
    }

    @Override
    public final void onAppListChanged() {
        rebuildAppList();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onDownloadStateChanged(AppModel app) {
        // onDownloadStateChanged, onInstallStateChanged and onDownloadProgress all scan only the
        // visible children and update any app row whose holder shows the same package. Rows off
        // screen get the state on their next bind.
        for (int i = 0; i < gridView.getChildCount(); ++i) {
            Object tag = gridView.getChildAt(i).getTag();
            if (tag != null && tag instanceof AppBannerViewHolder) {
                AppBannerViewHolder holder = (AppBannerViewHolder) tag;
                if (holder.model.getPackageName().equals(app.getPackageName())) {
                    holder.updateState(app, AppInstallManager.getInstance().getState(app));
                }
            }
        }
    }

    @Override
    public final void onInstallStateChanged(AppModel app) {
        for (int i = 0; i < gridView.getChildCount(); ++i) {
            Object tag = gridView.getChildAt(i).getTag();
            if (tag != null && tag instanceof AppBannerViewHolder) {
                AppBannerViewHolder holder = (AppBannerViewHolder) tag;
                if (holder.model.getPackageName().equals(app.getPackageName())) {
                    holder.updateState(app, AppInstallManager.getInstance().getState(app));
                }
            }
        }
    }

    @Override
    public final void onDownloadProgress(AppModel app, int state) {
        for (int i = 0; i < gridView.getChildCount(); ++i) {
            Object tag = gridView.getChildAt(i).getTag();
            if (tag != null && tag instanceof AppBannerViewHolder) {
                AppBannerViewHolder holder = (AppBannerViewHolder) tag;
                if (holder.model.getPackageName().equals(app.getPackageName())) {
                    holder.updateState(app, AppInstallManager.getInstance().getState(app));
                }
            }
        }
    }

    @Override
    public final void onThemesUpdated() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The pager adapter is null after reset, so it is only told about new themes while the
        // pager is built.
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onLoadSuccess() {
        hideNetworkHint();
    }

    @Override
    public final void onLoadError() {
        // getActivity is needed for the connectivity check, so the UI update is skipped when the
        // fragment is not attached. The stale flag below is still set.
        if (isAdded()) {
            ConnectivityManager connectMgr = (ConnectivityManager) getActivity().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetworkInfo = connectMgr
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileNetworkInfo = connectMgr
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            boolean isWifiConnected = false;
            boolean isMobileConnected = false;
            if (wifiNetworkInfo != null) {
                isWifiConnected = wifiNetworkInfo.isConnectedOrConnecting();
            }
            if (mobileNetworkInfo != null) {
                isMobileConnected = mobileNetworkInfo.isConnectedOrConnecting();
            }
            // When themes are already shown, the error appears as a slide-down bar over the list.
            // When the list is empty, it fills the centre view with a retry button. Each form says
            // disconnected only when neither Wi-Fi nor mobile is connected or connecting.
            if (!themeManager.getThemes().isEmpty()) {
                // The bar is animated again if it is hidden or an animation is still attached to
                // it, for example a slide-up that has not finished.
                if (networkHintView.getVisibility() == View.INVISIBLE
                        || networkHintView.getAnimation() != null) {
                    networkHintView.clearAnimation();
                    Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down);
                    anim.setDuration(300);
                    anim.setAnimationListener(new MainAnimationAdapter(this));
                    networkHintView.setVisibility(View.VISIBLE);
                    networkHintView.startAnimation(anim);
                }
                emptyHintView.setVisibility(View.INVISIBLE);
                if (!isWifiConnected && !isMobileConnected) {
                    networkHintText.setText(R.string.network_hint_bar_disconnect);
                } else {
                    networkHintText.setText(R.string.network_hint_bar_unstable);
                }
            } else {
                networkHintView.setVisibility(View.INVISIBLE);
                emptyHintView.setVisibility(View.VISIBLE);
                emptyHintText.setVisibility(View.VISIBLE);
                emptyRetryView.setVisibility(View.VISIBLE);
                errorImage.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.INVISIBLE);
                if (!isWifiConnected && !isMobileConnected) {
                    emptyHintText.setText(R.string.network_hint_center_disconnect);
                } else {
                    emptyHintText.setText(R.string.network_hint_center_unstable);
                }
            }
        }
        themesStale = true;
    }

    @Override
    public final void onLoadFinished() {
        // Only a header started by a pull or by refresh is reset. Loads that end while it is not
        // refreshing leave the header alone.
        if (pullRefreshView != null && pullRefreshView.isHeaderRefreshing()) {
            pullRefreshView.resetHeader();
        }
    }
}
