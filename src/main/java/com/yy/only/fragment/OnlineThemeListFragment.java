/*
 * Abstract base for fragments that page through a list of online themes, where a theme can be
 * downloaded and applied, shared, or have its password set. Subclasses supply the list through
 * getThemeList. The pager's buttons call back through ThemePagerCallback. onUseTheme opens
 * password settings for a theme that is already stored locally; otherwise it starts a
 * ThemeDownloadTask. While downloadTask is non-null, further use and share requests are refused,
 * and a back press or onDestroy cancels the task. Download progress goes to downloadProgress when
 * a dialog exists and otherwise to the host pager fragment's bar.
 */
package com.yy.only.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.yy.only.account.AccountManager;
import com.yy.only.activity.PasswordSettingActivity;
import com.yy.only.common.OnlyApplication;
import com.yy.only.diy.ThemeExtraInfo;
import com.yy.only.diy.model.ThemeModel;
import com.yy.only.diy.model.ThemePackageModel;
import com.yy.only.install.ThemeManager;
import com.yy.only.share.ShareDialog;
import com.yy.only.storage.PreferenceHelper;
import com.yy.only.tokyoghoul3.R;
import com.yy.only.utils.AppDownloader;
import com.yy.only.utils.DisplayUtils;
import com.yy.only.utils.GuideDialog;
import com.yy.only.utils.NetworkImageLoader;
import com.yy.only.utils.PackageUtils;
import com.yy.only.utils.StoragePaths;
import com.yy.only.utils.TypefaceManager;
import com.yy.only.view.ClickDetector;
import com.yy.only.view.FitScaleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class OnlineThemeListFragment extends BaseThemeListFragment implements ThemePagerCallback {
    /**
     * Created in onCreate and used by createPageView, so no pages can be built before onCreate has
     * run.
     */
    protected NetworkImageLoader thumbnailLoader;

    /**
     * Non-null only while a download runs; the cancel paths in this class set it back to null.
     */
    ThemeDownloadTask downloadTask;

    /**
     * Starts at 0; onUseTheme sets it to 2 before starting a download.
     */
    int downloadState = 0;

    protected ShareDialog shareDialog;
    /**
     * Set to null before each download starts; createDownloadDialog only fills it while the
     * fragment is attached.
     */
    ThemeDownloadDialog downloadProgress;
    boolean isDragging = false;

    int selectedIndex = -1;

    /**
     * Records whether Wi-Fi was connected or connecting when the last download started; it is not
     * refreshed later in this class.
     */
    boolean wifiConnected = false;

    // Sums the sizes of the given typefaces that are not downloaded yet.
    static int getPendingTypefaceSize(OnlineThemeListFragment fragment, int[] typefaceIds) {
        // A null id array gives 0, and typefaces already available add nothing. For example, with
        // ids {a, b}, where a is present and b is 3 MB, the result is 3 MB.
        int size = 0;
        if (typefaceIds != null) {
            for (int typefaceId : typefaceIds) {
                if (!TypefaceManager.getInstance(fragment.getActivity()).isTypefaceAvailable(typefaceId)) {
                    size += TypefaceManager.getInstance(fragment.getActivity()).getSize(typefaceId);
                }
            }
        }
        return size;
    }

    /**
     * Finds the first theme whose id matches and tries openPasswordSetting at that index. Returns
     * false when the id is not in the list or the setting screen cannot open.
     */
    static boolean openPasswordSettingForTheme(OnlineThemeListFragment fragment, String themeId) {
        boolean opened = false;
        for (int i = 0; i < fragment.getThemeList().size(); i++) {
            if (fragment.getThemeList().get(i).getThemeID().equals(themeId)) {
                opened = fragment.openPasswordSetting(i);
                break;
            }
        }
        return opened;
    }

    static boolean themeFileExists(String themeId) {
        return new File(StoragePaths.getThemePackageFile(themeId)).exists();
    }

    static TypefaceManager getTypefaceManager(OnlineThemeListFragment fragment) {
        return TypefaceManager.getInstance(fragment.getActivity());
    }

    static void createDownloadDialog(OnlineThemeListFragment fragment) {
        // getActivity() is only usable while the fragment is added, so when it is detached no
        // dialog is made and progress keeps going to the pager bar.
        if (fragment.isAdded()) {
            fragment.downloadProgress = new ThemeDownloadDialog(fragment, fragment.getActivity());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        thumbnailLoader = new NetworkImageLoader();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels and drops a running download so it does not outlive the fragment.
        if (downloadTask != null) {
            downloadTask.cancel();
            downloadTask = null;
        }
    }

    /**
     * Does nothing when there is no host or pager fragment.
     */
    final void updateProgress(int progress) {
        if (host != null && host.getPagerFragment() != null) {
            host.getPagerFragment().setProgress(progress);
        }
    }

    protected abstract ArrayList<ThemePackageModel> getThemeList();

    private static boolean isOriginalTheme(String themeId) {
        return AccountManager.getInstance().getThemeCollection().containsTheme(themeId);
    }

    /**
     * Opens the screen only for a theme that ThemeManager can load with a stage model, meaning it
     * is already stored locally. Returns true in that case, which onUseTheme takes as a sign to
     * skip the download. An out-of-range position returns false. The activity is started for
     * result with request code 2, so the result goes to the activity.
     */
    final boolean openPasswordSetting(int position) {
        ArrayList<ThemePackageModel> themeList = getThemeList();
        if (position >= 0 && position < themeList.size()) {
            ThemePackageModel themeModel = themeList.get(position);
            if (themeModel != null) {
                ThemeModel owned = ThemeManager.getInstance().loadTheme(themeModel.getThemeID());
                if (owned != null && owned.getStageModel() != null) {
                    Intent intent = new Intent(getActivity(), PasswordSettingActivity.class);
                    intent.putExtra("KEY_THEME_PACKAGE_MODEL", themeModel);
                    // True when the account's theme collection contains this id.
                    intent.putExtra("KEY_ORIGINAL_THEME", isOriginalTheme(themeModel.getThemeID()));
                    intent.putExtra("KEY_THEME_ID", themeModel.getThemeID());
                    intent.putExtra("KEY_SERVER_ID", themeModel.getServerID());
                    getActivity().startActivityForResult(intent, 2);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void onShareTheme(int position) {
        ThemePackageModel model = getThemeList().get(position);
        if (model != null) {
            // While a download runs, sharing is refused with a toast, and the pager bar is
            // switched back to its gradient look.
            if (downloadTask != null) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.loading_theme_tips), Toast.LENGTH_SHORT).show();
                if (host != null && host.getPagerFragment() != null) {
                    host.getPagerFragment().resetProgress();
                }
            } else if (isAdded()) {
                if (position >= 0 && position < getThemeList().size()) {
                    ThemePackageModel themeModel = getThemeList().get(position);
                    if (themeModel != null) {
                        // One ShareDialog is created lazily and reused, and it is rebound to each
                        // theme before it is shown.
                        if (shareDialog == null) {
                            shareDialog = new ShareDialog(getActivity());
                        }
                        shareDialog.bindTheme(themeModel);
                        shareDialog.show();
                    }
                }
            }
        }
    }

    @Override
    public final void onOpenDiy() {
        // Tries three options in order: launch the installed package, install an
        // already-downloaded APK, or show the guide dialog if the preference allows it. If none
        // applies, nothing happens.
        MobclickAgent.onEvent(OnlyApplication.getInstance(), "large_page_diy_button_click");
        MobclickAgent.onEvent(OnlyApplication.getInstance(), "diy_button_click");

        if (PackageUtils.isPackageInstalled("com.yy.only")) {
            startActivity(getActivity().getPackageManager().getLaunchIntentForPackage("com.yy.only"));
        } else if (AppDownloader.getInstance().isDownloaded()) {
            AppDownloader.getInstance().installApk();
        } else if (PreferenceHelper.getBoolean("PREFS_KEY_SHOW_APP_RECOMMEND", false)) {
            final GuideDialog dialog = new GuideDialog(getActivity());
            dialog.show();
        }
    }

    @Override
    public final void onResetPassword(int position) {
        ArrayList<ThemePackageModel> themeList = getThemeList();
        if (position >= 0 && position < themeList.size()) {
            ThemePackageModel themeModel = themeList.get(position);
            if (themeModel != null) {
                String themeId = themeModel.getThemeID();
                if (!TextUtils.isEmpty(themeId)) {
                    Intent intent = new Intent(getActivity(), PasswordSettingActivity.class);
                    intent.putExtra("KEY_THEME_PACKAGE_MODEL", themeModel);
                    intent.putExtra("KEY_ORIGINAL_THEME", isOriginalTheme(themeModel.getThemeID()));
                    intent.putExtra("KEY_THEME_ID", themeId);
                    intent.putExtra("REASON", "REASON_RESET");
                    intent.putExtra("KEY_SERVER_ID", themeModel.getServerID());
                    getActivity().startActivityForResult(intent, 2);
                }
            }
        }
    }

    /** 下载并应用别处选中的主题（锁屏上的快速换肤）：与在商店里点下载相同，列表中没有时先加入列表 */
    public final void downloadTheme(ThemePackageModel model) {
        ArrayList<ThemePackageModel> themeList = getThemeList();
        int position = 0;
        // Linear search by id. If nothing matches, position ends equal to the old size, which is
        // the index where the model is appended. For example, a list of 3 without a match gives
        // position 3, the model is added at index 3, and onUseTheme(3) is called.
        while (position < themeList.size() && !themeList.get(position).getThemeID().equals(model.getThemeID())) {
            position++;
        }
        if (position == themeList.size()) {
            themeList.add(model);
        }
        onUseTheme(position);
    }

    @Override
    public final void onUseTheme(int position) {
        if (position >= 0 && position < getThemeList().size()) {
            ThemePackageModel model = getThemeList().get(position);
            if (model != null) {
                // Only one download may run at a time; a second request is refused with a toast
                // and the bar is reset to its gradient.
                if (downloadTask != null) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.loading_theme_tips), Toast.LENGTH_SHORT).show();
                    if (host != null && host.getPagerFragment() != null) {
                        host.getPagerFragment().resetProgress();
                    }
                } else if (!openPasswordSetting(position)) {
                    downloadState = 2;
                    String mThemeId = model.getThemeID();
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("theme_id", mThemeId);
                    MobclickAgent.onEvent(getActivity(), "theme_download", params);
                    ConnectivityManager conMan = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo wifiInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    wifiConnected = wifiInfo != null && wifiInfo.isConnectedOrConnecting();
                    if (position >= 0 && position < getThemeList().size()) {
                        ThemePackageModel themeModel = getThemeList().get(position);
                        if (themeModel != null) {
                            // A theme whose minVersion is above 5 is only logged and never
                            // downloaded, so downloadTask stays null even though downloadState was
                            // set to 2.
                            if (themeModel.getExtraInfo() != null && themeModel.getExtraInfo().minVersion > 5) {
                                Log.v("OnlineThemeListFragment", "theme version is larger than app version, forceUpgrade");
                            } else {
                                String themeId = themeModel.getThemeID();
                                downloadTask = new ThemeDownloadTask(this, themeModel,
                                        new FragmentDismissRunnable(this), new FragmentResetRunnable(this), new ThemeStatusRunnable(this, themeId));
                                // Paging is locked so the user cannot swipe away during the
                                // download, and the bar is reset and then started at 10.
                                if (host != null && host.getPagerFragment() != null) {
                                    host.getPagerFragment().disablePaging();
                                    host.getPagerFragment().hideProgress();
                                    updateProgress(10);
                                }
                                // Cleared so that progress goes to the pager bar until a dialog is
                                // created through createDownloadDialog.
                                downloadProgress = null;
                                downloadTask.start();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null when position is at or past the end of the list. The remote thumbnail URL is
     * used when present, otherwise the local snapshot path; that snapshot path is also passed to
     * display. The info button shows only for themes with extra info, since showThemeInfoPopup
     * needs it.
     */
    protected final View createPageView(int position) {
        ViewGroup itemView = null;
        if (position < getThemeList().size()) {
            ThemePackageModel model = getThemeList().get(position);
            String themeId = model.getThemeID();
            itemView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.large_view_pager_item, null);

            FitScaleImageView thumbnail = (FitScaleImageView) itemView.findViewById(R.id.large_thumbnail);
            thumbnail.enablePaddingScale();
            // Uses the screen's width and height as the aspect ratio, so the thumbnail keeps
            // full-screen proportions.
            thumbnail.setAspectRatio(DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight());

            itemView.findViewById(R.id.vip_flag).setVisibility(View.INVISIBLE);

            View infoView = itemView.findViewById(R.id.view_info);
            infoView.setOnClickListener(new ItemClickListener(this, position));
            infoView.setVisibility(model.getExtraInfo() != null ? View.VISIBLE : View.GONE);

            View loading = itemView.findViewById(R.id.thumbnail_loading);

            String snapshot = model.getThumbUrl();

            String snapshotFile = StoragePaths.getSnapshotFile(model.getThemeID());

            snapshot = TextUtils.isEmpty(snapshot) ? snapshotFile : snapshot;

            thumbnailLoader.display(thumbnail, loading, snapshot, snapshotFile, new BlurImageCallback(this, thumbnail, themeId, itemView), true);
            thumbnail.setOnTouchListener(new ClickDetector(new RefreshRunnable(this)));

            itemView.findViewById(R.id.remove_btn).setVisibility(View.GONE);
        }
        return itemView;
    }

    @Override
    public final ThemeViewPagerAdapter getPagerAdapter() {
        // Creates a new adapter on every call and stores it in the inherited pagerAdapter field.
        pagerAdapter = new ThemePagerAdapter(this);
        return pagerAdapter;
    }

    @Override
    public final ViewPager.OnPageChangeListener getPageListener() {
        return new OnlineThemePageChangeListener(this);
    }

    @Override
    public final ThemePagerCallback getPagerCallback() {
        return this;
    }

    protected void onThemeSelected(int position) {
    }

    @Override
    protected final void forwardSelection(int position) {
        super.forwardSelection(position);
        if (host != null && host.getPagerFragment() != null) {
            // After the base class forwards the selection, the pager's progress bar is made
            // visible and reset.
            host.getPagerFragment().showProgress();
        }
    }

    @Override
    public final boolean handleBackPress() {
        boolean used;
        // The first back press during a download cancels it and consumes the event; otherwise the
        // base class decides.
        if (downloadTask != null) {
            downloadTask.cancel();
            downloadTask = null;
            Toast.makeText(getActivity(), getActivity().getString(R.string.already_cancel_download), Toast.LENGTH_SHORT).show();
            used = true;
        } else {
            used = super.handleBackPress();
        }

        return used;
    }

    public final void showThemeInfoPopup(View anchor, final int position) {
        ThemePackageModel model = getThemeList().get(position);
        ThemeExtraInfo info = model.getExtraInfo();
        // Nothing is shown for a theme without extra info.
        if (info != null) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View content = inflater.inflate(R.layout.theme_info_popup, null);
            View authorContainer = content.findViewById(R.id.author_container);
            if (TextUtils.isEmpty(info.author)) {
                authorContainer.setVisibility(View.GONE);
            } else {
                authorContainer.setVisibility(View.VISIBLE);
                TextView authorText = (TextView) authorContainer.findViewById(R.id.author);
                authorText.setText(info.author);
            }

            View titleContainer = content.findViewById(R.id.title_container);
            if (TextUtils.isEmpty(info.title)) {
                titleContainer.setVisibility(View.GONE);
            } else {
                titleContainer.setVisibility(View.VISIBLE);
                TextView titleText = (TextView) titleContainer.findViewById(R.id.title);
                titleText.setText(info.title);
            }


            TextView sizeText = (TextView) content.findViewById(R.id.theme_size);
            // Converts bytes to megabytes with two decimals; for example, 3,145,728 bytes gives
            // "3.00MB". String.format uses the default locale, so the decimal separator can
            // differ.
            String sizeString = String.format("%.2fMB", model.getSize() / 1024f / 1024f);
            sizeText.setText(sizeString);

            TextView typefaceText = (TextView) content.findViewById(R.id.theme_typeface);

            // Reports that a download is needed if any listed typeface is missing. A null id list
            // counts as nothing needed.
            boolean hasTypeface = true;
            TypefaceManager typefaceManager = TypefaceManager.getInstance(getActivity());
            int[] typefaces = info.typefaceIds;
            if (typefaces != null) {
                for (int i : typefaces) {
                    if (!typefaceManager.isTypefaceAvailable(i)) {
                        hasTypeface = false;
                        break;
                    }
                }
            }
            typefaceText.setText(hasTypeface ? R.string.noneed_download_typeface : R.string.need_download_typeface);
            PopupWindow popupWindow = new PopupWindow(content, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // Focusable and outside-touchable with a non-null background, so a touch outside the
            // popup dismisses it. It is placed at the top right, offset by 20dp and 40dp.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT, DisplayUtils.dpToPx(20f), DisplayUtils.dpToPx(40f));
        }
    }
}
